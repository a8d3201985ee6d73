/*
 * Runs a camera screen that records video into app storage and keeps the image capture's target
 * rotation in step with how the device is held. onCreate looks up a prompt script from the
 * intent's "script" extra, logs it and calls initCamera. initCamera gets the process camera
 * provider future under the CameraX instance lock and builds the VideoCapture held in preview and
 * the ImageCapture held in imageCapture. It also installs an orientation listener that rewrites
 * imageCapture's rotation, and queues BindCameraTask for when the provider is ready. onClickEvent
 * starts or stops recording through preview and the recording flag, or flips lensFacing and reruns
 * initCamera, while onDestroy shuts down the executor and disables the listener.
 */
package ai.cyvato.si_script.ui.activity;

import ai.cyvato.si_script.R;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.util.Rational;
import android.util.Size;
import android.view.OrientationEventListener;
import android.view.View;

import androidx.camera.core.CameraX;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.Config;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import app.script.base.data.PromptData;
import app.script.base.ui.task.BindCameraTask;
import app.script.base.ui.task.VideoSavedListener;
import app.script.base.util.JsonRequestFactory;

import androidx.arch.core.util.Function;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraXConfig;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Logger;
import androidx.camera.core.Preview;
import androidx.camera.core.VideoCapture;
import androidx.camera.core.impl.ImageCaptureConfig;
import androidx.camera.core.impl.ImageInputConfig;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.utils.futures.ChainingListenableFuture;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.core.internal.IoConfig;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CameraActivity extends BaseActivity {

    /**
     * Single-thread executor created anew on every initCamera run and shut down in onDestroy.
     */
    public ExecutorService cameraExecutor;
    /**
     * Completes with the ProcessCameraProvider once CameraX initialization finishes; initCamera
     * hangs BindCameraTask on it.
     */
    public ListenableFuture<ProcessCameraProvider> cameraFuture;
    public PreviewView previewView;
    public ProcessCameraProvider cameraSelector;
    public ImageAnalysis imageAnalysis;
    /**
     * Replaced on each initCamera run; the orientation listener reads this field at callback time,
     * so it works on whichever ImageCapture is current.
     */
    public ImageCapture imageCapture;
    /**
     * Video use case that onClickEvent starts and stops; built from an empty options bundle in
     * initCamera.
     */
    public VideoCapture preview;
    public Camera cameraConfig;

    public static final int DEFAULT_INDEX = 0;
    /**
     * Starts at the back camera and is toggled between front and back by the button1 branch of
     * onClickEvent.
     */
    public CameraSelector lensFacing = CameraSelector.DEFAULT_BACK_CAMERA;
    /**
     * True between a startRecording call and the next stopRecording; stays false when the audio
     * permission check fails.
     */
    public boolean recording = false;
    /**
     * Kept so that a rerun of initCamera, and onDestroy, can disable the previous listener before
     * replacing it or tearing down.
     */
    private OrientationEventListener orientationListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        // Yields -1 when the extra is absent; the looked-up script is only logged here.
        int index = getIntent().getIntExtra("script", -1);
        PromptData.PromptItem script = PromptData.getInstance().getScript(index);
        Log.i(tag, "start~" + script);

        initCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both checks cover teardown when initCamera did not get far enough to create these
        // objects.
        if (cameraExecutor != null) {
            cameraExecutor.shutdown();
        }
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }


    /**
     * May run more than once, because the button1 branch reruns it; each run makes a new executor,
     * new use cases and a new orientation listener, so the fields always hold the latest objects.
     * The previewView lookup means activity_camera must already be the content view.
     */
    public final void initCamera() {
        previewView = findViewById(R.id.previewView);
        cameraExecutor = Executors.newSingleThreadExecutor();
        BaseActivity context = activity;
        ProcessCameraProvider newCameraSelector = ProcessCameraProvider.sAppInstance;
        // Obtain the camera provider future, configuring and initializing CameraX when needed
        Objects.requireNonNull(context);
        Object mLock = CameraX.INSTANCE_LOCK;
        JsonRequestFactory.checkNotNull(context, "Context must not be null.");
        ListenableFuture theirs;
        // All reads and writes of CameraX's static config provider and instance future happen
        // inside this lock, so concurrent callers agree on one instance.
        synchronized (CameraX.INSTANCE_LOCK) {
            CameraXConfig.Provider provider = CameraX.sConfigProvider;
            boolean configured = (provider != null);
            theirs = CameraX.getInstanceLocked();
            // A completed future that failed is dropped: shutdownLocked clears it and theirs
            // becomes null, so the block below initializes again; a pending or successful future
            // is reused. The interrupt catch cannot fire because the future is already done.
            if (theirs.isDone()) {
                try {
                    theirs.get();
                } catch (InterruptedException e_1) {
                    throw new RuntimeException("Unexpected thread interrupt. Should not be possible since future is already complete.", e_1);
                } catch (ExecutionException e_2) {
                    CameraX.shutdownLocked();
                    theirs = null;
                }
            }
            if (theirs == null) {
                // Configuration happens at most once per process; the provider comes from the
                // application context, and its minimum logging level, if present, is copied into
                // Logger.
                if (!configured) {
                    CameraXConfig.Provider configProvider = CameraX.getConfigProvider(context);
                    if (configProvider == null) {
                        throw new IllegalStateException("CameraX is not configured properly. The most likely cause is you did not include a default implementation in your build such as 'camera-camera2'.");
                    }
                    JsonRequestFactory.checkState(
                            CameraX.sConfigProvider == null,
                            "CameraX has already been configured. To use a different configuration, "
                                    + "shutdown() must be called.");

                    CameraX.sConfigProvider = configProvider;

                    Integer minLogLevel = configProvider.getCameraXConfig().retrieveOption(CameraXConfig.OPTION_MIN_LOGGING_LEVEL, null);
                    if (minLogLevel != null) {
                        Logger.sMinLogLevel = minLogLevel;
                    }
                }
                CameraX.initializeInstanceLocked(context);
                theirs = CameraX.getInstanceLocked();
            }
        }
        // When theirs completes, its listener runs providerFuture on the main thread executor,
        // which applies SET_CAMERA_X to turn the CameraX instance into the ProcessCameraProvider
        // kept in cameraFuture.
        Function<CameraX, ProcessCameraProvider> cameraSelector = ProcessCameraProvider.SET_CAMERA_X;
        Executor mainThreadExecutor = JsonRequestFactory.mainThreadExecutor();
        Futures.TransformFunction<CameraX, ProcessCameraProvider> configuredDeferrableFuture = new Futures.TransformFunction<>(cameraSelector);
        ChainingListenableFuture<CameraX, ProcessCameraProvider> providerFuture = new ChainingListenableFuture<>(configuredDeferrableFuture, theirs);
        theirs.addListener(providerFuture, mainThreadExecutor);
        cameraFuture = providerFuture;

        MutableOptionsBundle config;
        // The builder starts from an empty bundle, so neither a target aspect ratio nor a target
        // resolution is set and the conflict check passes.
        VideoCapture.Builder useCaseConfigBuilder = new VideoCapture.Builder(config = MutableOptionsBundle.create());
        Config.Option targetAspectRatioOption = ImageOutputConfig.OPTION_TARGET_ASPECT_RATIO;
        if (config.retrieveOption(targetAspectRatioOption, null) != null && useCaseConfigBuilder.mMutableConfig.retrieveOption(ImageOutputConfig.OPTION_TARGET_RESOLUTION, null) != null) {
            throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
        }
        preview = new VideoCapture(useCaseConfigBuilder.getUseCaseConfig());

        MutableOptionsBundle mutableConfig_;
        ImageCapture.Builder useCaseConfigBuilder_ = new ImageCapture.Builder(mutableConfig_ = MutableOptionsBundle.create());
        Config.Option flashModeOption = ImageCaptureConfig.OPTION_FLASH_MODE;
        Integer flashMode = 0;
        Config.OptionPriority priority = Config.OptionPriority.OPTIONAL;
        // Flash mode 0 is inserted with OPTIONAL priority before validation, so the flash check
        // further down finds it and accepts it.
        mutableConfig_.insertOption(flashModeOption, priority, flashMode);
        if (useCaseConfigBuilder_.mMutableConfig.retrieveOption(targetAspectRatioOption, null) != null && useCaseConfigBuilder_.mMutableConfig.retrieveOption(ImageOutputConfig.OPTION_TARGET_RESOLUTION, null) != null) {
            throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
        }
        // Buffer format order: an explicit buffer format wins, and it may not be combined with a capture processor.
        // Otherwise 35 when a capture processor is set, else 256.
        Integer num = useCaseConfigBuilder_.mMutableConfig.retrieveOption(ImageCaptureConfig.OPTION_BUFFER_FORMAT, null);
        // With the fresh bundle neither a buffer format nor a capture processor is present, so the
        // final else stores 256 as the input format.
        if (num != null) {
            JsonRequestFactory.checkArgument(useCaseConfigBuilder_.mMutableConfig.retrieveOption(ImageCaptureConfig.OPTION_CAPTURE_PROCESSOR, null) == null, "Cannot set buffer format with CaptureProcessor defined.");
            useCaseConfigBuilder_.mMutableConfig.insertOption(ImageInputConfig.OPTION_INPUT_FORMAT, priority, num);
        } else if (useCaseConfigBuilder_.mMutableConfig.retrieveOption(ImageCaptureConfig.OPTION_CAPTURE_PROCESSOR, null) != null) {
            useCaseConfigBuilder_.mMutableConfig.insertOption(ImageInputConfig.OPTION_INPUT_FORMAT, priority, 35);
        } else {
            useCaseConfigBuilder_.mMutableConfig.insertOption(ImageInputConfig.OPTION_INPUT_FORMAT, priority, 256);
        }
        ImageCapture capture = new ImageCapture(useCaseConfigBuilder_.getUseCaseConfig());
        // The crop aspect ratio comes from the target resolution only when one exists, e.g.
        // 1280x720 gives Rational 1280/720; this bundle sets none, so the ratio is left as
        // ImageCapture built it.
        Size targetResolution = useCaseConfigBuilder_.mMutableConfig.retrieveOption(ImageOutputConfig.OPTION_TARGET_RESOLUTION, null);
        if (targetResolution != null) {
            capture.mCropAspectRatio = new Rational(targetResolution.getWidth(), targetResolution.getHeight());
        }
        // Max capture stages falls back to 2 and the IO executor to
        // JsonRequestFactory.ioExecutor() when unset, so both checks pass on this bundle.
        JsonRequestFactory.checkArgument(useCaseConfigBuilder_.mMutableConfig.retrieveOption(ImageCaptureConfig.OPTION_MAX_CAPTURE_STAGES, Integer.valueOf(2)).intValue() >= 1, "Maximum outstanding image count must be at least 1");
        JsonRequestFactory.checkNotNull(useCaseConfigBuilder_.mMutableConfig.retrieveOption(IoConfig.OPTION_IO_EXECUTOR, JsonRequestFactory.ioExecutor()), "The IO executor can't be null");
        // A stored flash mode must be 0, 1 or 2; any other value throws.
        if (useCaseConfigBuilder_.mMutableConfig.containsOption(flashModeOption)) {
            int flashModeValue = (Integer) useCaseConfigBuilder_.mMutableConfig.retrieveOption(flashModeOption);
            if (flashModeValue != 0 && flashModeValue != 1 && flashModeValue != 2) {
                throw new IllegalArgumentException("The flash mode is not allowed to set: " + flashModeValue);
            }
        }
        imageCapture = capture;
        new Preview.Builder().build();
        // Keep the capture target rotation in line with the device orientation
        if (orientationListener != null) {
            orientationListener.disable();
        }
        orientationListener = new OrientationEventListener(this.activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Degrees map to a rotation value in buckets: 45 to 134 gives 3, 135 to 224 gives
                // 2, 225 to 314 gives 1, and anything else gives 0; e.g. 200 gives 2 and 300 gives
                // 1.
                boolean rotationChanged = true;
                int newRotation;
                if (orientation < 45 || orientation >= 135) {
                    if (orientation >= 135 && orientation < 225) {
                        newRotation = 2;
                    } else if (orientation >= 225 && orientation < 315) {
                        newRotation = 1;
                    } else {
                        newRotation = 0;
                    }
                } else {
                    newRotation = 3;
                }
                ImageCapture imageCapture1 = CameraActivity.this.imageCapture;
                int oldRotation = imageCapture1.getTargetRotationInternal();
                int oldTargetRotation = ((ImageOutputConfig) imageCapture1.mCurrentConfig).getTargetRotation(-1);
                // If the current config already has this target rotation, nothing is rebuilt and
                // rotationChanged becomes false, which also skips the crop ratio update.
                if ((oldTargetRotation != -1) && oldTargetRotation == newRotation) {
                    rotationChanged = false;
                } else {
                    // Otherwise a builder is made from the stored use case config, the new
                    // rotation is written into it, and the config is rebuilt from that builder.
                    UseCaseConfig.Builder newBuilder = imageCapture1.getUseCaseConfigBuilder(imageCapture1.mUseCaseConfig);
                    ImageCapture.Builder newBuilder1 = (ImageCapture.Builder) newBuilder;
                    ImageOutputConfig oldConfig = (ImageOutputConfig) ((UseCaseConfig.Builder) newBuilder1).getUseCaseConfig();
                    int configRotation = oldConfig.getTargetRotation(-1);
                    if ((configRotation == -1) || configRotation != newRotation) {
                        ((ImageOutputConfig.Builder) newBuilder).setTargetRotation(newRotation);
                    }
                    // Width and height swap only when both rotations are known and their degrees
                    // differ by a quarter turn: for degrees 0 and 90, |90 - 0| % 180 is 90, so
                    // 1280x720 becomes 720x1280; for 0 and 180 the result is 0 and the size is
                    // kept.
                    if (!((configRotation == -1 || newRotation == -1 || configRotation == newRotation))) {
                        int oldRotationDegrees = JsonRequestFactory.rotationToDegrees(configRotation);
                        int newRotationDegrees = JsonRequestFactory.rotationToDegrees(newRotation);
                        if (Math.abs(newRotationDegrees - oldRotationDegrees) % 180 == 90) {
                            // Adjust the target resolution by transposing target rotation degrees.
                            Size oldTargetResolution = oldConfig.getTargetResolution(null);
                            if (oldTargetResolution != null) {
                                ((ImageOutputConfig.Builder) newBuilder).setTargetResolution(new Size(oldTargetResolution.getHeight(), oldTargetResolution.getWidth())
                                );
                            }
                        }
                    }
                    imageCapture1.mUseCaseConfig = ((UseCaseConfig.Builder) newBuilder1).getUseCaseConfig();
                    // Without a bound camera the new config becomes current as is; with one it is
                    // merged with the camera's info and the extended and camera configs.
                    CameraInternal boundCamera = imageCapture1.getCamera();
                    if (boundCamera == null) {
                        imageCapture1.mCurrentConfig = imageCapture1.mUseCaseConfig;
                    } else {
                        imageCapture1.mCurrentConfig = imageCapture1.mergeConfigs(boundCamera.getCameraInfoInternal(), imageCapture1.mExtendedConfig, imageCapture1.mCameraConfig);
                    }
                }
                // The crop ratio is rotated by the degree difference between oldRotation, read
                // before the config changed, and the new rotation.
                if (rotationChanged && imageCapture1.mCropAspectRatio != null) {
                    int prevRotationDegrees = JsonRequestFactory.rotationToDegrees(oldRotation);
                    int rotationDegrees = JsonRequestFactory.rotationToDegrees(newRotation);
                    imageCapture1.mCropAspectRatio = JsonRequestFactory.rotateAspectRatio(Math.abs(rotationDegrees - prevRotationDegrees), imageCapture1.mCropAspectRatio);
                }
            }
        };
        // BindCameraTask is queued on the main executor and runs once cameraFuture completes,
        // which may be right away if the provider is already available.
        orientationListener.enable();
        cameraFuture.addListener(new BindCameraTask(this), ContextCompat.getMainExecutor(this));
    }

    /**
     * button2 toggles recording, button1 switches between cameras, and any other view goes to
     * BaseActivity's handler.
     */
    @Override
    public void onClickEvent(View view) {
        if(R.id.button2 == view.getId()) {
            if(recording) {
                //stop recording
                preview.stopRecording();
                recording = false;
                return;
            }
            //Start recording
            File recordFolder = new File(activity.getExternalFilesDir("abc"), getPackageName());
            File videoFolder = new File(recordFolder, "videos");
            if (!videoFolder.isDirectory()) {
                videoFolder.mkdirs();
            }

            // The name carries a millisecond timestamp, so two recordings started within the same
            // second still get distinct files.
            File savePath = new File(videoFolder, new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.CHINA).format(System.currentTimeMillis()) + ".mp4");
            Log.i(tag,"savePath:"+videoFolder.isDirectory()+"|"+videoFolder);
            // Recording starts only when RECORD_AUDIO is granted; otherwise the click does nothing
            // and recording stays false. Each start gets its own single-thread executor, on which
            // VideoSavedListener receives the save result.
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                preview.startRecording(
                        new VideoCapture.OutputFileOptions(savePath, null, null, null, null, null), Executors.newSingleThreadExecutor(), new VideoSavedListener(this));
                recording = true;
            }
            return;
        } else if(R.id.button1 == view.getId()) {
            // Toggles between the front and back cameras, then reruns initCamera.
            if (recording) {
                // This stops the old VideoCapture before initCamera replaces the preview field, so
                // recording is false when the new use cases are built.
                preview.stopRecording();
                recording = false;
            }
            lensFacing = (lensFacing == CameraSelector.DEFAULT_FRONT_CAMERA) ? CameraSelector.DEFAULT_BACK_CAMERA : CameraSelector.DEFAULT_FRONT_CAMERA;
            initCamera();
            return;
        }
        super.onClickEvent(view);
    }
}
