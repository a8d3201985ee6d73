package com.aliyun.ai.viapi.util.encoder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * Stand-in for the Aliyun VIAPI SDK's audio encoder (MediaAudioEncoder): captures the microphone
 * as 16 kHz mono 16-bit PCM on its own thread and hands each chunk to the listener while not
 * paused. No audio codec runs on this machine, so nothing is encoded into the file.
 */
public class MediaAudioEncoder extends MediaEncoder {
    private static final String TAG = "MediaAudioEncoder";
    public static final int SAMPLE_RATE = 16000;
    /** Bytes per chunk: 1024 samples. */
    private static final int CHUNK = 2048;

    private Thread thread;

    public MediaAudioEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
        super(muxer, listener);
    }

    @Override
    void startRecording() {
        super.startRecording();
        thread = new Thread(this::capture, TAG);
        thread.start();
    }

    private void capture() {
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, CHUNK) * 4);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                Log.e(TAG, "microphone not available");
            } else {
                record.startRecording();
                long samples = 0;
                long start = System.nanoTime();
                while (recording) {
                    if (paused) {
                        Thread.sleep(20);
                        start += 20_000_000L;
                        continue;
                    }
                    byte[] data = new byte[CHUNK];
                    int n = record.read(data, 0, CHUNK);
                    if (n <= 0) {
                        Thread.sleep(10);
                        continue;
                    }
                    samples += n / 2;
                    long timestamp = samples * 1_000_000_000L / SAMPLE_RATE;
                    listener.onGetAudio(n == CHUNK ? data : java.util.Arrays.copyOf(data, n), timestamp);
                    // keep to real time when the microphone answers faster than it records
                    long ahead = timestamp - (System.nanoTime() - start);
                    if (ahead > 0) {
                        Thread.sleep(ahead / 1_000_000L);
                    }
                }
                record.stop();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (RuntimeException e) {
            Log.e(TAG, "audio capture failed: " + e.getMessage());
        } finally {
            if (record != null) {
                record.release();
            }
            listener.onStopped(this);
        }
    }
}
