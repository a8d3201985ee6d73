package app.batch.progress;

import ai.cyvato.si_script.bean.common.NetworkTask;

/**
 * Progress of a network media task (upload to or download from OSS or the net), as the
 * NetworkMediaBroadcast hands it on: start, progress, completion or an error message. onConfirm
 * comes from the dialog that shows the task.
 */
public interface NetworkMediaListener {

    void onNetworkMediaStart(NetworkTask task);

    void onNetworkMediaProgress(NetworkTask task);

    void onNetworkMediaComplete(NetworkTask task);

    void onNetworkMediaError(String errorMsg);

    void onConfirm(NetworkTask task);
}
