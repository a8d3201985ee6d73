package app.asr;

/**
 * Starts the transcription of one audio file; posted to the recognizer's own handler.
 */
public final class RecognizeFileTask implements Runnable {
    public final FileTransRecognizer recognizer;
    public final String path;

    public RecognizeFileTask(FileTransRecognizer recognizer, String path) {
        this.recognizer = recognizer;
        this.path = path;
    }

    @Override
    public void run() {
        recognizer.recognize(path);
    }
}
