/*
 * Runnable that switches to the activity's UI thread and runs an AudioViewBinder there, whatever
 * thread calls run.
 */
package app.ui.callback;

import ai.cyvato.si_script.ui.activity.common.AudioActivity;

public final class AudioUiPoster implements Runnable
{
    public final AudioActivity activity;
    public AudioUiPoster(AudioActivity activity) { this.activity = activity; }
    @Override
    public void run() { activity.runOnUiThread(new AudioViewBinder(activity)); }
}
