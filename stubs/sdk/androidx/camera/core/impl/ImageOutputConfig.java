package androidx.camera.core.impl;

import android.util.Rational;
import android.util.Size;

/**
 * Stand-in for CameraX 1.0's ImageOutputConfig: target aspect ratio, resolution and rotation.
 */
public interface ImageOutputConfig extends ReadableConfig {
    Option<Rational> OPTION_TARGET_ASPECT_RATIO = Option.create("camerax.core.imageOutput.targetAspectRatio", Rational.class);
    Option<Integer> OPTION_TARGET_ROTATION = Option.create("camerax.core.imageOutput.targetRotation", int.class);
    Option<Size> OPTION_TARGET_RESOLUTION = Option.create("camerax.core.imageOutput.targetResolution", Size.class);

    default int getTargetRotation(int valueIfMissing) {
        return retrieveOption(OPTION_TARGET_ROTATION, valueIfMissing);
    }

    default Size getTargetResolution(Size valueIfMissing) {
        return retrieveOption(OPTION_TARGET_RESOLUTION, valueIfMissing);
    }

    /**
     * Only two setters; CameraX's builder also sets aspect ratio and resolution limits.
     */
    interface Builder<B> {
        B setTargetRotation(int rotation);

        B setTargetResolution(Size resolution);
    }
}
