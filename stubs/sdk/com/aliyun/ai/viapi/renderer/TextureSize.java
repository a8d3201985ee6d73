package com.aliyun.ai.viapi.renderer;

/**
 * Stand-in for the Aliyun VIAPI SDK's texture size (TextureSize).
 */
public class TextureSize {
    private int width;
    private int height;

    public TextureSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** Swaps width and height. */
    public void revert() {
        int w = width;
        width = height;
        height = w;
    }
}
