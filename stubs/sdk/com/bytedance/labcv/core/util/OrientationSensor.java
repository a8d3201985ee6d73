package com.bytedance.labcv.core.util;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Stand-in for the ByteDance effect demo's orientation sensor (OrientationSensor): the device
 * rotation rounded to 0, 90, 180 or 270 degrees.
 */
public class OrientationSensor {
    private static OrientationEventListener listener;
    private static volatile int orientation;

    public static synchronized void start(Context context) {
        if (listener != null) {
            return;
        }
        listener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees != ORIENTATION_UNKNOWN) {
                    orientation = ((degrees + 45) / 90 * 90) % 360;
                }
            }
        };
        if (listener.canDetectOrientation()) {
            listener.enable();
        }
    }

    public static synchronized void stop() {
        if (listener != null) {
            listener.disable();
            listener = null;
        }
    }

    public static int getOrientation() {
        return orientation;
    }
}
