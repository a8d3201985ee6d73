package androidx.camera.core;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.PreviewConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.UseCaseConfig;

/**
 * Stand-in for CameraX 1.0's Preview use case.
 */
public final class Preview extends UseCase {

    public Preview(PreviewConfig config) {
        super(config);
    }

    @Override
    public UseCaseConfig.Builder getUseCaseConfigBuilder(Config config) {
        return new Builder(MutableOptionsBundle.from(config));
    }

    public static final class Builder implements UseCaseConfig.Builder {
        private final MutableOptionsBundle mMutableConfig;

        public Builder() {
            this(MutableOptionsBundle.create());
        }

        Builder(MutableOptionsBundle config) {
            mMutableConfig = config;
        }

        @Override
        public PreviewConfig getUseCaseConfig() {
            return new PreviewConfig(MutableOptionsBundle.from(mMutableConfig));
        }

        /**
         * This stub builds without CameraX's check, which throws when both a target aspect ratio
         * and a target resolution are set.
         */
        public Preview build() {
            return new Preview(getUseCaseConfig());
        }
    }
}
