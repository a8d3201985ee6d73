package androidx.camera.core;

import android.view.Surface;

import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.UseCaseConfig;

/**
 * Stand-in for CameraX 1.0's UseCase: its settings as asked for (mUseCaseConfig), as merged with
 * the camera's (mCurrentConfig), and the camera it is bound to.
 */
public abstract class UseCase {
    public UseCaseConfig mUseCaseConfig;
    public UseCaseConfig mCurrentConfig;
    public UseCaseConfig mExtendedConfig;
    public UseCaseConfig mCameraConfig;
    private CameraInternal mCamera;

    protected UseCase(UseCaseConfig config) {
        mUseCaseConfig = config;
        mCurrentConfig = config;
    }

    public abstract UseCaseConfig.Builder getUseCaseConfigBuilder(Config config);

    public CameraInternal getCamera() {
        return mCamera;
    }

    public int getTargetRotationInternal() {
        return ((ImageOutputConfig) mCurrentConfig).getTargetRotation(Surface.ROTATION_0);
    }

    /** The camera's defaults, then this use case's settings, then the extended ones on top. */
    public UseCaseConfig mergeConfigs(CameraInfoInternal cameraInfo, UseCaseConfig extendedConfig, UseCaseConfig cameraDefaultConfig) {
        MutableOptionsBundle merged = MutableOptionsBundle.from(cameraDefaultConfig);
        for (UseCaseConfig config : new UseCaseConfig[]{mUseCaseConfig, extendedConfig}) {
            if (config != null) {
                for (Config.Option<?> option : config.listOptions()) {
                    put(merged, option, config);
                }
            }
        }
        // CameraX passes this builder through onMergeConfig before building it, while this stub
        // builds it directly.
        return getUseCaseConfigBuilder(merged).getUseCaseConfig();
    }

    private static <T> void put(MutableOptionsBundle bundle, Config.Option<T> option, Config from) {
        // This stub inserts every option as OPTIONAL, while CameraX keeps each option's own
        // priority from the config it comes from.
        bundle.insertOption(option, Config.OptionPriority.OPTIONAL, from.retrieveOption(option));
    }

    public void onAttach(CameraInternal camera) {
        mCamera = camera;
        mCurrentConfig = mergeConfigs(camera.getCameraInfoInternal(), mExtendedConfig, mCameraConfig);
    }

    public void onDetach() {
        mCamera = null;
    }
}
