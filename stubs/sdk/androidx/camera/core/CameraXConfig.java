package androidx.camera.core;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ReadableConfig;

/**
 * Stand-in for CameraX 1.0's CameraXConfig.
 */
public final class CameraXConfig implements ReadableConfig {
    public static final Config.Option<Integer> OPTION_MIN_LOGGING_LEVEL = Config.Option.create("camerax.core.appConfig.minimumLoggingLevel", int.class);

    private final Config config;

    /**
     * This constructor is public here, while CameraX builds this object only through
     * CameraXConfig.Builder.
     */
    public CameraXConfig(Config config) {
        this.config = config;
    }

    @Override
    public Config getConfig() {
        return config;
    }

    public interface Provider {
        CameraXConfig getCameraXConfig();
    }
}
