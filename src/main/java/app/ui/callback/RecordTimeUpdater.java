/*
 * Refreshes the recording-time label from elapsed nanoseconds, picking the paused or running text,
 * and stops unattached recordings once they reach one hour.
 */
package app.ui.callback;

import ai.cyvato.si_script.Constant;
import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.AudioActivity;
import ai.cyvato.si_script.utils.audio.AudioRecorder;
import app.login.util.TimeUtils;

import java.util.concurrent.TimeUnit;

public final class RecordTimeUpdater implements Runnable
{
    public final long elapsedNanos;
    public final AudioActivity activity;
    public RecordTimeUpdater(AudioActivity activity, long elapsedNanos) {
        this.activity = activity;
        this.elapsedNanos = elapsedNanos;
    }
    @Override
    public void run() {
        // The conversion truncates: 1,999,999,999 ns gives 1 second, which is then cast to int for
        // formatDuration.
        long sec = TimeUnit.SECONDS.convert(elapsedNanos, TimeUnit.NANOSECONDS);
        if (activity.audioRecorder.status == AudioRecorder.Status.STATUS_PAUSE) {
            activity.recordTimeText.setText(activity.getString(R.string.tv_recording_time_pause, TimeUtils.formatDuration((int) sec)));
        }
        else{
            activity.recordTimeText.setText(activity.getString(R.string.tv_recording_time, TimeUtils.formatDuration((int) sec)));
            // recording without a return target stops by itself after one hour
            if (activity.recordBean != null && activity.recordBean.mReturnActivity == null && sec >= 1*60*60 && activity.recordStatus == Constant.RecordStatus.RECORDING) {
                activity.pauseRecording();
                activity.stopRecord();
            }
        }
    }
}
