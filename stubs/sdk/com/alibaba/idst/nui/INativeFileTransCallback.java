package com.alibaba.idst.nui;

/**
 * Stand-in for the NUI SDK's file transcription callback (INativeFileTransCallback).
 */
public interface INativeFileTransCallback {
    void onFileTransEventCallback(Constants.NuiEvent event, int resultCode, int arg2, AsrResult asrResult, String taskId);
}
