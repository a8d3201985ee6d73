package app.asr;

/**
 * Starts the recognition dialog again, e.g. some time after a network error ended it.
 */
public class RestartDialogTask implements Runnable {

    private final AsrEngine engine;

    public RestartDialogTask(AsrEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.stopDialog();
        engine.startDialog();
    }
}
