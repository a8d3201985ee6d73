package com.bytedance.labcv.common.imgsrc.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * Stand-in for the ByteDance effect demo's microphone recorder (AudioRecorder): 16 kHz mono
 * 16-bit PCM read on its own thread and handed to the stream listener, with the time recorded
 * so far in milliseconds; pausing stops the reading. A missing microphone is reported through
 * onRecordError.
 */
public class AudioRecorder {
    private static final int SAMPLE_RATE = 16000;
    private static AudioRecorder instance;

    public interface AudioRecorderListener {
        void onAudioReady();

        void onRecordError(String msg);
    }

    private AudioRecorderListener listener;
    private AudioRecord record;
    private Thread thread;
    private volatile boolean running;
    private volatile boolean paused;

    public static synchronized AudioRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    public void setListener(AudioRecorderListener listener) {
        this.listener = listener;
    }

    public synchronized void startRecord(RecordStreamListener stream) {
        if (running) {
            return;
        }
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 3200);
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size * 2);
        } catch (RuntimeException e) {
            record = null;
        }
        if (record == null || record.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e("AudioRecorder", "microphone not available");
            if (record != null) {
                record.release();
                record = null;
            }
            if (listener != null) {
                listener.onRecordError("microphone not available");
            }
            return;
        }
        running = true;
        paused = false;
        record.startRecording();
        if (listener != null) {
            listener.onAudioReady();
        }
        final AudioRecord source = record;
        thread = new Thread(() -> {
            long samples = 0;
            byte[] buffer = new byte[size];
            while (running) {
                if (paused) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        return;
                    }
                    continue;
                }
                int n = source.read(buffer, 0, buffer.length);
                if (n > 0) {
                    samples += n / 2;
                    stream.recordOfByte(java.util.Arrays.copyOf(buffer, n), n, 1, samples * 1000 / SAMPLE_RATE);
                }
            }
        }, "AudioRecorder");
        thread.start();
    }

    public void pauseRecord() {
        paused = true;
    }

    public void resumeRecord() {
        paused = false;
    }

    public synchronized void stopRecord() {
        running = false;
        if (thread != null) {
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
        if (record != null) {
            record.stop();
        }
    }

    public synchronized void release() {
        stopRecord();
        if (record != null) {
            record.release();
            record = null;
        }
    }
}
