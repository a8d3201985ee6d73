/*
 * Records microphone audio as AAC into an MPEG-4 file. The constructor configures and starts the
 * encoder and the AudioRecord, and it starts a dedicated looper thread. startRecord posts a
 * message that sets the base time and begins a self-reposting step loop. That loop reads PCM
 * chunks, queues them with timestamps adjusted for pauses, and writes encoded output once the
 * encoder reports its format. stopAudRecord marks the stream ended and waits while the thread
 * drains the encoder and quits, after which the listener gets the output path. release stops the
 * codec, recorder and muxer the thread uses, so it belongs after that.
 */
package com.bytedance.labcv.common.imgsrc.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.bytedance.labcv.common.VideoRecordingListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class AudioEncoderCore {
    private MediaCodec mAudioEnc;

    private String audioMime = "audio/mp4a-latm";
    private int audioRate = 128 * 1000;
    private int sampleRate = 16000;
    private int channelCount = 1;
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    private AudioRecord mRecorder;
    private int bufferSize;
    private MediaMuxer mMuxer = null;

    private boolean mMuxerStarted;

    private int mAudioTrackIndex;
    private static final String TAG = "AudioEncoderCore";
    private static final boolean VERBOSE = false;
    private String mPath;
    private Object lock = new Object();
    private AudioEncoder audioRecorder;
    private Thread audioThread;

    public VideoRecordingListener mVideoRecordingListener;

    public AudioEncoderCore(String outputFile) throws IOException {
        mPath = outputFile;
        MediaFormat mediaFormat = MediaFormat.createAudioFormat(audioMime, sampleRate, channelCount);
        mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, audioRate);

        mAudioEnc = MediaCodec.createEncoderByType(audioMime);
        mAudioEnc.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // 640 bytes of 16-bit mono PCM is 320 samples, or 20 ms at 16 kHz. The AudioRecord buffer
        // is at least the platform minimum, but each read still asks for only 640 bytes.
        bufferSize = 640;
        mRecorder = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER, sampleRate, channelConfig, audioFormat,
                Math.max(bufferSize, AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat)));
        // Capture and encoding start here at construction, not at startRecord.
        mAudioEnc.start();
        mRecorder.startRecording();
        mMuxer = new MediaMuxer(outputFile,MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        // Stays -1 until the encoder reports its output format; the muxer starts only after that
        // track is added.
        mAudioTrackIndex = -1;
        mMuxerStarted = false;

        // The thread begins preparing its looper at once; startRecord blocks until the handler
        // exists.
        audioRecorder = new AudioEncoder();
        audioThread = new Thread(audioRecorder);
        audioThread.start();
    }

    public void pauseRecording() {
        audioRecorder.pause();
    }

    /**
     * Stops codec, recorder and muxer in that order; the looper thread should already have
     * finished (see stopAudRecord), because audioStep uses all three.
     */
    public void release() {
        if (mAudioEnc != null) {
            mAudioEnc.stop();
            mAudioEnc.release();
            mAudioEnc = null;
        }
        
        if(mRecorder != null) {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;
        }

        if(mMuxer != null) {
            mMuxer.stop();
            mMuxer.release();
            mMuxer = null;
        }

    }

    public void resumeRecording() {
        audioRecorder.resume();
    }

    public void setAudioListener(VideoRecordingListener listener) {
        mVideoRecordingListener = listener;
    }

    public void startRecord() {
        audioRecorder.startRecord();
    }

    /**
     * Posts the stop, then blocks until the looper thread drains the encoder, quits and fires
     * onStopVideoRecord.
     */
    public void stopAudRecord() {
        audioRecorder.stopRecord();
        if (audioThread != null) {
            try {
                audioThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Message codes dispatched by AudioHandler on the encoder thread.
     */
    private static final int MSG_START_RECORDING = 0;
    private static final int MSG_STOP_RECORDING = 1;
    private static final int MSG_AUDIO_STEP = 2;
    private static final int MSG_QUIT = 3;
    private static final int MSG_PAUSE = 4;
    private static final int MSG_RESUME = 5;

    /**
     * Runs the audio capture and encoding loop on its own looper thread.
     */
    public class AudioEncoder implements Runnable {
        /**
         * Stays true until MSG_STOP_RECORDING is handled; after that, the next successfully queued
         * input carries the end-of-stream flag.
         */
        private boolean isRecording = true;
        private boolean cancelFlag = false;
        /**
         * A value of -1 means start has not been handled, and input queued then gets timestamp 0.
         */
        private long baseTimeStamp = -1;
        private boolean pausing = false;
        private long oncePauseTime;
        /**
         * Total nanoseconds spent paused, subtracted from every timestamp so resumed audio
         * continues without a time gap.
         */
        private long pauseDelayTime;

        /**
         * Guards isReady and mHandler so that a caller on another thread can wait until run has
         * created the handler.
         */
        private Object mReadyFence = new Object();
        private boolean isReady;
        private boolean eosQueued = false;

        public AudioHandler mHandler;


        @Override
        public void run() {
            // A Handler binds to the current thread's Looper, so the looper must be prepared
            // before the handler is built.
            Looper.prepare();
            mHandler = new AudioHandler(this);
            synchronized (mReadyFence) {
                isReady = true;
                mReadyFence.notify();
            }
            // Dispatches messages until MSG_QUIT calls quit.
            Looper.loop();

            synchronized (mReadyFence) {
                isReady = false;
                mHandler = null;
            }

            // Runs on the encoder thread after draining has finished; the muxer is stopped only
            // later, by release.
            if (mVideoRecordingListener != null) {
                mVideoRecordingListener.onStopVideoRecord(mPath);
            }
        }

        public void startRecord() {
            synchronized (mReadyFence) {
                // If the handler does not exist yet, waits for the notify from run.
                if (!isReady) {
                    try {
                        mReadyFence.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                mHandler.sendEmptyMessage(MSG_START_RECORDING);
            }
        }

        public void stopRecord() {
            mHandler.sendEmptyMessage(MSG_STOP_RECORDING);
        }

        public void pause() {
            mHandler.sendEmptyMessage(MSG_PAUSE);
        }

        public void resume() {
            mHandler.sendEmptyMessage(MSG_RESUME);
        }

        /**
         * Loops until the encoder emits its end-of-stream buffer. The first pass that queues mic
         * input flags it end-of-stream because isRecording is false.
         */
        private void drainEncoder() {
            boolean audCompleted = false;
            while (audCompleted == false) {
                audCompleted = audioStep();
            }
        }

        private ByteBuffer getInputBuffer(MediaCodec codec, int index) {
            return codec.getInputBuffer(index);
        }

        private ByteBuffer getOutputBuffer(MediaCodec codec, int index) {
            return codec.getOutputBuffer(index);
        }

        private boolean audioStep() {
            // Once end-of-stream is queued, no more input is taken and the step only drains
            // output. A 0 timeout keeps this from blocking.
            int inputIndex = eosQueued ? -1 : mAudioEnc.dequeueInputBuffer(0);

            if (inputIndex >= 0) {
                ByteBuffer buffer = getInputBuffer(mAudioEnc, inputIndex);
                // fill inputBuffer with valid data
                buffer.clear();
                // Reads PCM straight into the codec's input buffer; readLen is the byte count or a
                // negative error code.
                int readLen = mRecorder.read(buffer, bufferSize);
                if (mVideoRecordingListener != null) {
                    // AudioRecord.read leaves the buffer position where clear put it, so get
                    // copies from the start of the freshly read data.
                    byte[] data = new byte[bufferSize];
                    buffer.get(data, 0, bufferSize);
                    mVideoRecordingListener.onAudioData(data);
                }
                if (readLen > 0) {
                    if (baseTimeStamp != -1) {
                        long nanoTime = System.nanoTime();
                        // Example: a read 10 s after start with 3 s paused gives (10e9 - 3e9) /
                        // 1000 = 7,000,000 µs.
                        long TimeStampAudio = (nanoTime - baseTimeStamp - pauseDelayTime)/1000L;
                        System.out.println("TimeStampAudio=" + TimeStampAudio + ";nanoTime=" + nanoTime + ";baseTimeStamp="+baseTimeStamp +";pauseDelay="+pauseDelayTime);
                        mAudioEnc.queueInputBuffer(inputIndex, 0, readLen, TimeStampAudio, isRecording?0:MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    } else {
                        mAudioEnc.queueInputBuffer(inputIndex, 0, readLen, 0, isRecording?0:MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    }
                    // Set only after a successful queue, so a failed read leaves end-of-stream
                    // pending for a later step.
                    eosQueued = !isRecording;
                }
            }

            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            int outputIndex;
            // Takes every output buffer ready now; the loop exits on any negative index, including
            // try-again-later and format-changed.
            do {
                outputIndex = mAudioEnc.dequeueOutputBuffer(bufferInfo, 0);
                if (outputIndex >= 0) {
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        Log.e(TAG, "audio end");
                        mAudioEnc.releaseOutputBuffer(outputIndex, false);
                        return true;
                    }
                    ByteBuffer outputBuffer = getOutputBuffer(mAudioEnc, outputIndex);

                    outputBuffer.position(bufferInfo.offset);
                    // Output is dropped until the track exists, and samples stamped 0 or earlier
                    // are skipped.
                    if (mMuxerStarted && bufferInfo.presentationTimeUs > 0L) {
                        try {
                            mMuxer.writeSampleData(mAudioTrackIndex, outputBuffer, bufferInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    mAudioEnc.releaseOutputBuffer(outputIndex, false);
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    synchronized (lock) {
                        // The muxer starts right after this one track is added, so the file holds
                        // audio only.
                        mAudioTrackIndex = mMuxer.addTrack(mAudioEnc.getOutputFormat());
                        Log.e(TAG, "add audio track-->" + mAudioTrackIndex);
                        if (mAudioTrackIndex >= 0) {
                            mMuxer.start();
                            mMuxerStarted = true;
                        }
                    }
                }
            } while (outputIndex >= 0);
            return false;
        }

        /**
         * Notifies the listener, fixes the base time for all timestamps, then starts the step
         * loop.
         */
        public void handleStartRecord() {
            if (mVideoRecordingListener != null) {
                mVideoRecordingListener.onStartVideoRecord();
            }
            baseTimeStamp = System.nanoTime();
            mHandler.sendEmptyMessage(MSG_AUDIO_STEP);
        }

        /**
         * Only flips the flag; the next MSG_AUDIO_STEP notices it, drains the encoder and posts
         * MSG_QUIT.
         */
        public void handleStopRecord() {
            isRecording = false;
        }

        /**
         * Each call reposts MSG_AUDIO_STEP to keep the loop alive. While paused it skips reading
         * but keeps reposting, so a stop is still noticed and leads to draining and quitting.
         */
        public void handleAudioStep() {
            if (cancelFlag == true) {
                return ;
            }

            if (pausing == false) {
                if (isRecording == true) {
                    audioStep();
                    mHandler.sendEmptyMessage(MSG_AUDIO_STEP);
                } else {
                    drainEncoder();
                    mHandler.sendEmptyMessage(MSG_QUIT);
                }
            } else {
                if (isRecording == true) {
                    mHandler.sendEmptyMessage(MSG_AUDIO_STEP);
                } else {
                    drainEncoder();
                    mHandler.sendEmptyMessage(MSG_QUIT);
                }
            }
        }

        public void handleAudioPause() {
            pausing = true;
            // Records when the pause began; handleAudioResume turns this into an elapsed duration.
            oncePauseTime = System.nanoTime();
        }

        /**
         * Example: paused at 5 s and resumed at 8 s adds 3 s to pauseDelayTime, which pulls later
         * timestamps back by 3 s.
         */
        public void handleAudioResume() {
            long nanoTime = System.nanoTime();
            oncePauseTime = nanoTime - oncePauseTime;
            pauseDelayTime += oncePauseTime;

            pausing = false;
        }
    }

    /**
     * Static and holding a weak reference, so queued messages do not keep the encoder alive; once
     * it is collected, messages are ignored.
     */
    public static class AudioHandler extends Handler {

        private WeakReference<AudioEncoder> encoderWeakReference;

        public AudioHandler(AudioEncoder audioEncoder) {
            encoderWeakReference = new WeakReference<>(audioEncoder);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;

            AudioEncoder audioEncoder = encoderWeakReference.get();
            if (audioEncoder == null) {
                return;
            }

            switch(what) {
                case MSG_START_RECORDING:
                    audioEncoder.handleStartRecord();
                    break;
                case MSG_STOP_RECORDING:
                    audioEncoder.handleStopRecord();
                    break;
                case MSG_AUDIO_STEP:
                    audioEncoder.handleAudioStep();
                    break;
                case MSG_QUIT:
                    // Ends Looper.loop in run, which then clears the handler and notifies the
                    // listener.
                    Looper.myLooper().quit();
                    break;
                case MSG_PAUSE:
                    audioEncoder.handleAudioPause();
                    break;
                case MSG_RESUME:
                    audioEncoder.handleAudioResume();
                    break;
                default:
                    break;
            }
        }
    }
}
