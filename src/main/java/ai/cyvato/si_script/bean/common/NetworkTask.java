/*
 * Pairs one NetworkMedia with a task id, a status and an integer progress so that a transfer can
 * be tracked as one unit. The status takes one of the four STATUS_ values declared here, which are
 * separate from NetworkMedia's own status field. Nothing in this class changes one status when the
 * other changes, and nothing bounds progress.
 */
package ai.cyvato.si_script.bean.common;

import java.io.Serializable;

// 网络任务
public class NetworkTask implements Serializable{

    // 未开始执行
    public static final int STATUS_NONE = 0;
    // 进行中
    public static final int STATUS_PROGRESS = 1;
    // 执行完成
    public static final int STATUS_DONE = 2;
    // 执行出错
    public static final int STATUS_ERR = 3;

    // 传输的文件对象
    private NetworkMedia mediaInfo;
    // 任务的id
    private String taskId;
    // 任务的状态
    // STATUS_XXX
    private int status;
    // 当前任务的进度
    private int progress;

    public NetworkMedia getMediaInfo() {
        return mediaInfo;
    }

    public void setMediaInfo(NetworkMedia mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Stores the media by reference, so later changes to that NetworkMedia show through
     * getMediaInfo.
     */
    public NetworkTask(String taskId, NetworkMedia mediaInfo, int status, int progress) {
        this.taskId = taskId;
        this.mediaInfo = mediaInfo;
        this.status = status;
        this.progress = progress;
    }

    /**
     * Embeds the full NetworkMedia text through its own toString, or 'null' when no media is set.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("NetworkTask{");
        sb.append("mediaInfo=").append(mediaInfo);
        sb.append(", taskId=").append(taskId);
        sb.append(", status=").append(status);
        sb.append(", progress=").append(progress);
        sb.append('}');
        return sb.toString();
    }
}
