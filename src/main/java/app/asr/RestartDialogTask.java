package app.asr;

/**
 * Starts the recognition dialog again, posted a while after an error.
 */
public final class RestartDialogTask implements Runnable {
    public final AsrEngine engine;

    public RestartDialogTask(AsrEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void run() {
        engine.startDialog();
    }
}
