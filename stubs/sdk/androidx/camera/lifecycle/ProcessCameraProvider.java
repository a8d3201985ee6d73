package androidx.camera.lifecycle;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import androidx.arch.core.util.Function;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraX;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.CameraInternal;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for CameraX 1.0's ProcessCameraProvider (camera-lifecycle): binds use cases to a
 * camera the device lists with the wanted lens. A device without one gets the
 * IllegalArgumentException CameraX throws then.
 */
public final class ProcessCameraProvider {
    public static final ProcessCameraProvider sAppInstance = new ProcessCameraProvider();
    /** What getInstance does with the started CameraX. */
    public static final Function<CameraX, ProcessCameraProvider> SET_CAMERA_X = cameraX -> {
        sAppInstance.mCameraX = cameraX;
        return sAppInstance;
    };

    private CameraX mCameraX;
    private final List<UseCase> bound = new ArrayList<>();

    /**
     * The owner is ignored and no main-thread check is made, unlike CameraX, which starts and
     * stops the bound use cases with the owner's lifecycle and throws off the main thread.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        String id = findCamera(mCameraX.getContext(), selector.lensFacing);
        if (id == null) {
            throw new IllegalArgumentException("Provided camera selector unable to resolve a camera for the given use case");
        }
        CameraInfoInternal info = new CameraInfoInternal() {
            @Override
            public String getCameraId() {
                return id;
            }

            @Override
            public Integer getLensFacing() {
                return selector.lensFacing;
            }
        };
        CameraInternal camera = () -> info;
        for (UseCase useCase : useCases) {
            useCase.onAttach(camera);
            bound.add(useCase);
        }
        return () -> camera;
    }

    /**
     * No main-thread check here, unlike CameraX.
     */
    public void unbindAll() {
        for (UseCase useCase : bound) {
            useCase.onDetach();
        }
        bound.clear();
    }

    private static String findCamera(Context context, int lensFacing) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : manager.getCameraIdList()) {
                Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == lensFacing) {
                    return id;
                }
            }
        } catch (CameraAccessException e) {
            return null;
        }
        return null;
    }
}
