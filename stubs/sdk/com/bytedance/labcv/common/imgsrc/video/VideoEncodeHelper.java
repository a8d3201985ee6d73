package com.bytedance.labcv.common.imgsrc.video;

import android.content.Context;
import android.opengl.EGLContext;
import android.util.Log;

import com.bytedance.labcv.common.VideoRecordingListener;

/**
 * Stand-in for the ByteDance effect demo's video encoder (VideoEncodeHelper), which draws each
 * frame into a hardware encoder's surface. No video codec runs on this machine: frames are
 * counted and dropped.
 */
public class VideoEncodeHelper {
    private final boolean landscape;
    private VideoRecordingListener listener;
    private long frames;

    public VideoEncodeHelper(boolean landscape) {
        this.landscape = landscape;
    }

    public void setVideoRecordingListener(VideoRecordingListener listener) {
        this.listener = listener;
    }

    public void onVideoData(Context context, EGLContext eglContext, int texture, int width, int height, long timestamp) {
        frames++;
    }

    public void destroy() {
        Log.i("VideoEncodeHelper", frames + " frames not encoded: no video codec here");
        listener = null;
    }
}
