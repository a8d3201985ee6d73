/*
 * Stops recording when run, unless the activity is finishing or destroyed, so a run that arrives
 * after the screen closes does nothing.
 */
package app.audio.pkg;

import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaActivity;

public final class StopRecordTask implements Runnable {
    public final RecordBraleViaActivity activity;
    
    @Override
    public final void run() {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.stopRecord();
        }
    }

    public StopRecordTask(RecordBraleViaActivity activity) {
        this.activity = activity;
    }
}
