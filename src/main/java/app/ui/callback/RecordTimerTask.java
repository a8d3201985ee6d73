/*
 * Timer tick that increments countDownSeconds on the timer thread and posts a RecordStartTask to
 * the UI thread, but only while the activity exists and isn't finishing.
 */
package app.ui.callback;

import ai.cyvato.si_script.ui.activity.common.AudioActivity;

import java.util.TimerTask;

public class RecordTimerTask extends TimerTask
{
    public final AudioActivity activity;
    public RecordTimerTask(AudioActivity activity) { this.activity = activity; }
    @Override
    public void run() {
        if (activity.activity != null && !activity.activity.isFinishing()) {
            activity.countDownSeconds++;
            activity.runOnUiThread(new RecordStartTask(this));
        }
    }
}
