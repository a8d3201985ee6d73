/*
 * Wraps a Config; lacks CameraX's option getters.
 */
package androidx.camera.core.impl;

/**
 * Stand-in for CameraX 1.0's VideoCaptureConfig.
 */
public final class VideoCaptureConfig implements UseCaseConfig, ImageOutputConfig {
    private final Config config;

    public VideoCaptureConfig(Config config) {
        this.config = config;
    }

    @Override
    public Config getConfig() {
        return config;
    }
}
