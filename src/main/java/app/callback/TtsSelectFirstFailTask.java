/*
 * Shows the first TTS selection's error message through the events listener, read when the task
 * runs; if no listener is set, the message is dropped.
 */
package app.callback;

public final class TtsSelectFirstFailTask implements Runnable {
    public final TtsSelectFirstCallback callback;
    public final String message;

    public TtsSelectFirstFailTask(TtsSelectFirstCallback ttsSelectFirstCallback, String message) {
        this.callback = ttsSelectFirstCallback;
        this.message = message;
    }

    @Override
    public final void run() {
        DigitalVideoEvents.Listener listener = this.callback.events.listener;
        if (listener != null) {
            listener.showErrorToast(this.message);
        }
    }
}
