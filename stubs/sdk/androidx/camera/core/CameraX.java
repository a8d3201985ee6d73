package androidx.camera.core;

import android.content.Context;

import androidx.camera.core.impl.MutableOptionsBundle;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Stand-in for CameraX 1.0's process-wide CameraX, whose start-up the code inlines (hence the
 * lock and state made public). Without camera-camera2 on the class path the default config
 * stands for it; the cameras are the ones the device lists (see ProcessCameraProvider).
 */
public final class CameraX {
    public static final Object INSTANCE_LOCK = new Object();
    public static CameraXConfig.Provider sConfigProvider;
    private static CameraX sInstance;

    private final Context context;
    private final CameraXConfig config;

    private CameraX(Context context, CameraXConfig config) {
        this.context = context;
        this.config = config;
    }

    public Context getContext() {
        return context;
    }

    /** The instance, or a failed future before initializeInstanceLocked. */
    public static ListenableFuture<CameraX> getInstanceLocked() {
        CameraX cameraX = sInstance;
        if (cameraX == null) {
            return Futures.immediateFailedFuture(new IllegalStateException("Must call CameraX.initialize() first"));
        }
        return Futures.immediateFuture(cameraX);
    }

    public static CameraXConfig.Provider getConfigProvider(Context context) {
        return () -> new CameraXConfig(MutableOptionsBundle.create());
    }

    public static void initializeInstanceLocked(Context context) {
        sInstance = new CameraX(context.getApplicationContext(), sConfigProvider.getCameraXConfig());
    }

    public static ListenableFuture<Void> shutdownLocked() {
        sInstance = null;
        return Futures.immediateFuture(null);
    }
}
