/*
 * Shows a stored script and runs live speech recognition against it. onCreate starts a worker
 * HandlerThread, loads the script text for the intent's script id, and builds an AsrController
 * with the callback from the initializer block. onStart creates a 16 kHz mono 16-bit AudioRecord
 * and then initializes the controller. The recognizer pulls audio through onNuiNeedAudioData and
 * opens, pauses or closes the recorder through onNuiAudioStateChanged, while partial and
 * sentence-end results go into the ScriptShowView. The start and stop buttons turn recognition and
 * the view's playback on and off together.
 */
package ai.cyvato.si_script.ui.activity;

import app.script.lib.asr.AsrController;
import app.script.lib.data.PromptData;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.view.ScriptShowView;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.CommonUtils;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeNuiCallback;
import com.alibaba.idst.nui.KwsResult;
import com.alibaba.idst.nui.NativeNui;

public class AiDemoActivity extends BaseActivity {

    public HandlerThread processThread;
    public Handler workHandler;
    public AudioRecord audioRecord;
    public NativeNui nativeNui = new NativeNui();
    public AsrController nuiController;
    public ScriptShowView scriptView;
    public INativeNuiCallback nuiCallback;
    {
        nuiCallback = new INativeNuiCallback() {
            @Override
            public void onNuiEventCallback(Constants.NuiEvent nuiEvent, int resultCode, int arg2, KwsResult kwsResult, AsrResult asrResult) {
                if (nuiEvent == Constants.NuiEvent.EVENT_ASR_RESULT) {
                    Log.i(tag, "EVENT_ASR_RESULT ~ " + asrResult.asrResult);

                } else if (nuiEvent == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT) {
                    // Partial and sentence-end events log the milliseconds since the previous
                    // event, or since the start click for the first event. The text is then passed
                    // on with 0 for a partial result and 1 for a finished sentence.
                    currentEventTime = System.currentTimeMillis();
                    Log.i(tag, "EVENT_ASR_PARTIAL_RESULT ~ " + (currentEventTime - lastEventTime) + " ~ " + asrResult.asrResult);

                    lastEventTime = currentEventTime;
                    scriptView.updateRecognizedText(asrResult.asrResult, 0);

                } else if (nuiEvent == Constants.NuiEvent.EVENT_SENTENCE_END) {

                    currentEventTime = System.currentTimeMillis();
                    Log.i(tag, "EVENT_SENTENCE_END ~ " + (currentEventTime - lastEventTime) + " ~ " + asrResult.asrResult);
                    lastEventTime = currentEventTime;
                    scriptView.updateRecognizedText(asrResult.asrResult, 1);

                } else if (nuiEvent == Constants.NuiEvent.EVENT_ASR_ERROR) {
                    Log.i(tag, "EVENT_ASR_ERROR ~ " + resultCode);
                } else if (nuiEvent == Constants.NuiEvent.EVENT_TRANSCRIBER_COMPLETE) {
                    Log.i(tag, "EVENT_TRANSCRIBER_COMPLETE ~ " + resultCode);
                } else {
                    Log.i(tag, "EVENT ~ " + resultCode);
                }
            }

            @Override
            public void onNuiVprEventCallback(Constants.NuiVprEvent nuiVprEvent) {
                Log.i(tag, "onNuiAudioRMSChanged vol " + nuiVprEvent);
            }

            @Override
            public void onNuiAudioRMSChanged(float vol) {
               
            }

            @Override
            public void onNuiAudioStateChanged(Constants.AudioState state) {
                // These calls rely on audioRecord having been created in onStart, where init runs
                // after it, so the recorder exists before any state change arrives.
                if (state == Constants.AudioState.STATE_OPEN) {
                    Log.i(tag, "audio recorder start");
                    audioRecord.startRecording();
                    Log.i(tag, "audio recorder start done");
                } else if (state == Constants.AudioState.STATE_CLOSE) {
                    Log.i(tag, "audio recorder close");
                    audioRecord.release();
                } else if (state == Constants.AudioState.STATE_PAUSE) {
                    Log.i(tag, "audio recorder pause");
                    audioRecord.stop();
                }
            }

            @Override
            public int onNuiNeedAudioData(byte[] buffer, int len) {
                // Returns -1 when the recorder failed to initialize; otherwise it returns the byte
                // count from AudioRecord.read, which blocks until len bytes are read or an error
                // occurs.
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    Log.e(tag, "audio recorder not init");
                    return -1;
                }
                return audioRecord.read(buffer, 0, len);
            }
        };
    }

    @Override
    public void onClickEvent(View v) {
        if (R.id.btn_start == v.getId()) {
            nuiController.start();
            // Resetting lastEventTime here makes the first partial result's logged gap measure
            // from this click.
            lastEventTime = System.currentTimeMillis();
            Toast.makeText(activity, "START", Toast.LENGTH_LONG).show();
            scriptView.startPlay();

        } else if (R.id.btn_stop == v.getId()) {
            nuiController.stop();
            Toast.makeText(activity, "STOP", Toast.LENGTH_LONG).show();
            // Stopping cancels the view's pending play step and clears its playing flag directly.
            scriptView.playHandler.removeCallbacks(scriptView.playRunnable);
            scriptView.playing = false;
        } else {
            super.onClickEvent(v);
        }
    }

    public long currentEventTime;
    public long lastEventTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_demo);

        processThread = new HandlerThread("process_thread");
        processThread.start();
        workHandler = new Handler(processThread.getLooper());
        scriptView = findViewById(R.id.text_show);


        CommonUtils.copyAssetsData(this);
        nuiController = new AsrController(this, workHandler, nuiCallback);

        // A missing extra gives -1; if no prompt matches the id, the activity finishes instead of
        // showing text.
        long scriptId = getIntent().getLongExtra("script", -1);
        PromptData.PromptItem promptItem = PromptData.getInstance().getScript(scriptId);
        if (promptItem == null) {
            finish();
        } else {
            scriptView.setText(promptItem.content);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 2560 bytes of 16-bit mono audio at 16000 Hz is 1280 samples, or 80 ms of audio.
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER,
                16000,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                2560);
        nuiController.init();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both the NativeNui field and the recorder are released on stop; when the activity
        // returns, onStart builds a new recorder and runs init again.
        nativeNui.release();
        audioRecord.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // quitSafely lets messages already due on the worker finish before its looper stops.
        processThread.quitSafely();
    }

}
