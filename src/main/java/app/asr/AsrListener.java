package app.asr;

import java.util.List;

/**
 * Results of a file transcription (FileTransRecognizer): the sentences in order, or an error.
 */
public interface AsrListener {
    /**
     * The file reached the recognition service.
     */
    void onUploaded();

    void onError(int code, String msg);

    void onResult(List<String> resultList);
}
