package androidx.camera.core.impl;

/**
 * Stand-in for CameraX 1.0's SurfaceConfig: the kinds and sizes of camera output surfaces.
 */
public final class SurfaceConfig {
    public enum ConfigType {
        PRIV,
        YUV,
        JPEG,
        RAW
    }

    public enum ConfigSize {
        VGA,
        PREVIEW,
        RECORD,
        MAXIMUM,
        NOT_SUPPORT
    }
}
