package app.callback;

public final class NotifyMessageTask implements Runnable {
    public final TtsSelectManager.TtsSelectSecondCallback owner;
    public final String message;

    public NotifyMessageTask(TtsSelectManager.TtsSelectSecondCallback callback, String text) {
        owner = callback;
        message = text;
    }

    @Override
    public final void run() {
        // Resets the outer manager before the message goes out, so the listener sees the reset
        // state.
        owner.outer.reset();
        if (owner.outer.listener != null) {
            owner.outer.listener.onMessage(message);
        }
    }
}
