package app.script.dir;

/** Completion task that does nothing, for a move whose caller needs no follow-up. */
public final class EmptySuccessListener implements Runnable {
    /**
     * Shared instance for moves that need no action on success.
     */
    public static final EmptySuccessListener INSTANCE = new EmptySuccessListener();
    @Override
    public void run() {
    }
}
