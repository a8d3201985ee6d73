package com.bytedance.labcv.common.model;

/**
 * Stand-in for the ByteDance effect demo's frame output (ProcessOutput).
 */
public class ProcessOutput {
    private int texture;
    private int width;
    private int height;

    public int getTexture() {
        return texture;
    }

    public void setTexture(int texture) {
        this.texture = texture;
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
}
