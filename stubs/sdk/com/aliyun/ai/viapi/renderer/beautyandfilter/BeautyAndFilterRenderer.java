package com.aliyun.ai.viapi.renderer.beautyandfilter;

import android.content.Context;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Aliyun VIAPI SDK's beauty and filter renderer (BeautyAndFilterRenderer), a
 * native effect engine that no registry serves. The chosen filter and beauty levels are kept,
 * but no effect can render here: each frame passes through unchanged, and the camera's NV21
 * bytes are handed to the listener as RGBA pixels.
 */
public class BeautyAndFilterRenderer {
    private static final String TAG = "BeautyAndFilterRenderer";

    private final BeautyAndFilterListener listener;
    private final Map<String, Integer> beauty = new HashMap<>();
    private int filter;
    private ByteBuffer rgba;

    public BeautyAndFilterRenderer(Context context, BeautyAndFilterListener listener) {
        this.listener = listener;
    }

    /** 0 once the renderer is ready. */
    public int initRender(int filter) {
        this.filter = filter;
        Log.i(TAG, "effects can't render on this device; frames pass through");
        return 0;
    }

    public int processImage(int textureId, byte[] yuv, int width, int height, int cameraFace,
                            boolean isPhotoTaking, boolean openEffect) {
        if (listener != null && yuv != null && yuv.length >= width * height * 3 / 2) {
            listener.getImage(toRgba(yuv, width, height), width, height);
        }
        return textureId;
    }

    private ByteBuffer toRgba(byte[] nv21, int width, int height) {
        if (rgba == null || rgba.capacity() < width * height * 4) {
            rgba = ByteBuffer.allocateDirect(width * height * 4);
        }
        rgba.position(0);
        int frame = width * height;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int y = (nv21[j * width + i] & 0xff) - 16;
                int uv = frame + (j >> 1) * width + (i & ~1);
                int v = (nv21[uv] & 0xff) - 128;
                int u = (nv21[uv + 1] & 0xff) - 128;
                int c = 1192 * Math.max(y, 0);
                rgba.put(clamp((c + 1634 * v) >> 10));
                rgba.put(clamp((c - 833 * v - 400 * u) >> 10));
                rgba.put(clamp((c + 2066 * u) >> 10));
                rgba.put((byte) 0xff);
            }
        }
        rgba.position(0);
        return rgba;
    }

    private static byte clamp(int value) {
        return (byte) Math.max(0, Math.min(255, value));
    }

    public void setFilterEffect(int filter) {
        this.filter = filter;
    }

    public void setBeauty(int progress, String sign) {
        beauty.put(sign, progress);
    }

    public void releaseGL() {
        rgba = null;
    }

    public void renderDestroy() {
        beauty.clear();
    }
}
