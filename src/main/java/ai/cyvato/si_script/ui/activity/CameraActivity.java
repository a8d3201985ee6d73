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

import b.d.b.a3;
import b.d.b.d2;
import b.d.b.f2;
import b.d.b.h3;
import b.d.b.k2;
import b.d.b.k3.a1;
import b.d.b.k3.n0;
import b.d.b.k3.p1;
import b.d.b.k3.q0;
import b.d.b.k3.s0;
import b.d.b.x2;
import b.d.b.z1;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Screen that shows the camera preview, records video to an mp4 file under the app's external
 * files directory and switches lens. The "script" extra selects the prompt item that is logged on
 * start.
 */
public class CameraActivity extends BaseActivity {

    public ExecutorService cameraExecutor;
    public ListenableFuture<b.d.c.c_2> cameraFuture;
    public PreviewView previewView;
    public b.d.c.c_2 cameraSelector;
    public a3 imageAnalysis;
    public ImageCapture imageCapture;
    public h3 preview;
    public z1 cameraConfig;

    public static final int DEFAULT_INDEX = 0;
    public d2 lensFacing = d2.b;
    public boolean recording = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        // A missing "script" extra gives -1, which is passed to getScript as is.
        int index = getIntent().getIntExtra("script", -1);
        PromptData.PromptItem script = PromptData.getInstance().getScript(index);
        Log.i(tag, "start~" + script);

        initCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cameraExecutor is null if the activity is destroyed before initCamera ran.
        if (cameraExecutor != null) {
            cameraExecutor.shutdown();
        }
    }


    /**
     * Runs from onCreate and again after each lens switch, so every step here must tolerate
     * repeated calls.
     */
    public final void initCamera() {
        previewView = findViewById(R.id.previewView);
        cameraExecutor = Executors.newSingleThreadExecutor();
        BaseActivity context = activity;
        b.d.c.c_2 newCameraSelector = b.d.c.c_2.c;
        // Obtain the camera provider future, configuring and initializing CameraX when needed
        Objects.requireNonNull(context);
        Object mLock = CameraX.m;
        JsonRequestFactory.checkNotNull(context, "Context must not be null.");
        ListenableFuture theirs;
        // Checking, configuring and initializing happen under one lock, so two callers cannot
        // configure CameraX twice.
        synchronized (CameraX.m) {
            f2.b_2 provider = CameraX.o;
            boolean configured = (provider != null);
            theirs = CameraX.c();
            // A finished future that failed is dropped through CameraX.f() and set to null, so
            // initialization is tried again. A finished future that succeeded is reused.
            if (theirs.isDone()) {
                try {
                    theirs.get();
                } catch (InterruptedException e_1) {
                    // get() on a completed future returns at once and cannot block.
                    throw new RuntimeException("Unexpected thread interrupt. Should not be possible since future is already complete.", e_1);
                } catch (ExecutionException e_2) {
                    CameraX.f();
                    theirs = null;
                }
            }
            if (theirs == null) {
                // Configuration is skipped when a provider was already set before this call; only
                // the initialization is repeated.
                if (!configured) {
                    f2.b_2 configProvider = CameraX.b(context);
                    if (configProvider == null) {
                        throw new IllegalStateException("CameraX is not configured properly. The most likely cause is you did not include a default implementation in your build such as 'camera-camera2'.");
                    }
                    JsonRequestFactory.checkState(
                            CameraX.o == null,
                            "CameraX has already been configured. To use a different configuration, "
                                    + "shutdown() must be called.");

                    CameraX.o = configProvider;

                    // The minimum log level is optional; x2.a changes only when the config carries
                    // one.
                    Integer minLogLevel = configProvider.getCameraXConfig().b(f2.z, null);
                    if (minLogLevel != null) {
                        x2.a = minLogLevel;
                    }
                }
                CameraX.d(context);
                theirs = CameraX.c();
            }
        }
        b.d.c.a_2 cameraSelector = b.d.c.a_2.a;
        Executor mainThreadExecutor = JsonRequestFactory.mainThreadExecutor();
        b.d.b.k3.r1.j.f_2 configuredDeferrableFuture = new b.d.b.k3.r1.j.f_2(cameraSelector);
        // cameraFuture follows theirs. The wrapping future is completed by a listener that runs on
        // the main thread executor.
        b.d.b.k3.r1.j.c_2 providerFuture = new b.d.b.k3.r1.j.c_2<>(configuredDeferrableFuture, theirs);
        theirs.addListener(providerFuture, mainThreadExecutor);
        cameraFuture = providerFuture;

        a1 config;
        h3.b_2 useCaseConfigBuilder = new h3.b_2(config = a1.B());
        Config.a_2 targetAspectRatioOption = s0.b_4;
        // Target resolution and target aspect ratio exclude each other on one config.
        if (config.b(targetAspectRatioOption, null) != null && useCaseConfigBuilder.a.b(s0.d, null) != null) {
            throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
        }
        preview = new h3(useCaseConfigBuilder.c());

        a1 mutableConfig_;
        ImageCapture.c_2 useCaseConfigBuilder_ = new ImageCapture.c_2(mutableConfig_ = a1.B());
        Config.a_2 flashModeOption = n0.v;
        // Flash mode 0 at OPTIONAL priority, so a later explicit setting overrides it. It also
        // passes the 0/1/2 check below.
        Integer flashMode = 0;
        Config.OptionPriority priority = Config.OptionPriority.OPTIONAL;
        mutableConfig_.D(flashModeOption, priority, flashMode);
        if (useCaseConfigBuilder_.a.b(targetAspectRatioOption, null) != null && useCaseConfigBuilder_.a.b(s0.d, null) != null) {
            throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
        }
        // Buffer format order: an explicit n0.y value wins, and it may not be combined with n0.x.
        // Otherwise 35 when n0.x is set, else 256.
        Integer num = useCaseConfigBuilder_.a.b(n0.y, null);
        if (num != null) {
            JsonRequestFactory.checkArgument(useCaseConfigBuilder_.a.b(n0.x, null) == null, "Cannot set buffer format with CaptureProcessor defined.");
            useCaseConfigBuilder_.a.D(q0.a, priority, num);
        } else if (useCaseConfigBuilder_.a.b(n0.x, null) != null) {
            useCaseConfigBuilder_.a.D(q0.a, priority, 35);
        } else {
            useCaseConfigBuilder_.a.D(q0.a, priority, 256);
        }
        ImageCapture capture = new ImageCapture(useCaseConfigBuilder_.c());
        Size targetResolution = useCaseConfigBuilder_.a.b(s0.d, null);
        // The aspect ratio is width over height of the target resolution, for example 1280x720
        // gives 1280/720. It stays null when no resolution is set.
        if (targetResolution != null) {
            capture.s = new Rational(targetResolution.getWidth(), targetResolution.getHeight());
        }
        // When unset, the outstanding image count defaults to 2, and it must be at least 1.
        JsonRequestFactory.checkArgument(useCaseConfigBuilder_.a.b(n0.z, Integer.valueOf(2)).intValue() >= 1, "Maximum outstanding image count must be at least 1");
        JsonRequestFactory.checkNotNull(useCaseConfigBuilder_.a.b(b.d.b.l3.e_2.o, JsonRequestFactory.ioExecutor()), "The IO executor can't be null");
        if (useCaseConfigBuilder_.a.e(flashModeOption)) {
            int flashModeValue = (Integer) useCaseConfigBuilder_.a.c(flashModeOption);
            if (flashModeValue != 0 && flashModeValue != 1 && flashModeValue != 2) {
                throw new IllegalArgumentException("The flash mode is not allowed to set: " + flashModeValue);
            }
        }
        imageCapture = capture;
        new k2.c_2().e();
        // Keep the capture target rotation in line with the device orientation
        new OrientationEventListener(this.activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                boolean rotationChanged = true;
                int newRotation;
                // Orientation 45–134 maps to 3, 135–224 to 2, 225–314 to 1, and anything else maps
                // to 0. This includes 315–359 and the -1 reported when orientation is unknown. For
                // example, 100 gives 3 and 200 gives 2.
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
                int oldRotation = imageCapture1.h();
                int oldTargetRotation = ((s0) imageCapture1.f).u(-1);
                // Nothing is rebuilt when the stored target rotation already equals the new one.
                if ((oldTargetRotation != -1) && oldTargetRotation == newRotation) {
                    rotationChanged = false;
                } else {
                    p1.a_2 newBuilder = imageCapture1.i(imageCapture1.e);
                    ImageCapture.c_2 newBuilder1 = (ImageCapture.c_2) newBuilder;
                    s0 oldConfig = (s0) ((p1.a_2) newBuilder1).c();
                    int configRotation = oldConfig.u(-1);
                    if ((configRotation == -1) || configRotation != newRotation) {
                        ((s0.a_2) newBuilder).d(newRotation);
                    }
                    if (!((configRotation == -1 || newRotation == -1 || configRotation == newRotation))) {
                        int oldRotationDegrees = JsonRequestFactory.rotationToDegrees(configRotation);
                        int newRotationDegrees = JsonRequestFactory.rotationToDegrees(newRotation);
                        // The difference modulo 180 is 90 for a turn of 90 or 270 degrees. For
                        // example, 1920x1080 then becomes 1080x1920. A 180-degree turn leaves the
                        // size as is.
                        if (Math.abs(newRotationDegrees - oldRotationDegrees) % 180 == 90) {
                            // Adjust the target resolution by transposing target rotation degrees.
                            Size oldTargetResolution = oldConfig.p(null);
                            if (oldTargetResolution != null) {
                                ((s0.a_2) newBuilder).a(new Size(oldTargetResolution.getHeight(), oldTargetResolution.getWidth())
                                );
                            }
                        }
                    }
                    imageCapture1.e = ((p1.a_2) newBuilder1).c();
                    CameraInternal boundCamera = imageCapture1.a();
                    // Without a bound camera, f is simply the new config. Otherwise f is merged
                    // again against the camera.
                    if (boundCamera == null) {
                        imageCapture1.f = imageCapture1.e;
                    } else {
                        imageCapture1.f = imageCapture1.k(boundCamera.d(), imageCapture1.d, imageCapture1.h);
                    }
                }
                // The stored aspect ratio is rotated by the degree difference, and only when one
                // exists.
                if (rotationChanged && imageCapture1.s != null) {
                    int prevRotationDegrees = JsonRequestFactory.rotationToDegrees(oldRotation);
                    int rotationDegrees = JsonRequestFactory.rotationToDegrees(newRotation);
                    imageCapture1.s = JsonRequestFactory.rotateAspectRatio(Math.abs(rotationDegrees - prevRotationDegrees), imageCapture1.s);
                }
            }
        }.enable();
        // The camera is bound only once the provider future completes, on the main thread.
        cameraFuture.addListener(new BindCameraTask(this), ContextCompat.getMainExecutor(this));
    }

    @Override
    public void onClickEvent(View view) {
        if(R.id.button2 == view.getId()) {
            if(recording) {
                //stop recording
                preview.C();
                recording = false;
                return;
            }
            //Start recording
            File recordFolder = new File(activity.getExternalFilesDir("abc"), getPackageName());
            File videoFolder = new File(recordFolder, "videos");
            if (!videoFolder.isDirectory()) {
                videoFolder.mkdirs();
            }

            // Millisecond timestamps keep two recordings started within the same second from
            // sharing a name.
            File savePath = new File(videoFolder, new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.CHINA).format(System.currentTimeMillis()) + ".mp4");
            Log.i(tag,"savePath:"+videoFolder.isDirectory()+"|"+videoFolder);
            // Without RECORD_AUDIO, no recording starts, recording stays false and no permission
            // is requested here.
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                preview.B(
                        new h3.f_2(savePath, null, null, null, null, null), Executors.newSingleThreadExecutor(), new VideoSavedListener(this));
                recording = true;
            }
            return;
        } else if(R.id.button1 == view.getId()) {
            // Toggles between d2.c and d2.b, then reruns initCamera.
            lensFacing = (lensFacing == d2.c) ? d2.b : d2.c;
            initCamera();
            return;
        }
        super.onClickEvent(view);
    }
}
