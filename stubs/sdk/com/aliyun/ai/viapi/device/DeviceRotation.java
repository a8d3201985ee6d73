package com.aliyun.ai.viapi.device;

/**
 * Stand-in for the Aliyun VIAPI SDK's device rotation (DeviceRotation), clockwise in degrees.
 */
public enum DeviceRotation {
    CLOCKWISE_ROTATION_0(0),
    CLOCKWISE_ROTATION_90(90),
    CLOCKWISE_ROTATION_180(180),
    CLOCKWISE_ROTATION_270(270);

    private final int angle;

    DeviceRotation(int angle) {
        this.angle = angle;
    }

    public int getAngle() {
        return angle;
    }
}
