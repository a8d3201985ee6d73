package ai.cyvato.si_script.utils.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import app.login.util.TimeUtils;

/**
 * Records the microphone as 16 kHz mono 16-bit PCM. Each chunk goes to the listener given to
 * start() with the recording time so far (pauses left out); stop() writes the WAV file named by
 * prepare() (TimeUtils.getAudioPath) and then tells the callback.
 */
public class AudioRecorder {

    public static final String TAG = "AudioRecorder";
    public static final int SAMPLE_RATE = 16000;

    public enum Status {
        STATUS_NO_READY,
        STATUS_READY,
        STATUS_START,
        STATUS_PAUSE,
        STATUS_STOP
    }

    public interface AudioDataCallback {
        /** A chunk of PCM: data[offset, offset + length), recorded time so far in nanoseconds. */
        default void recordOfByte(byte[] data, int offset, int length, long time) {
        }

        /** The WAV file is written. */
        void onMakeWavComplete();
    }

    public final Context context;
    public Status status = Status.STATUS_NO_READY;
    /** Told when the WAV file is written. */
    public AudioDataCallback callback;
    /** Seconds recorded so far, pauses left out. */
    public int timer;
    /** Start of the current pause; on resume the caller turns it into the pause's length. */
    public long pauseTime;
    /** Nanoseconds spent paused, left out of the recorded time. */
    public long pausedDuration;

    public String fileName;
    public AudioRecord audioRecord;
    public int bufferSize;
    public long startTime;
    public Thread thread;

    public static AudioRecorder create(Context context) {
        return new AudioRecorder(context);
    }

    public AudioRecorder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Names the recording; the WAV goes to TimeUtils.getAudioPath(context, fileName).
     */
    public void prepare(String fileName) {
        this.fileName = fileName;
        bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize <= 0) {
            bufferSize = SAMPLE_RATE * 2 / 10;
        }
        status = Status.STATUS_READY;
    }

    /**
     * Starts from READY or STOP, or resumes from PAUSE; chunks go to listener (may be null).
     */
    public void start(AudioDataCallback listener) {
        if (status == Status.STATUS_NO_READY || status == Status.STATUS_START || fileName == null) {
            Log.e(TAG, "start in status " + status);
            return;
        }
        boolean resume = status == Status.STATUS_PAUSE;
        if (!resume) {
            timer = 0;
            pauseTime = 0;
            pausedDuration = 0;
            startTime = System.nanoTime();
            new File(pcmPath()).delete();
        }
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            audioRecord.startRecording();
        } catch (Exception e) {
            Log.e(TAG, "start", e);
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
            return;
        }
        status = Status.STATUS_START;
        thread = new Thread(() -> writePcm(listener));
        thread.start();
    }

    public void pause() {
        if (status != Status.STATUS_START) {
            return;
        }
        status = Status.STATUS_PAUSE;
        pauseTime = System.nanoTime();
        stopRecord();
    }

    /**
     * Ends the recording and writes the WAV file; the callback is told once it is there.
     */
    public void stop() {
        if (status != Status.STATUS_START && status != Status.STATUS_PAUSE) {
            return;
        }
        status = Status.STATUS_STOP;
        stopRecord();
        try {
            pcmToWav(pcmPath(), TimeUtils.getAudioPath(context, fileName));
        } catch (IOException e) {
            Log.e(TAG, "pcmToWav", e);
            return;
        }
        new File(pcmPath()).delete();
        if (callback != null) {
            callback.onMakeWavComplete();
        }
    }

    public void release() {
        if (status == Status.STATUS_START || status == Status.STATUS_PAUSE) {
            status = Status.STATUS_STOP;
            stopRecord();
        }
        status = Status.STATUS_NO_READY;
    }

    public void stopRecord() {
        AudioRecord record = audioRecord;
        audioRecord = null;
        if (thread != null) {
            try {
                thread.join(1000);
            } catch (InterruptedException ignored) {
            }
            thread = null;
        }
        if (record != null) {
            try {
                record.stop();
            } catch (Exception ignored) {
            }
            record.release();
        }
    }

    public String pcmPath() {
        return new File(context.getCacheDir(), fileName + ".pcm").getAbsolutePath();
    }

    public void writePcm(AudioDataCallback listener) {
        byte[] buffer = new byte[bufferSize];
        try (FileOutputStream out = new FileOutputStream(pcmPath(), true)) {
            while (status == Status.STATUS_START) {
                AudioRecord record = audioRecord;
                if (record == null) {
                    break;
                }
                int read = record.read(buffer, 0, buffer.length);
                if (read <= 0) {
                    // Nothing recorded yet (the device's read normally blocks instead).
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        break;
                    }
                    continue;
                }
                out.write(buffer, 0, read);
                long time = System.nanoTime() - startTime - pausedDuration;
                timer = (int) (time / 1000000000L);
                if (listener != null) {
                    listener.recordOfByte(java.util.Arrays.copyOf(buffer, read), 0, read, time);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "writePcm", e);
        }
    }

    /**
     * Copies the PCM file behind a 44-byte WAV header.
     */
    public static void pcmToWav(String pcmPath, String wavPath) throws IOException {
        File pcm = new File(pcmPath);
        long dataLength = pcm.exists() ? pcm.length() : 0;
        try (RandomAccessFile wav = new RandomAccessFile(wavPath, "rw")) {
            wav.setLength(0);
            wav.write(wavHeader(dataLength, SAMPLE_RATE, 1, 16));
            if (dataLength > 0) {
                try (java.io.FileInputStream in = new java.io.FileInputStream(pcm)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        wav.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    public static byte[] wavHeader(long dataLength, int sampleRate, int channels, int bits) {
        long byteRate = (long) sampleRate * channels * bits / 8;
        long riffLength = dataLength + 36;
        byte[] h = new byte[44];
        System.arraycopy("RIFF".getBytes(), 0, h, 0, 4);
        putInt(h, 4, riffLength);
        System.arraycopy("WAVEfmt ".getBytes(), 0, h, 8, 8);
        putInt(h, 16, 16);
        h[20] = 1;
        h[22] = (byte) channels;
        putInt(h, 24, sampleRate);
        putInt(h, 28, byteRate);
        h[32] = (byte) (channels * bits / 8);
        h[34] = (byte) bits;
        System.arraycopy("data".getBytes(), 0, h, 36, 4);
        putInt(h, 40, dataLength);
        return h;
    }

    public static void putInt(byte[] b, int at, long v) {
        b[at] = (byte) (v & 0xff);
        b[at + 1] = (byte) ((v >> 8) & 0xff);
        b[at + 2] = (byte) ((v >> 16) & 0xff);
        b[at + 3] = (byte) ((v >> 24) & 0xff);
    }
}
