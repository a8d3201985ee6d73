package androidx.camera.core.impl;

/**
 * Stand-in for CameraX 1.0's ImageInputConfig: the image format a use case takes.
 */
public interface ImageInputConfig extends ReadableConfig {
    Option<Integer> OPTION_INPUT_FORMAT = Option.create("camerax.core.imageInput.inputFormat", int.class);
}
