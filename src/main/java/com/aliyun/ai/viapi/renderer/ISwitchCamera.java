package com.aliyun.ai.viapi.renderer;

/**
 * Extended by IRendererListener, so every renderer listener also receives camera switches.
 */
public interface ISwitchCamera {
    /**
     * callback before and after switch camera.
     *
     * @param cameraFaceCur the camera face before switch
     * @param cameraFaceNew the camera face after switch
     */
    void onSwitchCamera(int cameraFaceCur, int cameraFaceNew);
}
