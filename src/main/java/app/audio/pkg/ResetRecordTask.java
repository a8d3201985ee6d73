/*
 * Calls onNoiseCheckResult with false on the activity held by the given UploadCallback.
 */
package app.audio.pkg;

import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaActivity;

public final class ResetRecordTask implements Runnable {
    public final UploadCallback holder;
    
    @Override
    public final void run() {
        RecordBraleViaActivity.onNoiseCheckResult(holder.activity, false);
    }

    public ResetRecordTask(UploadCallback holder) {
        this.holder = holder;
    }
}
