/*
 * Runs each audio upload as a task on the shared three-thread pool. A task builds the upload
 * target for the current user, puts the file to OSS with an STS-credential client, and records the
 * path's state in statusMap: ING on every progress report, DONE when the put returns, ERR on any
 * exception. The listener hears onStart, then the progress reports, then onSuccess with the media
 * URL or onFailure, all on the pool thread.
 */
package app.upload;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.common.NetworkMedia;
import ai.cyvato.si_script.common.oss.BatchNetworkProgressEnum;

import android.util.Log;

import app.media.MediaUtil;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Uploads the chosen audio files of a voice clone to OSS, each file on its own pool thread, with
 * the OSS keys the app got at start (MediaUtil.ossKey). Each local path has one listener and one
 * status.
 */
public class UploadManager {
    private static final String TAG = "UploadManager";
    private static UploadManager instance;

    public final Map<String, UploadListener> listeners = new ConcurrentHashMap<>();
    public final Map<String, BatchNetworkProgressEnum> statusMap = new ConcurrentHashMap<>();

    public static synchronized UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    public void startUpload(String path, UploadListener listener) {
        ThreadPoolManager.getInstance().execute(() -> upload(path, listener));
    }

    /** Uploads the file again with the listener it was registered with. */
    public void retry(String path) {
        // retry needs an entry in listeners for the path; without one it does nothing.
        UploadListener listener = listeners.get(path);
        if (listener != null) {
            // START marks the path as queued again before a thread picks it up, replacing an
            // earlier ERR or DONE.
            statusMap.put(path, BatchNetworkProgressEnum.START);
            startUpload(path, listener);
        }
    }

    private void upload(String path, UploadListener listener) {
        listener.onStart(path);
        // This runs before the try block, so an exception here skips both the ERR status and
        // onFailure.
        NetworkMedia media = NetworkMedia.buildUploadAudioAutoSuffix(MediaUtil.getUserInfo().userId, path);
        try {
            OSSClient oss = new OSSClient(SiScript.instance, "oss-cn-shanghai.aliyuncs.com",
                    new OSSStsTokenCredentialProvider(MediaUtil.ossKey, MediaUtil.ossSecret, ""), new ClientConfiguration());
            PutObjectRequest request = new PutObjectRequest("example-bucket", media.getCode(), path);
            // The OSS client calls this during the put; each call overwrites the path's status
            // with ING.
            request.setProgressCallback((r, current, total) -> {
                statusMap.put(path, BatchNetworkProgressEnum.ING);
                listener.onProgress(path, current, total);
            });
            oss.putObject(request);
            // putObject blocks until the upload finishes, so DONE is set only after the object is
            // stored.
            statusMap.put(path, BatchNetworkProgressEnum.DONE);
            listener.onSuccess(path, media.getUrl());
        } catch (Exception e) {
            Log.e(TAG, "upload " + path, e);
            statusMap.put(path, BatchNetworkProgressEnum.ERR);
            listener.onFailure(path);
        }
    }
}
