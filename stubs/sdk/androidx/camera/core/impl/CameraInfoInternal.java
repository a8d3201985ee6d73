package androidx.camera.core.impl;

/**
 * Stand-in for CameraX 1.0's CameraInfoInternal: which camera it is.
 */
public interface CameraInfoInternal {
    String getCameraId();

    Integer getLensFacing();
}
