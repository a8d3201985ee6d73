package com.aliyun.ai.viapi.util;

import android.hardware.Camera;
import android.util.Log;

/**
 * Stand-in for the Aliyun VIAPI SDK's camera helper (Camera2Helper): applies camera parameters, logging
 * what the camera refuses.
 */
public class Camera2Helper {
    public static final boolean DEBUG = false;

    public static void setParameters(Camera camera, Camera.Parameters parameters) {
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.w("Camera2Helper", "setParameters: " + e.getMessage());
        }
    }
}
