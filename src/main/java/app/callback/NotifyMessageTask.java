/*
 * Resets the events object of a TtsSelectSecondCallback, then shows the stored message as an error
 * toast when a listener is set.
 */
package app.callback;

public final class NotifyMessageTask implements Runnable {
    public final TtsSelectSecondCallback owner;
    public final String message;

    public NotifyMessageTask(TtsSelectSecondCallback callback, String text) {
        owner = callback;
        message = text;
    }

    @Override
    public final void run() {
        // The reset happens before the listener check, so it runs even when no listener is set.
        owner.events.reset();
        if (owner.events.listener != null) {
            owner.events.listener.showErrorToast(message);
        }
    }
}
