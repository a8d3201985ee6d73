package com.aliyun.ai.viapi.renderer.base;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.aliyun.ai.viapi.renderer.IRendererListener;

import java.io.IOException;

/**
 * Stand-in for the Aliyun VIAPI SDK's Camera1 renderer (Camera1Renderer): opens the camera of the
 * wanted facing with android.hardware.Camera, previews into the renderer's texture at 1280x720
 * and hands each NV21 frame to the renderer. A device without that camera is logged and shows
 * nothing.
 */
public class Camera1Renderer extends BaseRenderer {
    private static final String TAG = "Camera1Renderer";

    private final GLSurfaceView glView;
    private Camera camera;

    public Camera1Renderer(Context context, GLSurfaceView view, IRendererListener listener) {
        super(view, listener);
        glView = view;
    }

    @Override
    public void openCamera(int cameraFacing) {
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
            Log.w(TAG, "no camera facing " + cameraFacing);
            return;
        }
        try {
            camera = Camera.open(id);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(1280, 720);
            camera.setParameters(parameters);
            if (mSurfaceTexture == null && mCameraTexId != 0) {
                mSurfaceTexture = new SurfaceTexture(mCameraTexId);
            }
            if (mSurfaceTexture != null) {
                camera.setPreviewTexture(mSurfaceTexture);
            }
            camera.addCallbackBuffer(new byte[1280 * 720 * 3 / 2]);
            camera.setPreviewCallbackWithBuffer((data, cam) -> {
                mYuv420sp = data;
                cam.addCallbackBuffer(data);
                glView.requestRender();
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
            mIsPreview = true;
        }
    }

    @Override
    public void closeCamera() {
        mIsPreview = false;
        if (camera != null) {
            camera.setPreviewCallbackWithBuffer(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.closeCamera();
    }
}
