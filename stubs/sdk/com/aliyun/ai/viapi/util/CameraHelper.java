package com.aliyun.ai.viapi.util;

import android.hardware.Camera;
import android.util.Log;

/**
 * Stand-in for the Aliyun VIAPI SDK's camera helper (CameraHelper): applies camera parameters, logging
 * what the camera refuses.
 */
public class CameraHelper {
    public static final boolean DEBUG = false;

    public static void setParameters(Camera camera, Camera.Parameters parameters) {
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.w("CameraHelper", "setParameters: " + e.getMessage());
        }
    }
}
