package com.aliyun.ai.viapi.util.encoder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;

/**
 * Stand-in for the Aliyun VIAPI SDK's audio encoder (MediaAudioEncoder): captures the microphone
 * as 16 kHz mono 16-bit PCM on its own thread, hands each chunk to the listener while not paused
 * and encodes it as AAC into the recording.
 */
public class MediaAudioEncoder extends MediaEncoder {
    private static final String TAG = "MediaAudioEncoder";
    public static final int SAMPLE_RATE = 16000;
    /** Bytes per chunk: 1024 samples. */
    private static final int CHUNK = 2048;

    private Thread thread;
    /** Recording time in microseconds, pauses left out. */
    private long timestamp;

    public MediaAudioEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
        super(muxer, listener);
    }

    @Override
    protected MediaCodec createCodec() throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, SAMPLE_RATE, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        return codec;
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
                    encode(data, n, timestamp);
                    samples += n / 2;
                    timestamp = samples * 1_000_000L / SAMPLE_RATE;
                    listener.onGetAudio(n == CHUNK ? data : java.util.Arrays.copyOf(data, n), timestamp);
                    // keep to real time when the microphone answers faster than it records
                    long ahead = timestamp * 1000 - (System.nanoTime() - start);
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
            encode(null, 0, timestamp);
        }
    }
}
