/*
 * Renders camera frames through an abstract effect step onto a GLSurfaceView and hands each
 * processed frame to a video encoder. The two-argument constructor sets up a back-camera source
 * with a 1920x1080 request, starts the orientation sensor and renders only on demand.
 * onFrameAvailable requests a render, and onSurfaceCreated opens the camera. Each onDrawFrame
 * updates the camera, builds an input sized to the chosen ratio (converted to a 2D texture and
 * rotated when needed), passes it to process, draws the result scaled to the surface and feeds it
 * to the encoder. Lifecycle events from an owner attached through setLifecycleOwner pause, resume
 * and tear down the view.
 */
package ai.cyvato.si_script.ui.view.effect;

import app.module.script.ui.view.effect.PauseEventTask;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.bytedance.labcv.common.config.ImageSourceConfig;
import com.bytedance.labcv.common.imgsrc.camera.CameraSourceImpl;
import com.bytedance.labcv.common.imgsrc.video.VideoEncodeHelper;
import com.bytedance.labcv.common.model.ProcessInput;
import com.bytedance.labcv.common.model.ProcessOutput;
import com.bytedance.labcv.common.utils.PreviewSizeManager;
import com.bytedance.labcv.core.effect.EffectManager;
import com.bytedance.labcv.core.util.ImageUtil;
import com.bytedance.labcv.core.util.LogUtils;
import com.bytedance.labcv.core.util.OrientationSensor;
import com.bytedance.labcv.effectsdk.BytedEffectConstants;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class BaseEffectView extends GLSurfaceView implements LifecycleObserver, GLSurfaceView.Renderer,
        SurfaceTexture.OnFrameAvailableListener {

    /**
     * Aspect ratio code read by buildInput: 0 crops to 16:9, 1 to 4:3 and 2 to a square; any other
     * value keeps the full frame.
     */
    public int ratio;
    public Context context;
    public ImageSourceConfig sourceConfig;

    /**
     * Requested camera size. The two-argument constructor copies it into sourceConfig, and it is
     * passed to setPreferSize when the surface is created.
     */
    public Point previewSize = new Point(1920, 1080);
    public CameraSourceImpl cameraSource;

    /**
     * Set by onSurfaceChanged and used as the target of the on-screen draw; both stay 0 until the
     * first non-zero size arrives.
     */
    public int surfaceWidth = 0;
    public int surfaceHeight = 0;
    /**
     * Camera frame size after rotation, rewritten by buildInput on every frame; width and height
     * are swapped for 90 or 270 degree rotations.
     */
    public int frameWidth = 0;
    public int frameHeight = 0;

    /**
     * Passed as the first argument to cameraSource.open; CameraControlView writes the selected
     * camera id into it before calling changeCamera.
     */
    public int textureId;

    public ProcessOutput processOutput = new ProcessOutput();
    public EffectManager effectManager = null;
    public ImageUtil imageUtil;

    // =============================== render thread ===================================
    public volatile boolean paused = false;
    public boolean viewEffect = false;

    public Lifecycle lifecycle;
    public boolean isLandscape;
    public VideoEncodeHelper videoEncoder;

    /**
     * Stores only the context and sets no renderer, camera source, image util or source config.
     */
    public BaseEffectView(Context context){
        super(context);
        this.context = context;
    }

    /**
     * Builds the whole pipeline. isLandscape must be read before the encoder is created, and
     * setEGLContextClientVersion must come before setRenderer, since GLSurfaceView rejects it
     * afterwards.
     */
    public BaseEffectView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;

        imageUtil = new ImageUtil();

        sourceConfig = new ImageSourceConfig(ImageSourceConfig.ImageSourceType.TYPE_CAMERA,
                String.valueOf(CameraCharacteristics.LENS_FACING_BACK));
        sourceConfig.setType(ImageSourceConfig.ImageSourceType.TYPE_CAMERA);
        sourceConfig.setRecordable(true);
        sourceConfig.setRequestWidth(previewSize.x);
        sourceConfig.setRequestHeight(previewSize.y);

        // Read once at construction; both the encoder and the rotation in buildInput use this
        // value.
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        videoEncoder = new VideoEncodeHelper(isLandscape);

        cameraSource = new CameraSourceImpl(this.context, this);

        OrientationSensor.start(this.context);
        setEGLContextClientVersion(2);
        setRenderer(this);
        // Frames are drawn only when requestRender is called, which onFrameAvailable does for each
        // new camera frame.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Detaches from any previous lifecycle before attaching to the new one, so the view observes
     * at most one owner; passing null only detaches.
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
        if(owner == null) {
            if(this.lifecycle != null) {
                this.lifecycle.removeObserver(this);
                this.lifecycle = null;
            }
        } else {
            if(this.lifecycle != null) {
                this.lifecycle.removeObserver(this);
                this.lifecycle = null;
            }
            this.lifecycle = owner.getLifecycle();
            this.lifecycle.addObserver(this);
        }
    }

    /**
     * Releases the encoder and stops the orientation sensor started in the two-argument
     * constructor.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void destroy() {
        Log.e("EffectView", "destroy");
        if(videoEncoder != null) videoEncoder.destroy();
        OrientationSensor.stop();
    }

    /**
     * Stops the GL thread through GLSurfaceView.onPause, then sets paused so onDrawFrame skips
     * frames, and queues a PauseEventTask for the render thread.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void pause() {
        Log.e("EffectView", "pause");
        onPause();

        paused = true;
        queueEvent(new PauseEventTask(this));
    }

    /**
     * Restarts the GL thread and clears the flag, so the next requested render draws again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void resume() {
        Log.e("EffectView", "resume");
        onResume();

        paused = false;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // paused is volatile because it is written on the main thread by the lifecycle callbacks
        // and read here on the render thread.
        if (paused) return;
        if(cameraSource == null || !cameraSource.isReady()) return;
        if(imageUtil == null) return;

        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // Runs before buildInput, which reads the source's texture, size and orientation.
        cameraSource.update();

        // 此处获取的纹理为OES或者2D，与视频源保持一致
        ProcessInput input = buildInput(cameraSource);
        int inputWidth = input.getWidth();
        int inputHeight = input.getHeight();
        // Stores the view size, the input size and whether the camera uses CENTER_INSIDE in the
        // shared PreviewSizeManager instance on every frame.
        PreviewSizeManager.getInstance().update(getWidth(), getHeight(),
                inputWidth, inputHeight,
                cameraSource.getScaleType() == ImageView.ScaleType.CENTER_INSIDE);

        // 特效处理
        ProcessOutput output = process(input);

        // 画面显示到屏幕
        if (output != null){
            // An invalid output texture is logged and not drawn, but it is still passed to the
            // encoder below.
            if(!GLES20.glIsTexture(output.getTexture())) {
                LogUtils.e("output texture not a valid texture");
            } else {
                ImageUtil.Transition transition = new ImageUtil.Transition().crop(cameraSource.getScaleType(),
                        0, output.getWidth(), output.getHeight(), surfaceWidth, surfaceHeight);

                imageUtil.drawFrameOnScreen(output.getTexture(), BytedEffectConstants.TextureFormat.Texure2D,
                        surfaceWidth, surfaceHeight, transition.getMatrix());
            }
        }

        // Receives the render thread's current EGL context, the output texture and size, and the
        // camera timestamp for every non-null output.
        if(videoEncoder != null && output != null)
            videoEncoder.onVideoData(context, EGL14.eglGetCurrentContext(), output.getTexture(), output.getWidth(), output.getHeight(),cameraSource.getTimestamp());
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        requestRender();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // 不处理为0的值
        if (width == 0 || height == 0) return;

        // Zero sizes are ignored above, so the previous surface size stays in effect.
        surfaceWidth = width;
        surfaceHeight = height;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The preferred size is applied only when both requested dimensions are non-zero, and it
        // is set before open is called.
        if(sourceConfig.getRequestWidth() != 0 && sourceConfig.getRequestHeight() != 0) {
            cameraSource.setPreferSize(sourceConfig.getRequestWidth(), sourceConfig.getRequestHeight());
        }
        cameraSource.open(textureId, this);
    }

    // 构造输入
    private ProcessInput buildInput(CameraSourceImpl source) {
        // onDrawFrame has already checked cameraSource for null, so this branch is not reached
        // from there.
        if (source == null) {
            return null;
        }
        ProcessInput input = new ProcessInput();
        frameWidth = source.getWidth();
        frameHeight = source.getHeight();
        int tempW = source.getWidth();
        int tempH = source.getHeight();

        // Defaults to the full source frame, which is kept for any ratio value other than 0, 1 or
        // 2.
        int dstWidth = source.getWidth();
        int dstHeight = source.getHeight();
        switch (ratio) {
            case 1: {
                // For a 1920x1080 source, 1920/1080 is above 4/3, so the width becomes
                // (int)(1080*4/3/2)*2 = 1440 and the height stays 1080. Halving and then doubling
                // keeps the width even.
                if ((float) tempW / tempH >= 4f / 3) {
                    dstWidth = (int) (tempH * 4f / 3 / 2) * 2;
                    dstHeight = tempH;
                } else {
                    dstHeight = (int) (tempW * 3f / 4 / 2) * 2;
                    dstWidth = tempW;
                }
                break;
            }
            case 0: {
                // For a 1280x960 source, 1280/960 is below 16/9, so the height becomes
                // (int)(1280*9/16/2)*2 = 720 and the width stays 1280.
                if ((float) tempW / tempH >= 16f / 9) {
                    dstWidth = (int) (tempH * 16f / 9 / 2) * 2;
                    dstHeight = tempH;
                } else {
                    dstHeight = (int) (tempW * 9f / 16 / 2) * 2;
                    dstWidth = tempW;
                }
                break;
            }
            case 2: {
                // Gives a square at the source height, for example 1080x1080 from 1920x1080.
                dstWidth = dstHeight;
                break;
            }
        }

        input.setTexture(source.getTexture());

        int sensorRotation = OrientationSensor.getOrientation();
        input.setSensorRotation(sensorRotation);
        int rotation;

        // 相机画面裁剪默认是基于画面中心进行的
        if (isLandscape) {
            // Subtracts 90 degrees in landscape by adding 270 instead, which keeps the value
            // non-negative: an orientation of 90 gives (90+270)%360 = 0.
            rotation = (source.getOrientation() + (360 - 90)) % 360;
        } else {
            rotation = source.getOrientation();
        }
        // The frame is copied to a new 2D texture when it is turned sideways or the source is not
        // already 2D (for example OES); otherwise the camera texture is used as it is.
        if (rotation % 180 == 90 || source.getTextureFormat() != BytedEffectConstants.TextureFormat.Texure2D) {
            // Sideways frames swap both the frame size and the target size, so a 1440x1080 target
            // becomes 1080x1440.
            if (rotation % 180 == 90) {
                frameWidth = source.getHeight();
                frameHeight = source.getWidth();
                int tmp = dstWidth;
                dstWidth = dstHeight;
                dstHeight = tmp;
            }
            ImageUtil.Transition transition = new ImageUtil.Transition();
            // Crops from the centre of the frame size to the target size, then rotates, then flips
            // with source.isFront() as the second flag.
            transition = transition.crop(ImageView.ScaleType.CENTER_CROP, 0, frameWidth, frameHeight, dstWidth, dstHeight);
            transition = transition.rotate(rotation);
            transition = transition.flip(false, source.isFront());

            input.setTexture(imageUtil.transferTextureToTexture(source.getTexture(), source.getTextureFormat(),
                    BytedEffectConstants.TextureFormat.Texure2D, source.getWidth(), source.getHeight(), transition));
        }

        // Reports the target size even when no transfer ran.
        input.setWidth(dstWidth);
        input.setHeight(dstHeight);
        return input;
    }

    // 特效处理
    public abstract ProcessOutput process(final ProcessInput input);
}
