/*
 * Runnable holding a SpeechInputController and a timeout, which run treats as nanoseconds.
 */
package app.callback;

import ai.cyvato.si_script.utils.audio.AudioRecorder;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class RecorderStopTask implements Runnable {
    public final SpeechInputController owner;
    public final long timeout;

    @Override
    public final void run() {
        SpeechInputController controller = this.owner;
        long timeout = this.timeout;
        // A null controller fails here with NullPointerException when the task runs, not when it
        // is built.
        Objects.requireNonNull(controller);
        TimeUnit.SECONDS.convert(timeout, TimeUnit.NANOSECONDS);
        AudioRecorder.Status status = controller.recorder.status;
    }

    public RecorderStopTask(SpeechInputController controller, long timeout) {
        super();
        this.owner = controller;
        this.timeout = timeout;
    }
}
