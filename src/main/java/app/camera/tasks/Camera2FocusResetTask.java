package app.camera.tasks;

import android.hardware.Camera;

import com.aliyun.ai.viapi.util.Camera2Helper;

/**
 * Cancels autofocus, applies the given focus mode and clears the focus and metering areas.
 */
public final class Camera2FocusResetTask implements Runnable {

    public final Camera camera;
    public final String focusMode;

    @Override
    public final void run() {
        boolean debug = Camera2Helper.DEBUG;
        try {
            // Autofocus is cancelled before the mode changes. Any exception from this block is
            // swallowed, so run never throws to whoever posted it.
            camera.cancelAutoFocus();
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFocusMode(focusMode);
            // Null for both area lists clears any earlier focus or metering region, so the camera
            // driver picks its own.
            parameters.setFocusAreas(null);
            parameters.setMeteringAreas(null);
            Camera2Helper.setParameters(camera, parameters);
        } catch (Exception e) {
            // failures while resetting focus are ignored
        }
    }

    public Camera2FocusResetTask(Camera camera, String focusMode) {
        this.camera = camera;
        this.focusMode = focusMode;
    }
}
