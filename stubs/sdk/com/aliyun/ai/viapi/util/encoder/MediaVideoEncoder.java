package com.aliyun.ai.viapi.util.encoder;

import android.opengl.EGLContext;
import android.util.Log;

/**
 * Stand-in for the Aliyun VIAPI SDK's video encoder (MediaVideoEncoder), which draws the
 * rendered texture into a hardware encoder's surface. No video codec runs on this machine: the
 * frames offered are counted and dropped.
 */
public class MediaVideoEncoder extends MediaEncoder {
    private final int width;
    private final int height;
    private EGLContext sharedContext;
    private long frames;

    public MediaVideoEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener, int width, int height) {
        super(muxer, listener);
        this.width = width;
        this.height = height;
    }

    public void setEglContext(EGLContext context) {
        sharedContext = context;
    }

    public void updateSharedContext(EGLContext context) {
        sharedContext = context;
    }

    /** False when the frame is not taken: not recording, or paused. */
    public boolean frameAvailableSoon(int textureId, float[] mvpMatrix, float[] texMatrix) {
        if (!recording || paused) {
            return false;
        }
        frames++;
        return true;
    }

    @Override
    void stopRecording() {
        super.stopRecording();
        Log.i("MediaVideoEncoder", frames + " frames of " + width + "x" + height + " not encoded: no video codec here");
        listener.onStopped(this);
    }
}
