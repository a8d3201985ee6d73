/*
 * Calls showDigitalOverdue on the outer listener of a TtsSelectRecordCallback when that listener
 * is set, and otherwise does nothing.
 */
package app.callback;

public final class NotifyCompleteTask implements Runnable {
    public final TtsSelectRecordCallback owner;

    public NotifyCompleteTask(TtsSelectRecordCallback callback) {
        owner = callback;
    }

    @Override
    public final void run() {
        if (owner.outer.listener != null) {
            owner.outer.listener.showDigitalOverdue();
        }
    }
}
