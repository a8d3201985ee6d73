/*
 * Forwards the stored message to showErrorToast on the outer listener of a
 * TtsSelectRecordCallback, and does nothing when no listener is set.
 */
package app.callback;

public final class NotifyResultMessageTask implements Runnable {
    public final TtsSelectRecordCallback owner;
    public final String message;

    public NotifyResultMessageTask(TtsSelectRecordCallback callback, String text) {
        owner = callback;
        message = text;
    }

    @Override
    public final void run() {
        if (owner.outer.listener != null) {
            owner.outer.listener.showErrorToast(message);
        }
    }
}
