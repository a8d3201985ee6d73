package com.aliyun.ai.viapi.renderer.base;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.Log;

import com.aliyun.ai.viapi.renderer.IRendererListener;

import java.io.IOException;
import java.util.Arrays;

/**
 * Stand-in for the Aliyun VIAPI SDK's Camera1 renderer (Camera1Renderer) and the device under it:
 * when the resumed view is laid out, the renderer hears that its surface was created and changed on
 * the view's GL thread, as a device's GLSurfaceView does. The camera of the wanted facing opens with
 * android.hardware.Camera and previews into the renderer's texture at 1280x720, each NV21 frame
 * handed to the renderer's onDrawFrame on the GL thread. A device without that camera is logged
 * and previews a plain grey frame 15 times a second instead.
 */
public class Camera1Renderer extends BaseRenderer {
    private static final String TAG = "Camera1Renderer";
    private static final int WIDTH = 1280;
    private static final int HEIGHT = 720;
    private static final long FRAME_MILLIS = 1000 / 15;

    private final GLSurfaceView glView;
    private Camera camera;
    private boolean open;
    private byte[] plainFrame;
    /** The running plain-frame clock; a new preview starts a new one. */
    private volatile Runnable frameClock;

    public Camera1Renderer(Context context, GLSurfaceView view, IRendererListener listener) {
        super(view, listener);
        glView = view;
    }

    @Override
    public void onResume() {
        super.onResume();
        glView.post(() -> glView.queueEvent(() -> {
            onSurfaceCreated(null, null);
            onSurfaceChanged(null, glView.getWidth(), glView.getHeight());
        }));
    }

    /** Draws the latest frame on the GL thread, unless the one before is still drawing. */
    private void handFrame() {
        if (isProcessFinished.compareAndSet(true, false)) {
            glView.queueEvent(() -> {
                onDrawFrame(null);
                isProcessFinished.set(true);
            });
        }
    }

    @Override
    public void openCamera(int cameraFacing) {
        if (mSurfaceTexture == null && mCameraTexId != 0) {
            mSurfaceTexture = new SurfaceTexture(mCameraTexId);
        }
        if (open) {
            return;
        }
        open = true;
        int id = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraFacing) {
                id = i;
                break;
            }
        }
        if (id < 0) {
            Log.w(TAG, "no camera facing " + cameraFacing + ": previewing a plain frame");
            return;
        }
        try {
            camera = Camera.open(id);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(WIDTH, HEIGHT);
            camera.setParameters(parameters);
            if (mSurfaceTexture != null) {
                camera.setPreviewTexture(mSurfaceTexture);
            }
            camera.addCallbackBuffer(new byte[WIDTH * HEIGHT * 3 / 2]);
            camera.setPreviewCallbackWithBuffer((data, cam) -> {
                mYuv420sp = data;
                cam.addCallbackBuffer(data);
                handFrame();
            });
        } catch (RuntimeException | IOException e) {
            Log.e(TAG, "openCamera failed: " + e.getMessage());
            closeCamera();
        }
    }

    @Override
    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        } else if (open && !mIsPreview) {
            if (plainFrame == null) {
                plainFrame = new byte[WIDTH * HEIGHT * 3 / 2];
                Arrays.fill(plainFrame, (byte) 0x80);
            }
            Handler handler = mTaskHandler;
            frameClock = new Runnable() {
                @Override
                public void run() {
                    if (frameClock != this) {
                        return;
                    }
                    mYuv420sp = plainFrame;
                    handFrame();
                    handler.postDelayed(this, FRAME_MILLIS);
                }
            };
            handler.postDelayed(frameClock, FRAME_MILLIS);
        }
        mIsPreview = open;
    }

    @Override
    public void closeCamera() {
        mIsPreview = false;
        open = false;
        frameClock = null;
        if (camera != null) {
            camera.setPreviewCallbackWithBuffer(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.closeCamera();
    }
}
