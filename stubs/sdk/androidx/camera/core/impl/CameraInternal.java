package androidx.camera.core.impl;

/**
 * Stand-in for CameraX 1.0's CameraInternal: a camera use cases are bound to.
 */
public interface CameraInternal {
    CameraInfoInternal getCameraInfoInternal();
}
