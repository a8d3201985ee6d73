package app.callback;

public final class NotifyErrorTask implements Runnable {
    public final TtsSelectManager.TtsSelectThirdCallback owner;
    public final String message;

    public NotifyErrorTask(TtsSelectManager.TtsSelectThirdCallback callback, String text) {
        owner = callback;
        message = text;
    }

    @Override
    public final void run() {
        // Unlike NotifyMessageTask, this does not reset the manager. It only forwards the message
        // when a listener is set.
        if (owner.outer.listener != null) {
            owner.outer.listener.onMessage(message);
        }
    }
}
