package com.aliyun.ai.viapi.util.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Stand-in for the Aliyun VIAPI SDK's encoder base (MediaEncoder): joins its muxer on creation,
 * runs a MediaCodec encoder from prepare to stop, writes what it encodes to the muxer, reports
 * prepare and stop to the listener, and can pause and resume.
 */
public abstract class MediaEncoder {
    private static final String TAG = "MediaEncoder";
    /** Microseconds to wait for a codec buffer. */
    private static final long TIMEOUT_US = 10_000;

    public interface MediaEncoderListener {
        void onPrepared(MediaEncoder encoder);

        void onStopped(MediaEncoder encoder);

        /** Captured PCM audio, with the recording time in microseconds (pauses left out). */
        void onGetAudio(byte[] data, long timestamp);
    }

    protected final MediaEncoderListener listener;
    private final MediaMuxerWrapper muxer;
    protected volatile boolean recording;
    protected volatile boolean paused;
    private MediaCodec codec;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private int track = -1;
    private boolean ended;

    protected MediaEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
        this.listener = listener;
        this.muxer = muxer;
        muxer.addEncoder(this);
    }

    /** The configured encoder of this stream. */
    protected abstract MediaCodec createCodec() throws IOException;

    void prepare() throws IOException {
        codec = createCodec();
        listener.onPrepared(this);
    }

    void startRecording() {
        codec.start();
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

    /** True where a sample is one input buffer (a video frame): what the buffer can't hold is cut off. */
    protected boolean wholeSamples() {
        return false;
    }

    /**
     * Queues length bytes of data presented at ptsUs, in as many input buffers as they need, and
     * writes what comes out. A null data ends the stream.
     */
    protected synchronized void encode(byte[] data, int length, long ptsUs) {
        if (ended) {
            return;
        }
        int offset = 0;
        for (int waits = 0; waits < 100; ) {
            int index = codec.dequeueInputBuffer(TIMEOUT_US);
            if (index < 0) {
                waits++;
                drain();
                continue;
            }
            ByteBuffer input = codec.getInputBuffer(index);
            input.clear();
            if (data == null) {
                codec.queueInputBuffer(index, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                break;
            }
            int n = Math.min(input.remaining(), length - offset);
            input.put(data, offset, n);
            codec.queueInputBuffer(index, 0, n, ptsUs, 0);
            offset += n;
            drain();
            if (offset >= length || wholeSamples()) {
                break;
            }
        }
        if (data == null) {
            ended = true;
            drainToEnd();
        }
    }

    /** Writes the output the codec has ready to the muxer. */
    private boolean drain() {
        while (true) {
            int index = codec.dequeueOutputBuffer(info, 0);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat format = codec.getOutputFormat();
                track = muxer.addTrack(format);
            } else if (index >= 0) {
                ByteBuffer output = codec.getOutputBuffer(index);
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0 && track >= 0) {
                    output.position(info.offset).limit(info.offset + info.size);
                    muxer.writeSampleData(track, output, info);
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return true;
                }
            } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                return false;
            }
        }
    }

    /** Drains up to the end of the stream, then frees the codec and tells the muxer and listener. */
    private void drainToEnd() {
        try {
            for (int i = 0; i < 100 && !drain(); i++) {
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (RuntimeException e) {
            Log.e(TAG, "encoder failed: " + e.getMessage());
        }
        codec.stop();
        codec.release();
        muxer.encoderStopped();
        listener.onStopped(this);
    }
}
