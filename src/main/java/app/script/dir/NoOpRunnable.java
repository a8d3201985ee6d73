package app.script.dir;

/** Runnable that does nothing, shared as a single instance. */
public final class NoOpRunnable implements Runnable {
    /**
     * Shared instance for callers that need a Runnable but no follow-up action.
     */
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public void run() {
    }
}
