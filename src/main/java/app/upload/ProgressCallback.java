package app.upload;

/**
 * Implemented by an upload's response callback that also wants to hear how far the body is sent.
 */
public interface ProgressCallback {

    /**
     * Runs on the OkHttp thread that writes the body, after each chunk.
     */
    void onProgress(long written, long total);
}
