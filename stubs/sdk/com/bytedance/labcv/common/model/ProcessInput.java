package com.bytedance.labcv.common.model;

/**
 * Stand-in for the ByteDance effect demo's frame input (ProcessInput).
 */
public class ProcessInput {
    private int texture;
    private int width;
    private int height;
    private int sensorRotation;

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

    public int getSensorRotation() {
        return sensorRotation;
    }

    public void setSensorRotation(int sensorRotation) {
        this.sensorRotation = sensorRotation;
    }
}
