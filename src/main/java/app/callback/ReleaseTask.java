/*
 * Runnable that calls startDialog on the controller's ASR engine, if one is set at the moment it
 * runs.
 */
package app.callback;

import app.asr.AsrEngine;

public final class ReleaseTask implements Runnable {
    public final SpeechInputController owner;

    @Override
    public final void run() {
        AsrEngine engine = this.owner.asrEngine;
        if (engine != null) {
            engine.startDialog();
        }

    }

    public ReleaseTask(SpeechInputController controller) {
        super();
        this.owner = controller;
    }
}
