package app.script.dir;

/** Runnable that does nothing, shared as a single instance. */
public final class NoOpTask implements Runnable {
    /**
     * Shared instance passed where a completion Runnable is required but nothing follows.
     */
    public static final NoOpTask INSTANCE = new NoOpTask();

    @Override
    public void run() {
    }
}
