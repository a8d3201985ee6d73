/*
 * Implements press-and-hold recording, active only while no countdown timer exists. Pressing down
 * prepares a new timestamped file, starts the recorder if it is ready, stops playback, switches
 * the UI to recording and deletes the previous file. Releasing stops recording and restores the
 * UI. Every touch is consumed, even during the countdown.
 */
package app.audio.pkg;

import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaActivity;
import ai.cyvato.si_script.utils.audio.AudioRecorder;

import android.view.MotionEvent;
import android.view.View;

import app.login.util.TimeUtils;

public final class RecordTouchListener implements View.OnTouchListener {
    public final RecordBraleViaActivity activity;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (null == activity.countDownTimer) { // 倒计时完毕后才允许录音
            if (activity.touchToRecordView.getVisibility() == View.VISIBLE) {
                activity.touchToRecordView.setVisibility(View.GONE);
            }
            final int actionCode = event.getAction();
            // 开始录音
            if (actionCode == MotionEvent.ACTION_DOWN) {
                // The old path is kept before it is overwritten so that file can be deleted once
                // the new recording has begun.
                String oldLocalAudioPath = activity.localAudioPath;
                String fileName = TimeUtils.createRecordFileName("");
                // prepare runs first; start is then called only if the recorder status is
                // STATUS_READY.
                activity.audioRecorder.prepare(fileName);
                activity.localAudioPath = TimeUtils.getRecordPath(activity.activity, fileName);
                // 开始录音
                if (null != activity.audioRecorder) {
                    if (AudioRecorder.Status.STATUS_READY == activity.audioRecorder.status) {
                        activity.audioRecorder.start(null);
                    }
                }
                activity.player.stop();
                activity.updateRecordUi(true, false, null);
                // 录音前尝试删除旧文件
                activity.deleteLocalFile(oldLocalAudioPath);
            } else if (actionCode == MotionEvent.ACTION_UP) {
                // 结束录音
                activity.stopRecord();
                activity.updateRecordUi(false, false, null);
            }
        }
        // Returning true on ACTION_DOWN is what keeps the later events of the gesture, including
        // ACTION_UP, coming to this listener.
        return true;
    }

    public RecordTouchListener(RecordBraleViaActivity activity) {
        this.activity = activity;
    }
}
