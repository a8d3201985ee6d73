package com.aliyun.ai.viapi.util.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Aliyun VIAPI SDK's muxer (MediaMuxerWrapper): the encoders of one recording
 * and an MP4 MediaMuxer at its output path. The muxer starts once every encoder has added its
 * track and stops once every encoder has stopped.
 */
public class MediaMuxerWrapper {
    private static final String TAG = "MediaMuxerWrapper";
    private final String outputPath;
    private final MediaMuxer muxer;
    private final List<MediaEncoder> encoders = new ArrayList<>();
    private boolean started;
    private int tracks;
    private int stopped;
    private boolean muxing;

    public MediaMuxerWrapper(String outputPath) throws IOException {
        this.outputPath = outputPath;
        muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    void addEncoder(MediaEncoder encoder) {
        encoders.add(encoder);
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void prepare() throws IOException {
        for (MediaEncoder encoder : encoders) {
            encoder.prepare();
        }
    }

    public synchronized void startRecording() {
        started = true;
        for (MediaEncoder encoder : encoders) {
            encoder.startRecording();
        }
    }

    public synchronized void stopRecording() {
        if (!started) {
            return;
        }
        started = false;
        for (MediaEncoder encoder : encoders) {
            encoder.stopRecording();
        }
    }

    public synchronized boolean isStarted() {
        return started;
    }

    /** The muxer track for an encoder's output format; the muxer starts with the last one. */
    synchronized int addTrack(MediaFormat format) {
        int track = muxer.addTrack(format);
        if (++tracks == encoders.size()) {
            muxer.start();
            muxing = true;
        }
        return track;
    }

    /** Samples that come before every track is added are dropped. */
    synchronized void writeSampleData(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
        if (muxing) {
            muxer.writeSampleData(track, data, info);
        }
    }

    /** Called once by each encoder when it has stopped; the last one closes the file. */
    synchronized void encoderStopped() {
        if (++stopped < encoders.size()) {
            return;
        }
        try {
            if (muxing) {
                muxer.stop();
            }
            muxer.release();
        } catch (IllegalStateException e) {
            Log.e(TAG, "closing " + outputPath + " failed: " + e.getMessage());
        }
        muxing = false;
    }
}
