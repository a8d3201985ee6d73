package androidx.camera.core;

import android.util.Rational;
import android.util.Size;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ImageCaptureConfig;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.UseCaseConfig;

/**
 * Stand-in for CameraX 1.0's ImageCapture use case: its settings and crop aspect ratio. Taking a
 * picture needs a bound camera.
 */
public final class ImageCapture extends UseCase {
    public Rational mCropAspectRatio;

    public ImageCapture(ImageCaptureConfig config) {
        super(config);
    }

    @Override
    public UseCaseConfig.Builder getUseCaseConfigBuilder(Config config) {
        return new Builder(MutableOptionsBundle.from(config));
    }

    public static final class Builder implements UseCaseConfig.Builder, ImageOutputConfig.Builder<Builder> {
        public final MutableOptionsBundle mMutableConfig;

        /**
         * CameraX rejects a bundle whose target class is another use case and then sets that class
         * to ImageCapture, while this stub keeps the bundle as given.
         */
        public Builder(MutableOptionsBundle config) {
            mMutableConfig = config;
        }

        @Override
        public ImageCaptureConfig getUseCaseConfig() {
            return new ImageCaptureConfig(MutableOptionsBundle.from(mMutableConfig));
        }

        @Override
        public Builder setTargetRotation(int rotation) {
            mMutableConfig.insertOption(ImageOutputConfig.OPTION_TARGET_ROTATION, Config.OptionPriority.OPTIONAL, rotation);
            return this;
        }

        @Override
        public Builder setTargetResolution(Size resolution) {
            mMutableConfig.insertOption(ImageOutputConfig.OPTION_TARGET_RESOLUTION, Config.OptionPriority.OPTIONAL, resolution);
            return this;
        }
    }
}
