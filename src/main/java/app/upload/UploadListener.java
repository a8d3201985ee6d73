package app.upload;

/**
 * Progress of one file's upload, keyed by its local path. Called on the upload thread.
 */
public interface UploadListener {
    void onStart(String audioPath);

    void onFailure(String audioPath);

    void onSuccess(String audioPath, String httpUrl);

    void onProgress(String audioPath, long progress, long total);
}
