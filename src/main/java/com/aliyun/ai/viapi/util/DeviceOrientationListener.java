/*
 * Keeps a single static orientation listener that rounds the device tilt to a quarter turn and
 * stores it. start must run before readings update, stop releases the listener, and both getters
 * return the last stored value.
 */
package com.aliyun.ai.viapi.util;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import com.aliyun.ai.viapi.device.DeviceRotation;

public class DeviceOrientationListener {

    private static int mOrientation;
    private static OrientationEventListener mOrientationListener;


    public static DeviceRotation getOrientation()
    {
        switch (mOrientation)
        {
            case 0:
                return DeviceRotation.CLOCKWISE_ROTATION_0;
            case 90:
                return DeviceRotation.CLOCKWISE_ROTATION_90;
            case 180:
                return DeviceRotation.CLOCKWISE_ROTATION_180;
            case 270:
                return DeviceRotation.CLOCKWISE_ROTATION_270;
            default:
                return DeviceRotation.CLOCKWISE_ROTATION_0;
        }
    }

    public static int getSensorOrientation()
    {
        return mOrientation;
    }

    public static void start(Context context) {
        if (null != mOrientationListener) {
            return;
        }

        // At most one listener exists at a time, since repeated start calls return early above.
        mOrientationListener = new OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {

            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN)
                    // We cannot calculate the right orientation. Don't update.
                    return;

                // Rounds to the nearest multiple of 90: 300 becomes 345 / 90 = 3, so 270; 350
                // becomes 395 / 90 = 4, so 360, wrapped to 0.
                int newOrientation = ((orientation + 45) / 90 * 90) % 360;
                if (newOrientation != mOrientation) {
                    mOrientation = newOrientation;
                }
            }

        };

        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            // Cleared so a later start call can try again.
            mOrientationListener = null;
        }
    }



    public static void stop() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        // mOrientation keeps its last value after stopping.
        mOrientationListener = null;
    }
}
