package androidx.camera.core.impl;

/**
 * Stand-in for CameraX 1.0's ImageCaptureConfig.
 */
public final class ImageCaptureConfig implements UseCaseConfig, ImageOutputConfig, ImageInputConfig {
    /**
     * Four options and no getters; CameraX's class declares more options and getters.
     */
    public static final Option<Integer> OPTION_FLASH_MODE = Option.create("camerax.core.imageCapture.flashMode", int.class);
    public static final Option<Object> OPTION_CAPTURE_PROCESSOR = Option.create("camerax.core.imageCapture.captureProcessor", Object.class);
    public static final Option<Integer> OPTION_BUFFER_FORMAT = Option.create("camerax.core.imageCapture.bufferFormat", Integer.class);
    public static final Option<Integer> OPTION_MAX_CAPTURE_STAGES = Option.create("camerax.core.imageCapture.maxCaptureStages", Integer.class);

    private final Config config;

    public ImageCaptureConfig(Config config) {
        this.config = config;
    }

    @Override
    public Config getConfig() {
        return config;
    }
}
