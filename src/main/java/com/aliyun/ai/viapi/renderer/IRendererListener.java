package com.aliyun.ai.viapi.renderer;

/**
 * 渲染相关Listener
 */
public interface IRendererListener extends ISwitchCamera {

    /**
     * surface创建完成
     */
    void onSurfaceCreated();

    /**
     * 渲染尺寸变化
     *
     * @param width  width
     * @param height height
     */
    void onSurfaceChanged(int width, int height);

    /**
     * 每帧调用
     *
     * @param texBuffer      texBuffer
     * @param texId          texId
     * @param imageWidth     image width
     * @param imageHeight    image height
     * @param mMvpMatrix     mMvpMatrix
     * @param mTextureMatrix mTextureMatrix
     * @return 返回渲染后的tex id
     */
    int onDrawFrame(byte[] texBuffer, int texId, int imageWidth, int imageHeight, float[] mMvpMatrix,
                    float[] mTextureMatrix, long timestampNs);

    /**
     * surface销毁回调
     */
    void onSurfaceDestroy();
}
