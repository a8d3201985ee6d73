package com.alibaba.idst.nui;

/**
 * Stand-in for the NUI SDK's dialog callback (INativeNuiCallback). The SDK pulls audio through
 * onNuiNeedAudioData and reports recognition through onNuiEventCallback.
 */
public interface INativeNuiCallback {
    void onNuiEventCallback(Constants.NuiEvent event, int resultCode, int arg2, KwsResult kwsResult, AsrResult asrResult);

    int onNuiNeedAudioData(byte[] buffer, int len);

    void onNuiAudioStateChanged(Constants.AudioState state);

    void onNuiAudioRMSChanged(float vol);

    void onNuiVprEventCallback(Constants.NuiVprEvent event);
}
