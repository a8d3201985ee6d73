package app.camera.tasks;

import android.hardware.Camera;

import com.aliyun.ai.viapi.util.CameraHelper;

/**
 * Cancels autofocus, applies the given focus mode and clears the focus and metering areas.
 */
public final class CameraFocusResetTask implements Runnable {

    public final String focusMode;
    public final Camera camera;

    @Override
    public final void run() {
        boolean debug = CameraHelper.DEBUG;
        try {
            // The pending autofocus is cancelled before the new mode is applied. Every exception
            // in this block is dropped, so run never throws.
            camera.cancelAutoFocus();
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFocusMode(focusMode);
            // Passing null removes the focus and metering areas set by an earlier tap, leaving
            // region choice to the driver.
            parameters.setFocusAreas(null);
            parameters.setMeteringAreas(null);
            CameraHelper.setParameters(camera, parameters);
        } catch (Exception e) {
            // failures while resetting focus are ignored
        }
    }

    public CameraFocusResetTask(Camera camera, String focusMode) {
        this.camera = camera;
        this.focusMode = focusMode;
    }
}
