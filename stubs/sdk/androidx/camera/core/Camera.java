package androidx.camera.core;

import androidx.camera.core.impl.CameraInternal;

/**
 * Stand-in for CameraX 1.0's Camera: what binding use cases gives back.
 */
public interface Camera {
    CameraInternal getCameraInternal();
}
