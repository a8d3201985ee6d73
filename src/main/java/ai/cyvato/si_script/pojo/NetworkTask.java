/*
 * Serializable progress record that pairs a media item with a task id, a status code and a
 * percentage. The download service creates one per request and changes its status and progress
 * before each broadcast.
 */
package ai.cyvato.si_script.pojo;

import java.io.Serializable;

public class NetworkTask implements Serializable {
    private NetworkMedia mediaInfo;
    private long taskId;
    private int status;
    private int progress;

    public NetworkTask(long taskId, NetworkMedia mediaInfo, int status, int progress) {
        this.taskId = taskId;
        this.mediaInfo = mediaInfo;
        this.status = status;
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * NetworkMedia does not override toString, so mediaInfo prints as Object's default class name
     * and hash code.
     */
    @Override
    public String toString() {
        return "NetworkTask{" +
                "mediaInfo=" + mediaInfo +
                ", taskId=" + taskId +
                ", status=" + status +
                ", progress=" + progress +
                '}';
    }
}
