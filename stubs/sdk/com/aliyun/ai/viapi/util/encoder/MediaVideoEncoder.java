package com.aliyun.ai.viapi.util.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGLContext;

import java.io.IOException;
import java.util.Arrays;

/**
 * Stand-in for the Aliyun VIAPI SDK's video encoder (MediaVideoEncoder), which draws the
 * rendered texture into an H.264 encoder. No GL here can read the texture back, so each frame
 * offered reaches the encoder as a plain grey YUV picture of the recording's size, stamped with
 * the recording time (pauses left out).
 */
public class MediaVideoEncoder extends MediaEncoder {
    private static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final int FRAME_RATE = 25;
    private final int width;
    private final int height;
    private final byte[] picture;
    private EGLContext sharedContext;
    private long startNs;
    private long pausedAtNs;

    public MediaVideoEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener, int width, int height) {
        super(muxer, listener);
        this.width = width;
        this.height = height;
        picture = new byte[width * height * 3 / 2];
        Arrays.fill(picture, (byte) 0x80);
    }

    @Override
    protected MediaCodec createCodec() throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * FRAME_RATE / 4);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        MediaCodec codec = MediaCodec.createEncoderByType(MIME_TYPE);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        return codec;
    }

    @Override
    protected boolean wholeSamples() {
        return true;
    }

    public void setEglContext(EGLContext context) {
        sharedContext = context;
    }

    public void updateSharedContext(EGLContext context) {
        sharedContext = context;
    }

    @Override
    void startRecording() {
        super.startRecording();
        startNs = System.nanoTime();
    }

    @Override
    public void pause() {
        super.pause();
        pausedAtNs = System.nanoTime();
    }

    @Override
    public void resume() {
        startNs += System.nanoTime() - pausedAtNs;
        super.resume();
    }

    /** False when the frame is not taken: not recording, or paused. */
    public boolean frameAvailableSoon(int textureId, float[] mvpMatrix, float[] texMatrix) {
        if (!recording || paused) {
            return false;
        }
        encode(picture, picture.length, (System.nanoTime() - startNs) / 1000);
        return true;
    }

    /** Ends the stream on the encoder's own thread, as the SDK's encoder does; onStopped comes from there. */
    @Override
    void stopRecording() {
        super.stopRecording();
        long ptsUs = (System.nanoTime() - startNs) / 1000;
        new Thread(() -> encode(null, 0, ptsUs), "MediaVideoEncoder").start();
    }
}
