/*
 * Renders camera frames on a GLSurfaceView: each draw latches the newest image into an external
 * OES texture, copies the latest YUV buffer and gives both to an IRendererListener, which returns
 * the texture to show. If that texture is valid it is drawn directly; otherwise the raw camera
 * texture is drawn through an offscreen pass. Camera work (open, start preview, close, switch)
 * runs on a background HandlerThread, while GL setup and teardown run on the GL thread. onResume
 * must run before the surface is created, because onSurfaceCreated posts to the task handler.
 * Optional timing callbacks and a 10-frame FPS sample report cost per frame.
 */
package com.aliyun.ai.viapi.renderer.base;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;

import com.aliyun.ai.viapi.gles.filter.CameraTexFilter;
import com.aliyun.ai.viapi.gles.filter.Normal2DTexFilter;
import com.aliyun.ai.viapi.gles.util.OpenGLUtil;
import com.aliyun.ai.viapi.renderer.IRendererListener;
import com.aliyun.ai.viapi.renderer.IRendererTimeListener;
import com.aliyun.ai.viapi.renderer.TextureMatrix;
import com.aliyun.ai.viapi.util.Logs;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BaseRenderer implements GLSurfaceView.Renderer {

    private static final String TAG = "BaseRenderer";

    /**
     * Frames per FPS sample.
     */
    private static final int TIME = 10;
    private static final int NANO_IN_ONE_NANO_SECOND = 1_000_000_000;
    public SurfaceTexture mSurfaceTexture;

    /**
     * Latest camera frame, read once per draw and then copied; it is not written in this class.
     */
    public byte[] mYuv420sp;
    /**
     * Fixed 1280x720 size passed to the listener and to the crop matrix, whatever the surface
     * size.
     */
    private final int mTextureWidth;
    private final int mTextureHeight;
    /**
     * Overwritten each frame by the SurfaceTexture transform; a copy keeps the shared constant
     * unchanged.
     */
    private final float[] mTexMatrix;
    private final float[] mTex2Matrix;
    public float[] mMvpMatrix;
    /**
     * True while switchCamera reopens the camera; drawing and requestRender are skipped meanwhile.
     */
    public volatile boolean mIsStopPreview;
    public int mCameraTexId;

    public volatile AtomicBoolean isProcessFinished = new AtomicBoolean(true);
    /**
     * Camera task handler; null before onResume and after onPause.
     */
    public Handler mTaskHandler;
    private final GLSurfaceView mGlSurfaceView;
    /**
     * Snapshot buffer, allocated at the first frame's length and then reused; closeCamera clears
     * it so the next frame allocates again.
     */
    private byte[] mYuv420spCopy;
    /**
     * Guards mCameraFace, which the task thread and callers both touch.
     */
    private final Object mCameraLock = new Object();
    private int mCameraFace = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Must be true for the listener and drawing to run; it is not set in this class.
     */
    public boolean mIsPreview;
    /**
     * FPS
     */
    private int mCurrentFrameCnt = 0;
    /**
     * Time at which the previous FPS sample ended.
     */
    private long mLastOneHundredFrameTimeStamp = 0;
    private boolean mNeedMarkTimeCost = false;
    private IRendererTimeListener markFPSListener;

    private final IRendererListener mIRendererListener;
    public int mViewWidth;
    public int mViewHeight;
    private CameraTexFilter mCameraTexFilter;
    private Normal2DTexFilter mNormal2DTexFilter;
    public boolean mIsVertical;

    public BaseRenderer(GLSurfaceView view, IRendererListener listener) {
        this(view, listener, true);
    }

    /**
     * In vertical mode the camera transform and crop matrix are used; otherwise a flipped identity
     * matrix is used.
     */
    public BaseRenderer(GLSurfaceView view, IRendererListener listener, boolean isVertical) {
        mTextureWidth = 1280;
        mTextureHeight = 720;
        mTexMatrix = Arrays.copyOf(TextureMatrix.TEXTURE_MATRIX, TextureMatrix.TEXTURE_MATRIX.length);
        mTex2Matrix = Arrays.copyOf(OpenGLUtil.IDENTITY_MATRIX, OpenGLUtil.IDENTITY_MATRIX.length);
        this.mIsVertical = isVertical;
        this.mGlSurfaceView = view;
        this.mIRendererListener = listener;
    }

    /**
     * Runs on the GL thread, queued by onPause, because the texture and filters must be deleted
     * while the context is current. A null mSurfaceTexture then makes onDrawFrame return early.
     */
    private void release() {
        if (mCameraTexId != 0) {
            GLES20.glDeleteTextures(1, new int[]{mCameraTexId}, 0);
            mCameraTexId = 0;
        }
        if (mCameraTexFilter != null) {
            mCameraTexFilter.release();
            mCameraTexFilter = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }

        if (mNormal2DTexFilter != null) {
            mNormal2DTexFilter.release();
            mNormal2DTexFilter = null;
        }

        mIRendererListener.onSurfaceDestroy();
    }

    private void startTaskThread() {
        HandlerThread handlerThread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        mTaskHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * quitSafely still runs tasks already queued, such as the closeCamera that onPause posts just
     * before calling this.
     */
    private void stopTaskThread() {
        if (mTaskHandler != null) {
            mTaskHandler.getLooper().quitSafely();
            mTaskHandler = null;
        }
    }

    public void closeCamera() {
        mYuv420sp = null;
        mYuv420spCopy = null;
    }

    /**
     * No-op here; called on the task thread after onResume and after onSurfaceCreated.
     */
    public void openCamera(int cameraFacing) {

    }

    public void startPreview() {

    }

    public int getCameraFace() {
        synchronized (mCameraLock) {
            return mCameraFace;
        }
    }


    /**
     * After every TIME frames, fps = 1e9 * TIME / elapsed ns. Example: 10 frames over 333,333,333
     * ns gives 30.0.
     */
    public void markFPSAndRenderTime() {
        if (!mNeedMarkTimeCost) {
            return;
        }
        mCurrentFrameCnt++;
        if (mCurrentFrameCnt == TIME) {
            mCurrentFrameCnt = 0;
            double frameRate = NANO_IN_ONE_NANO_SECOND * 1.0f * TIME
                    / ((System.nanoTime() - mLastOneHundredFrameTimeStamp));
            mLastOneHundredFrameTimeStamp = System.nanoTime();
            Logs.d(TAG, "markFPSAndRenderTime: fps" + frameRate);
            if (markFPSListener != null) {
                markFPSListener.onFpsChange(frameRate);
            }
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Returns before requestRender, so this path does not schedule the next frame.
        if (mSurfaceTexture == null) {
            return;
        }
        markFPSAndRenderTime();
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        long timestamp = 0L;
       // A failed latch is only logged; the frame goes on with the previous image and matrices.
       try {
           mSurfaceTexture.updateTexImage();
           mSurfaceTexture.getTransformMatrix(mTexMatrix);
           mSurfaceTexture.getTransformMatrix(mTex2Matrix);
       }catch(Exception e) {
           Logs.e(TAG,"onDrawFrame e: " + e.toString());
       }
        int tex = -1;
        if (!mIsStopPreview && mIsPreview) {
            // Reads the fields once, so a concurrent closeCamera nulling them cannot change this
            // frame partway through.
            byte[] yuv420sp = mYuv420sp;
            byte[] yuvCopy = mYuv420spCopy;
            if (yuv420sp != null) {
                if (yuvCopy == null) {
                    yuvCopy = new byte[yuv420sp.length];
                    mYuv420spCopy = yuvCopy;
                }
                // The listener works on this stable copy while the producer may replace mYuv420sp.
                System.arraycopy(yuv420sp, 0, yuvCopy, 0, yuv420sp.length);
            }

            if (yuv420sp != null) {
                if (mIsPreview) {
                    if (markFPSListener != null) {
                        markFPSListener.onCompose2dTexIdBeginTime();
                    }
                    timestamp = mSurfaceTexture.getTimestamp();
                    // Returns the texture to show; tex stays -1 when no buffer has arrived.
                    tex = mIRendererListener.onDrawFrame(yuvCopy, mCameraTexId,
                            mTextureWidth, mTextureHeight, mMvpMatrix, mTexMatrix, timestamp);

                    if (markFPSListener != null) {
                        markFPSListener.onCompose2dTexIdEndTime();
                    }
                }
            }

            // Only a positive id other than the camera texture is drawn directly; for example, a
            // listener returning mCameraTexId falls through to the raw camera path.
            if ((tex > 0) && (tex != mCameraTexId)) {
                if (markFPSListener != null) {
                    markFPSListener.onFrameOnScreenBeginTime();
                }

                if (mIsVertical) {
                    //vertical
                    mNormal2DTexFilter.drawFrame(tex, mTexMatrix, mMvpMatrix, mViewWidth, mViewHeight);
                }else {
                    //horizontal
                    Matrix.setIdentityM(mMvpMatrix, 0);
                    // mMvpMatrix is replaced in place, so the crop matrix from onSurfaceChanged is
                    // lost until the surface size changes.
                    OpenGLUtil.flip(mMvpMatrix, false, true);
                    mNormal2DTexFilter.drawFrame(tex, OpenGLUtil.IDENTITY_MATRIX, mMvpMatrix, mViewWidth, mViewHeight);
                }
                if (markFPSListener != null) {
                    markFPSListener.onFrameOnScreenEndTime();
                }
            }else if (mCameraTexId > 0){
                if (markFPSListener != null) {
                    markFPSListener.onFrameOnScreenBeginTime();
                }

                // The OES camera texture is first drawn into a 2D texture offscreen, then shown
                // with the camera transform and crop matrix.
                int texId = mCameraTexFilter.drawFrameOffScreen(mCameraTexId, mViewWidth, mViewHeight, OpenGLUtil.IDENTITY_MATRIX,
                        OpenGLUtil.IDENTITY_MATRIX);
                mNormal2DTexFilter.drawFrame(texId, mTexMatrix, mMvpMatrix, mViewWidth, mViewHeight);

                if (markFPSListener != null) {
                    markFPSListener.onFrameOnScreenEndTime();
                }
            }
        }

        // Set on every frame, including ones skipped by the preview flags.
        isProcessFinished.set(true);
        // Keeps a continuous draw loop going by asking for the next frame from inside this one.
        if (!mIsStopPreview) {
            mGlSurfaceView.requestRender();
        }

        if (markFPSListener != null) {
            markFPSListener.onTotalRenderTime();
        }
    }

    /**
     * Releases GL resources on the GL thread, waiting up to 500 ms. It then pauses the view and
     * queues closeCamera before the task looper quits.
     */
    public void onPause() {
        CountDownLatch latch = new CountDownLatch(1);
        mGlSurfaceView.queueEvent(() -> {
            release();
            latch.countDown();
        });
        try {
            // The timeout bounds the wait if the GL thread never runs the event; interruption is
            // ignored.
            latch.await(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        }
        mGlSurfaceView.onPause();
        mTaskHandler.post(this::closeCamera);
        stopTaskThread();
    }

    /**
     * The task thread must exist before the view resumes, because onSurfaceCreated posts to it.
     */
    public void onResume() {
        startTaskThread();
        // onSurfaceCreated posts the same open and start pair, so both may run for one resume.
        mTaskHandler.post(() -> {
            Log.d(TAG, "onResume" + mCameraTexId);
            openCamera(mCameraFace);
            startPreview();
        });
        mGlSurfaceView.onResume();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.d(TAG, "onSurfaceChanged " + width + "," + height);
        GLES20.glViewport(0, 0, width, height);
        // The crop matrix is rebuilt only when the size changes; note that the texture height is
        // passed before its width.
        if (mViewWidth != width || mViewHeight != height) {
            mMvpMatrix = OpenGLUtil.changeMvpMatrixCrop(width, height, mTextureHeight,
                    mTextureWidth);
        }
        mViewWidth = width;
        mViewHeight = height;
        mIRendererListener.onSurfaceChanged(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        OpenGLUtil.printVersionInfo();

        if (mNormal2DTexFilter != null) {
            mNormal2DTexFilter.release();
            mNormal2DTexFilter = null;
        }
        mNormal2DTexFilter = new Normal2DTexFilter();

        if (mCameraTexFilter != null) {
            mCameraTexFilter.release();
            mCameraTexFilter = null;
        }
        mCameraTexFilter = new CameraTexFilter();

        mCameraTexId = OpenGLUtil.createTextureObject(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);

        mIRendererListener.onSurfaceCreated();

        // Needs a non-null mTaskHandler, so onResume must already have run.
        mTaskHandler.post(() -> {
            Log.d(TAG, "onSurfaceCreated" + mCameraTexId);
            openCamera(mCameraFace);
            startPreview();
            isProcessFinished.set(true);
        });
    }

    /**
     * Takes effect on the next openCamera.
     */
    public void setCameraFaceBack() {
        synchronized (mCameraLock) {
            mCameraFace = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
    }

    /**
     * Its callbacks are invoked on the GL thread from onDrawFrame.
     */
    public void setMarkFPSListener(IRendererTimeListener markFPSListener) {
        this.markFPSListener = markFPSListener;
    }

    public void setNeedMarkTimeCost(boolean mNeedMarkTimeCost) {
        this.mNeedMarkTimeCost = mNeedMarkTimeCost;
    }

    /**
     * Does nothing unless the task thread is running. On that thread it stops preview, toggles the
     * facing under the lock, reopens the camera and then resumes preview.
     */
    public void switchCamera() {
        if (mTaskHandler == null) {
            return;
        }
        mTaskHandler.post(
                () -> {
                    mIsStopPreview = true;
                    synchronized (mCameraLock) {
                        mCameraFace = mCameraFace == Camera.CameraInfo.CAMERA_FACING_FRONT
                                ? Camera.CameraInfo.CAMERA_FACING_BACK
                                : Camera.CameraInfo.CAMERA_FACING_FRONT;
                    }
                    closeCamera();
                    openCamera(mCameraFace);
                    startPreview();
                    mIsStopPreview = false;
                });
    }
}
