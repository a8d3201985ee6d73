/*
 * Callbacks a renderer fires around each frame's composition, on-screen drawing and whole pass,
 * plus measured frame rate.
 */
package com.aliyun.ai.viapi.renderer;

public interface IRendererTimeListener {

    void onCompose2dTexIdBeginTime();

    void onCompose2dTexIdEndTime();

    void onFrameOnScreenBeginTime();

    void onFrameOnScreenEndTime();

    void onTotalRenderTime();

    void onFpsChange(double frameRate);

}
