/*
 * Sets the activity as the click listener of the complete layout, then starts a dialog on the
 * manager if one is present.
 */
package app.ui.callback;

import ai.cyvato.si_script.ui.activity.common.AudioActivity;

public final class AudioViewBinder implements Runnable
{
    public final AudioActivity activity;
    public AudioViewBinder(AudioActivity activity) { this.activity = activity; }
    @Override
    public void run() {
        activity.completeLayout.setOnClickListener(activity);
        // With a null manager only the click listener is wired.
        if (activity.nuiManager != null)
            activity.nuiManager.startDialog();
    }
}
