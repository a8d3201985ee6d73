package androidx.camera.core;

import android.hardware.camera2.CameraCharacteristics;

/**
 * Stand-in for CameraX 1.0's CameraSelector: which lens to use.
 */
public final class CameraSelector {
    public static final CameraSelector DEFAULT_FRONT_CAMERA = new CameraSelector(CameraCharacteristics.LENS_FACING_FRONT);
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector(CameraCharacteristics.LENS_FACING_BACK);

    /**
     * CameraX keeps a set of camera filters here instead, and has no public lens-facing field.
     */
    public final int lensFacing;

    private CameraSelector(int lensFacing) {
        this.lensFacing = lensFacing;
    }
}
