/*
 * Forwards the stored message to showErrorToast on the events listener of a
 * TtsSelectThirdCallback, skipping when no listener is set.
 */
package app.callback;

public final class NotifyErrorTask implements Runnable {
    public final TtsSelectThirdCallback owner;
    public final String message;

    public NotifyErrorTask(TtsSelectThirdCallback callback, String text) {
        owner = callback;
        message = text;
    }

    @Override
    public final void run() {
        if (owner.events.listener != null) {
            owner.events.listener.showErrorToast(message);
        }
    }
}
