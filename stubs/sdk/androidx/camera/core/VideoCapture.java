package androidx.camera.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.VideoCaptureConfig;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX 1.0's VideoCapture use case (it was in camera-core then). Recording needs
 * a bound camera and a video encoder; without them the callback hears the error, as on a device
 * that has neither.
 */
public final class VideoCapture extends UseCase {
    public static final int ERROR_ENCODER = 1;
    public static final int ERROR_INVALID_CAMERA = 5;

    public VideoCapture(VideoCaptureConfig config) {
        super(config);
    }

    @Override
    public UseCaseConfig.Builder getUseCaseConfigBuilder(Config config) {
        return new Builder(MutableOptionsBundle.from(config));
    }

    public void startRecording(OutputFileOptions outputFileOptions, Executor executor, OnVideoSavedCallback callback) {
        if (getCamera() == null) {
            executor.execute(() -> callback.onError(ERROR_INVALID_CAMERA, "Not bound to a Camera", null));
        } else {
            // Once a camera is bound, this stub always reports an encoder error and records
            // nothing, while CameraX sets up its encoders and writes the output.
            executor.execute(() -> callback.onError(ERROR_ENCODER, "No video encoder on this device", null));
        }
    }

    /**
     * This does nothing here, while CameraX ends a recording in progress.
     */
    public void stopRecording() {
    }

    public interface OnVideoSavedCallback {
        void onVideoSaved(OutputFileResults outputFileResults);

        void onError(int videoCaptureError, String message, Throwable cause);
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static final class Metadata {
    }

    public static final class OutputFileOptions {
        public final File file;

        public OutputFileOptions(File file, ContentResolver contentResolver, Uri saveCollection,
                                 ContentValues contentValues, ParcelFileDescriptor fileDescriptor, Metadata metadata) {
            // Only the file is kept, while CameraX also keeps the other save targets passed in.
            this.file = file;
        }
    }

    public static final class Builder implements UseCaseConfig.Builder {
        public final MutableOptionsBundle mMutableConfig;

        public Builder(MutableOptionsBundle config) {
            mMutableConfig = config;
        }

        @Override
        public VideoCaptureConfig getUseCaseConfig() {
            return new VideoCaptureConfig(MutableOptionsBundle.from(mMutableConfig));
        }
    }
}
