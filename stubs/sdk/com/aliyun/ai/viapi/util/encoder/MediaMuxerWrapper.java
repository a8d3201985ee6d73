package com.aliyun.ai.viapi.util.encoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Aliyun VIAPI SDK's muxer (MediaMuxerWrapper): the encoders of one recording
 * and its output path. With no codec on this machine no file is written there.
 */
public class MediaMuxerWrapper {
    private final String outputPath;
    private final List<MediaEncoder> encoders = new ArrayList<>();
    private boolean started;

    public MediaMuxerWrapper(String outputPath) {
        this.outputPath = outputPath;
    }

    void addEncoder(MediaEncoder encoder) {
        encoders.add(encoder);
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void prepare() {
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
}
