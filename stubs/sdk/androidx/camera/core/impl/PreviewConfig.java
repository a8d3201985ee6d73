/*
 * Wraps a Config; lacks CameraX's option getters.
 */
package androidx.camera.core.impl;

/**
 * Stand-in for CameraX 1.0's PreviewConfig.
 */
public final class PreviewConfig implements UseCaseConfig, ImageOutputConfig {
    private final Config config;

    public PreviewConfig(Config config) {
        this.config = config;
    }

    @Override
    public Config getConfig() {
        return config;
    }
}
