package com.aliyun.ai.viapi.util.encoder;

/**
 * Stand-in for the Aliyun VIAPI SDK's encoder base (MediaEncoder): joins its muxer on creation,
 * reports prepare and stop to the listener, and can pause and resume.
 */
public abstract class MediaEncoder {

    public interface MediaEncoderListener {
        void onPrepared(MediaEncoder encoder);

        void onStopped(MediaEncoder encoder);

        /** Captured PCM audio, with the recording time in nanoseconds (pauses left out). */
        void onGetAudio(byte[] data, long timestamp);
    }

    protected final MediaEncoderListener listener;
    protected volatile boolean recording;
    protected volatile boolean paused;

    protected MediaEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
        this.listener = listener;
        muxer.addEncoder(this);
    }

    void prepare() {
        listener.onPrepared(this);
    }

    void startRecording() {
        recording = true;
    }

    /** Ends the recording; the listener hears onStopped once the encoder is done. */
    void stopRecording() {
        recording = false;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
