package com.bytedance.labcv.common.config;

/**
 * Stand-in for the ByteDance effect demo's image source settings (ImageSourceConfig): the kind of
 * source, its media (a camera id for the camera) and the preview size asked for.
 */
public class ImageSourceConfig {
    public enum ImageSourceType {
        TYPE_CAMERA,
        TYPE_IMAGE,
        TYPE_VIDEO
    }

    private ImageSourceType type;
    private String media;
    private boolean recordable;
    private int requestWidth;
    private int requestHeight;

    public ImageSourceConfig(ImageSourceType type, String media) {
        this.type = type;
        this.media = media;
    }

    public void setType(ImageSourceType type) {
        this.type = type;
    }

    public void setRecordable(boolean recordable) {
        this.recordable = recordable;
    }

    public int getRequestWidth() {
        return requestWidth;
    }

    public void setRequestWidth(int requestWidth) {
        this.requestWidth = requestWidth;
    }

    public int getRequestHeight() {
        return requestHeight;
    }

    public void setRequestHeight(int requestHeight) {
        this.requestHeight = requestHeight;
    }
}
