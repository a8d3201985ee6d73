package com.bytedance.labcv.common.imgsrc.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.widget.ImageView;

import com.bytedance.labcv.common.imgsrc.ImageSourceProvider;
import com.bytedance.labcv.effectsdk.BytedEffectConstants;

import java.io.IOException;

/**
 * Stand-in for the ByteDance effect demo's camera source (CameraSourceImpl): opens a camera by id
 * with android.hardware.Camera and previews it into an external texture made on the GL thread.
 * A device without that camera is logged and the source stays not ready.
 */
public class CameraSourceImpl implements ImageSourceProvider<Integer> {
    private static final String TAG = "CameraSourceImpl";

    private final GLSurfaceView glView;
    private Camera camera;
    private int cameraId;
    private int texture;
    private SurfaceTexture surfaceTexture;
    private SurfaceTexture.OnFrameAvailableListener listener;
    private int preferWidth = 1280;
    private int preferHeight = 720;
    private int width;
    private int height;
    private int orientation;
    private boolean front;

    public CameraSourceImpl(Context context, GLSurfaceView glView) {
        this.glView = glView;
    }

    public void setPreferSize(int width, int height) {
        preferWidth = width;
        preferHeight = height;
    }

    @Override
    public void open(Integer id, SurfaceTexture.OnFrameAvailableListener listener) {
        this.listener = listener;
        cameraId = id == null ? 0 : id;
        if (cameraId < 0 || cameraId >= Camera.getNumberOfCameras()) {
            Log.w(TAG, "no camera " + cameraId);
            return;
        }
        try {
            camera = Camera.open(cameraId);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            orientation = info.orientation;
            front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(preferWidth, preferHeight);
            camera.setParameters(parameters);
            Camera.Size size = camera.getParameters().getPreviewSize();
            width = size.width;
            height = size.height;
            if (texture == 0) {
                int[] textures = new int[1];
                GLES20.glGenTextures(1, textures, 0);
                texture = textures[0];
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
                surfaceTexture = new SurfaceTexture(texture);
                surfaceTexture.setOnFrameAvailableListener(listener);
            }
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (RuntimeException | IOException e) {
            Log.e(TAG, "open camera " + cameraId + " failed: " + e.getMessage());
            close();
        }
    }

    /** Reopens on another camera; onChanged runs once it previews. */
    public void changeCamera(int id, Runnable onChanged) {
        glView.queueEvent(() -> {
            closeCamera();
            open(id, listener);
            if (onChanged != null) {
                onChanged.run();
            }
        });
    }

    @Override
    public void update() {
        if (surfaceTexture != null) {
            surfaceTexture.updateTexImage();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void close() {
        closeCamera();
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        texture = 0;
    }

    @Override
    public int getTexture() {
        return texture;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return ImageView.ScaleType.CENTER_CROP;
    }

    @Override
    public BytedEffectConstants.TextureFormat getTextureFormat() {
        return BytedEffectConstants.TextureFormat.Texture_Oes;
    }

    @Override
    public float[] getFov() {
        if (camera == null) {
            return new float[]{0f, 0f};
        }
        Camera.Parameters parameters = camera.getParameters();
        return new float[]{parameters.getHorizontalViewAngle(), parameters.getVerticalViewAngle()};
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    @Override
    public boolean isFront() {
        return front;
    }

    @Override
    public boolean isReady() {
        return camera != null && surfaceTexture != null;
    }

    @Override
    public long getTimestamp() {
        return surfaceTexture == null ? 0 : surfaceTexture.getTimestamp();
    }
}
