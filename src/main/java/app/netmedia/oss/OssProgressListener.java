package app.netmedia.oss;

import ai.cyvato.si_script.bean.common.NetworkTask;
import ai.cyvato.si_script.common.oss.service.NetworkMediaService;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;

/**
 * Reports a running upload of NetworkMediaService: the task's percentage, the notification and a
 * PROGRESS broadcast. The percentage stays below 100 because 100 is the service's DONE, which only
 * the finished upload reports.
 */
public final class OssProgressListener implements OSSProgressCallback<ResumableUploadRequest> {

    public final NetworkMediaService service;
    public final NetworkTask task;

    public OssProgressListener(NetworkMediaService service, NetworkTask task) {
        this.service = service;
        this.task = task;
    }

    @Override
    public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
        if (totalSize <= 0) {
            return;
        }
        int progress = (int) Math.min(99, Math.max(1, currentSize * 100 / totalSize));
        task.setStatus(NetworkTask.STATUS_PROGRESS);
        task.setProgress(progress);
        service.updateNotification(progress + "%", 100, progress);
        service.broadcastStatus(progress, "", task);
    }
}
