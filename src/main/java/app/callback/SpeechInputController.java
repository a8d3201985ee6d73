/*
 * Records microphone audio and streams it to a speech recogniser, passing recognised text back
 * through RecognitionListener. The recorder pushes chunks into the NuiCallback queue via
 * recordOfByte, and the engine pulls them out through onNuiNeedAudioData. Recogniser events are
 * posted to the handler, so listener work runs on the handler's thread. toggleRecording moves
 * status from PREPARE to RECORDING and then between RECORDING and PAUSE, and release undoes the
 * constructor's setup.
 */
package app.callback;

import ai.cyvato.si_script.Constant;
import ai.cyvato.si_script.receiver.NetworkConnectChangedReceiver;
import ai.cyvato.si_script.utils.audio.AudioRecorder;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import app.asr.AsrEngine;
import app.asr.RestartDialogTask;
import app.asr.listener.AsrListenerBase;
import app.login.util.TimeUtils;

import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.KwsResult;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

public class SpeechInputController implements AudioRecorder.AudioDataCallback {

    public final static String TAG = SpeechInputController.class.getSimpleName();

    public Context context;
    public Handler handler;
    public AudioRecorder recorder;
    public AsrEngine asrEngine;
    public Constant.RecordStatus status = Constant.RecordStatus.PREPARE;
    public NuiCallback nuiCallback;
    public NetworkConnectChangedReceiver networkReceiver;
    public RecognitionListener listener;
    public String audioPath;

    public interface RecognitionListener {
        void updateEtText(String text, int flag);

        void networkError();
    }

    public SpeechInputController(Context context, Handler handler, RecognitionListener listener) {
        this.context = context;
        this.handler = handler;
        this.listener = listener;
        // nuiCallback must exist before the engine is built, because the engine receives it as its
        // listener.
        nuiCallback = new NuiCallback();
        asrEngine = new AsrEngine(this.context, this.handler, nuiCallback);
        asrEngine.initWithPunctuation(true);
        recorder = AudioRecorder.create(this.context);
        recorder.callback = this;

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        if (networkReceiver == null) {
            networkReceiver = new NetworkConnectChangedReceiver(new NetworkErrorListener(this));
        }
        // Registered here and unregistered only in release, so release must be called once the
        // controller is no longer needed.
        this.context.registerReceiver(networkReceiver, filter);
    }

    /**
     * Stops the recorder while ignoring any error, frees the recogniser, and deletes the last
     * audio file on a new thread so that file work stays off the caller's thread.
     */
    public void release() {
        if (networkReceiver != null) {
            this.context.unregisterReceiver(networkReceiver);
        }
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception e) {
                // ignore
            }
        }
        if (asrEngine != null) {
            asrEngine.nui.release();
        }
        if (audioPath != null && !"".equals(audioPath)) {
            String p = audioPath;
            new Thread(new DeleteCacheFileTask(p)).start();
        }
    }

    public void pause() {
        if (asrEngine != null) {
            asrEngine.stopDialog();
        }
        // Only an active recording is paused. From PREPARE or PAUSE, only the recogniser dialog is
        // stopped.
        if (Constant.RecordStatus.RECORDING == status) {
            status = Constant.RecordStatus.PAUSE;
            recorder.pause();
        }
    }

    public void toggleRecording() {
        // A fresh start deletes the previous recording in the background, then prepares a new temp
        // file and records into it.
        if (status == Constant.RecordStatus.PREPARE) {
            Log.d(TAG, "recording: prepare");
            if (audioPath != null && !"".equals(audioPath)) {
                String p = audioPath;
                new Thread(new DeleteCacheFileTask(p)).start();
            }
            String cacheFilePath = TimeUtils.createTempFilePath("");
            recorder.prepare(cacheFilePath);
            // audioPath is derived from the temp path. Both release and the next fresh start
            // delete this file.
            audioPath = TimeUtils.getAudioFilePath(context, cacheFilePath);
            recorder.start(this);
            status = Constant.RecordStatus.RECORDING;
            handler.postDelayed(new ReleaseTask(this), 500);
        } else if (status == Constant.RecordStatus.RECORDING) {
            Log.d(TAG, "recording: stop");
            pause();
        } else if (status == Constant.RecordStatus.PAUSE) {
            Log.d(TAG, "recording: restart");
            status = Constant.RecordStatus.RECORDING;
            recorder.start(this);

            // the time spent paused is added to the recorder's total
            long pausedNanos = recorder.pauseTime = System.nanoTime() - recorder.pauseTime;
            recorder.pausedDuration += pausedNanos;
            if (asrEngine != null) {
                asrEngine.startDialog();
            }
        }
    }

    @Override
    public void recordOfByte(byte[] data, int offset, int length, long time) {
        if (nuiCallback != null) {
            // Each chunk is queued whole, and onNuiNeedAudioData later splits it to the engine's
            // buffer size.
            nuiCallback.audioQueue.add(data);
        }
        // For each chunk, the recording time is handed to the handler's thread.
        handler.post(new RecorderStopTask(this, time));
    }

    @Override
    public void onMakeWavComplete() {
    }

    /**
     * Recogniser listener. The recorder fills its queue and the engine drains it, and
     * LinkedBlockingQueue allows producer and consumer to run on different threads.
     */
    public class NuiCallback extends AsrListenerBase {
        public final SpeechInputController controller = SpeechInputController.this;

        public final LinkedBlockingQueue<byte[]> audioQueue = new LinkedBlockingQueue<>();
        /**
         * The remainder of a chunk that was larger than the engine's last request. It is served
         * before anything new is taken from the queue.
         */
        private byte[] pendingAudio;

        @Override
        public void onNuiEventCallback(Constants.NuiEvent event, final int resultCode, int arg2, final KwsResult kwsResult, final AsrResult asrResult) {
            if (event == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT) {
                Log.d(TAG, "onNuiEventCallback: RESULT" + asrResult.asrResult);
                handler.post(new UpdateAsrTextTask(this, asrResult));
            } else if (event == Constants.NuiEvent.EVENT_SENTENCE_END) {
                Log.d(TAG, "onNuiEventCallback: END" + asrResult.asrResult);
                handler.post(new AsrResultUpdater(this, asrResult));
            } else if (event == Constants.NuiEvent.EVENT_ASR_ERROR) {
                Log.d(TAG, "onNuiEventCallback: Error");
                handler.post(new ShowNetworkErrorTask(this));
                if (asrEngine != null) {
                    asrEngine.handler.postDelayed(new RestartDialogTask(asrEngine), 3000L);
                }
            }
        }

        /**
         * poll does not block: it returns -1 when no chunk is waiting. At most len bytes are
         * copied; the rest of the chunk is kept for the next call.
         */
        @Override
        public int onNuiNeedAudioData(byte[] buffer, int len) {
            // Example: with len 640 and a queued 1000-byte chunk, 640 bytes are copied and 360 are
            // kept. The next call returns those 360 bytes without polling the queue.
            byte[] buff = pendingAudio != null ? pendingAudio : audioQueue.poll();
            pendingAudio = null;
            if (buff != null) {
                int n = Math.min(len, buff.length);
                System.arraycopy(buff, 0, buffer, 0, n);
                if (n < buff.length) {
                    pendingAudio = Arrays.copyOfRange(buff, n, buff.length);
                }
                return n;
            }
            return -1;
        }
    }
}
