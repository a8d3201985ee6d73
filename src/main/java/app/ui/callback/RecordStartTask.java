/*
 * Runs one tick of the pre-recording countdown on AudioActivity through the RecordTimerTask
 * holder. While countDownSeconds is 3 or less, it shows and animates the remaining number. Once
 * past 3, it hides the countdown and hands any previous audio file to AudioSaveTask. It then
 * switches the layouts to the recording state, starts a fresh recorder file, script scrolling and
 * the speech dialog, and cancels the countdown timer.
 */
package app.ui.callback;

import ai.cyvato.si_script.Constant;
import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.AudioActivity;

import android.view.View;

import app.login.util.TimeUtils;

import java.util.Timer;
import java.util.TimerTask;

public final class RecordStartTask implements Runnable {
    public final RecordTimerTask holder;

    public RecordStartTask(RecordTimerTask holder) {
        this.holder = holder;
    }

    public final void run() {
        RecordTimerTask holder = this.holder;
        AudioActivity countDownActivity = holder.activity;
        // the count down is over, start recording
        if (countDownActivity.countDownSeconds > 3) {
            countDownActivity.countDownText.setAnimation(null);
            // The countdown layout is hidden 500 ms later by a separate task.
            holder.activity.countDownLayout.postDelayed(new HideRecordViewTask(holder), 500L);
            AudioActivity activity = holder.activity;
            String oldPath = activity.audioPath;
            // The previous audio path goes to a background thread before audioPath is replaced
            // below.
            if (oldPath != null && !"".equals(oldPath)) {
                new Thread(new AudioSaveTask(activity.audioPath)).start();
            }

            activity.backButton.setVisibility(View.VISIBLE);
            activity.recordLayout.setVisibility(View.GONE);
            activity.stopLayout.setVisibility(View.VISIBLE);
            activity.recordStopIcon.setImageResource(R.mipmap.iv_pause_audio);
            activity.recordTimeText.setText(activity.getString(R.string.tv_recording_time, TimeUtils.formatDuration(0)));
            activity.recordTimeText.setVisibility(View.VISIBLE);
            activity.tapingTipText.setVisibility(View.VISIBLE);
            activity.completeLayout.setVisibility(View.GONE);
            // The recorder is prepared with a new name before start, and audioPath then points to
            // that new file.
            String audioName = TimeUtils.buildName("");
            activity.audioRecorder.prepare(audioName);
            activity.audioPath = TimeUtils.getAudioPath(activity.activity, audioName);
            activity.audioRecorder.start(activity);
            activity.recordStatus = Constant.RecordStatus.RECORDING;
            // the text follows the reading from the start, as after a pause (toggleRecording)
            activity.scriptView.startScroll();
            activity.nuiManager.startDialog();
            // The timer and its task are cancelled and cleared, so no further ticks run this task
            // again.
            TimerTask timerTask = holder.activity.timerTask;
            if (timerTask != null) {
                timerTask.cancel();
                holder.activity.timerTask = null;
            }

            Timer recordTimer = holder.activity.recordTimer;
            if (recordTimer != null) {
                recordTimer.cancel();
                holder.activity.recordTimer = null;
            }
        } else {
            countDownActivity.countDownText.setVisibility(View.VISIBLE);
            holder.activity.countDownText.startAnimation(holder.activity.countDownAnimation);
            // The shown number counts down: countDownSeconds 1 shows "3", 2 shows "2", and 3 shows
            // "1".
            holder.activity.countDownText.setText(String.valueOf(4 - holder.activity.countDownSeconds));
        }

    }
}
