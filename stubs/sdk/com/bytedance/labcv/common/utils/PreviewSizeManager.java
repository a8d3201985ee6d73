package com.bytedance.labcv.common.utils;

/**
 * Stand-in for the ByteDance effect demo's preview size keeper (PreviewSizeManager): the view and
 * texture sizes of the last frame, to map touches from view to texture.
 */
public class PreviewSizeManager {
    private static final PreviewSizeManager INSTANCE = new PreviewSizeManager();

    private int viewWidth;
    private int viewHeight;
    private int textureWidth;
    private int textureHeight;
    private boolean fitCenter;

    public static PreviewSizeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void update(int viewWidth, int viewHeight, int textureWidth, int textureHeight, boolean fitCenter) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.fitCenter = fitCenter;
    }
}
