/*
 * Runs the camera-effect recording screen. It loads one saved EffectState and shares it between
 * the EffectView preview and the CameraControlView panels, and it shows the chosen script's text
 * in ScriptShowView. When the preview starts or stops recording, SpeechHelper starts or stops
 * recognition and UI tasks are posted. Audio chunks enter audioQueue through onAudioData and leave
 * through the recognizer's onNuiNeedAudioData pull callback; pendingAudio holds the part of a
 * chunk that did not fit. Recognizer events become UI tasks run with runOnUiThread, and each error
 * schedules a retry on the helper's handler 3 seconds later.
 */
package ai.cyvato.si_script.ui.activity;

import app.script.core.common.JsonRequestFactory;
import app.script.core.common.SpeechHelper;
import app.script.core.common.SpeechRetryTask;
import app.script.core.data.PromptData;
import app.script.core.effect.EffectItem;
import app.script.core.effect.EffectState;
import app.script.core.ui.task.AsrErrorTask;
import app.script.core.ui.task.PartialResultTask;
import app.script.core.ui.task.SentenceEndTask;
import app.script.core.ui.task.StartRecordTask;
import app.script.core.ui.task.StopRecordUiTask;
import app.script.core.ui.adapter.BeautyAdapter;
import app.script.core.ui.adapter.FilterAdapter;
import app.script.core.ui.widget.effect.StopRecordTask;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.view.ScriptShowView;
import ai.cyvato.si_script.ui.view.effect.CameraControlView;
import ai.cyvato.si_script.ui.view.effect.EffectView;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeNuiCallback;
import com.alibaba.idst.nui.KwsResult;
import com.bytedance.labcv.common.VideoRecordingListener;
import com.bytedance.labcv.model.UserData;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

@SuppressLint("ClickableViewAccessibility")
public class EffectActivity extends BaseActivity implements View.OnClickListener,
        VideoRecordingListener, INativeNuiCallback, CameraControlView.PermissionCallback {
    /**
     * Producer-consumer buffer: onAudioData appends whole chunks and onNuiNeedAudioData removes
     * them in arrival order. The queue has no capacity limit, and it is cleared when recording
     * stops.
     */
    public final LinkedBlockingQueue<byte[]> audioQueue = new LinkedBlockingQueue<>();
    /**
     * Unsent tail of the last chunk, served before the queue on the next pull so byte order is
     * kept. For example, a 3200-byte chunk pulled with len 1280 sends 1280 bytes and leaves 1920
     * here.
     */
    private byte[] pendingAudio;

    public EffectView effectView;
    public CameraControlView cameraControlView;
    public ScriptShowView scriptShowView;
    public PromptData.PromptItem scriptInfo;

    public SpeechHelper speechHelper;
    public long startTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Baseline for the elapsed time that onResume logs.
        startTime = System.currentTimeMillis();

        // no title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // status bar color
        setStatusBarColor(this, R.color.black);

        setContentView(R.layout.activity_effect);

        // The state is loaded before any view below reads its ratio, beautyOn or effectParams.
        EffectState effectState = new EffectState(activity);
        effectState.load();

        scriptShowView = findViewById(R.id.text_show);
        // -1 is used when the intent has no "script" extra; findById then decides whether a script
        // was found.
        long scriptId = getIntent().getLongExtra("script", -1L);
        scriptInfo = PromptData.getInstance().findById(scriptId);
        // With no matching script the screen is asked to close; otherwise the script content goes
        // to the script view.
        if (scriptInfo == null) {
            finish();
        } else {
            scriptShowView.setText(scriptInfo.content);
        }

        // bind the effect state to the preview
        effectView = findViewById(R.id.effect_view);
        // The preview and the control view hold this same EffectState instance, so a change made
        // through either one is visible to the other.
        effectView.effectState = effectState;
        effectView.setRatio(effectState.ratio);
        effectView.effectParams = effectView.effectState.effectParams;
        effectView.setLifecycleOwner(this);
        effectView.setVideoRecordingListener(this);

        // bind the effect state to the camera controls
        cameraControlView = findViewById(R.id.camera_control_view);
        cameraControlView.permissionCallback = this;
        cameraControlView.effectState = effectState;
        cameraControlView.effectView = effectView;
        // Only the button whose index equals effectState.ratio gets its selected image: 0 is 9:16,
        // 1 is 3:4 and 2 is 1:1. With ratio 1, only the 3:4 button shows as selected.
        cameraControlView.ratio916Button.setImageResource(
                effectState.ratio == 0 ? R.mipmap.iv_camera_9_16_select : R.mipmap.iv_camera_9_16);
        cameraControlView.ratio34Button.setImageResource(
                effectState.ratio == 1 ? R.mipmap.iv_camera_3_4_select : R.mipmap.iv_camera_3_4);
        cameraControlView.ratio11Button.setImageResource(
                effectState.ratio == 2 ? R.mipmap.iv_camera_1_1_select : R.mipmap.iv_camera_1_1);
        // With beauty on, the button offers to close it; with beauty off, it offers to open it.
        cameraControlView.beautyButton.setText(
                effectState.beautyOn ? R.string.tv_beauty_close : R.string.tv_beauty_open);
        // Both item lists are built from the loaded state, so the panels open with the saved
        // choices.
        List<EffectItem> beautyItems = EffectItem.getBeautyItems(effectState);
        cameraControlView.beautyAdapter = new BeautyAdapter(cameraControlView.context, beautyItems, cameraControlView);
        cameraControlView.beautyList.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        cameraControlView.beautyList.setAdapter(cameraControlView.beautyAdapter);
        List<EffectItem> filterItems = EffectItem.getFilterItems(effectState);
        cameraControlView.filterAdapter = new FilterAdapter(cameraControlView.context, filterItems, cameraControlView);
        cameraControlView.filterList.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        cameraControlView.filterList.setAdapter(cameraControlView.filterAdapter);
        // The beauty panel starts hidden.
        cameraControlView.showBeautyPanel(false);

        // init speech helper
        speechHelper = new SpeechHelper(this, handler, this);
        // init() is called once, here, with the activity's handler.
        speechHelper.init();

        onContentViewSet();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resuming clears the paused flag and hides the record timer; the null check covers a
        // resume when the view was never bound.
        if (cameraControlView != null) {
            cameraControlView.paused = false;
            cameraControlView.recordTimer.setVisibility(View.GONE);
        }

        // Milliseconds since onCreate. For example, a value of 850 means the first resume came 850
        // ms after creation.
        long t = System.currentTimeMillis() - startTime;
        Log.e(tag, "onResume use time: " + t);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The panel is hidden and paused is set before the stop task is queued.
        if (cameraControlView != null) {
            cameraControlView.showBeautyPanel(false);
            cameraControlView.paused = true;
        }

        // Each pause stops recording through effectView's event queue rather than by a direct
        // call.
        effectView.queueEvent(new StopRecordTask(effectView));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraControlView != null) {
            // Teardown stops the record timer, ends script scrolling and clears the speech
            // handler.
            cameraControlView.stopRecordTimer();
        }
        if (scriptShowView != null) {
            // Removing scrollTask and clearing the flag stop the script view from posting more
            // scroll steps.
            scriptShowView.scrollHandler.removeCallbacks(scriptShowView.scrollTask);
            scriptShowView.scrolling = false;
        }
        if (speechHelper != null) {
            // Pending retries are dropped, so none runs after the activity is destroyed.
            speechHelper.handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onRecordingTime(long milliSecond, long l1, long l2, long l3) {

    }

    @Override
    public void onStartVideoRecord() {
        // Recognition starts together with recording, so audio is pulled only while a recording
        // runs; the UI change is posted to the UI thread.
        speechHelper.startAsr();
        runOnUiThread(new StartRecordTask(this));
    }

    @Override
    public void onStopVideoRecord(String videoPath) {
        // Recognition stops first, then leftover audio is dropped, so the next recording does not
        // start with stale bytes.
        speechHelper.stopAsr();
        audioQueue.clear();
        pendingAudio = null;
        // The stop UI task is skipped once the activity is finishing.
        if (!isFinishing()) {
            runOnUiThread(new StopRecordUiTask(this, videoPath));
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        // Only message 10001 is handled, with arg1 as the result code. A code of 0 sets asrReady
        // on the camera controls, 240005 shows the parameter-error toast, and any other code shows
        // the generic init-error toast.
        if (msg.what == 10001) {
            int ret = msg.arg1;
            if (ret == 0) {
                cameraControlView.asrReady = true;
                Log.e(tag, "asrReady");
            } else if (ret == 240005) {
                Toast.makeText(activity, R.string.tv_asr_init_param_error, Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(activity, R.string.tv_asr_init_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onNuiEventCallback(com.alibaba.idst.nui.Constants.NuiEvent event, int resultCode,
                                   int arg2, KwsResult kwsResult, AsrResult asrResult) {
        // Partial results, sentence ends and errors change the UI; final results and transcriber
        // completion are only logged.
        if (event == Constants.NuiEvent.EVENT_ASR_RESULT) {
            logMsg("EVENT_ASR_RESULT: " + asrResult.asrResult + " finish: " + asrResult.finish);
        } else if (event == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT) {
            runOnUiThread(new PartialResultTask(this, asrResult));
        } else if (event == Constants.NuiEvent.EVENT_SENTENCE_END) {
            runOnUiThread(new SentenceEndTask(this, asrResult));
        } else if (event == Constants.NuiEvent.EVENT_ASR_ERROR) {
            logMsg("ERROR with: " + asrResult.resultCode);
            runOnUiThread(new AsrErrorTask(this));
            // Every error posts its own retry, so two errors less than 3000 ms apart queue two
            // retries.
            if (speechHelper != null) {
                speechHelper.handler.postDelayed(new SpeechRetryTask(speechHelper), 3000L);
            }
        } else if (event == Constants.NuiEvent.EVENT_TRANSCRIBER_COMPLETE) {
            logMsg("EVENT_TRANSCRIBER_COMPLETE");
        }
    }

    @Override
    public void onNuiAudioStateChanged(com.alibaba.idst.nui.Constants.AudioState audioState) {
        logMsg("onNuiAudioStateChanged: " + audioState.toString());
    }

    @Override
    public void onNuiAudioRMSChanged(float v) {

    }

    @Override
    public void onNuiVprEventCallback(com.alibaba.idst.nui.Constants.NuiVprEvent nuiVprEvent) {

    }

    @Override
    public int onNuiNeedAudioData(byte[] buffer, int len) {
        // Leftover bytes take priority over the queue; poll() does not block, so this returns null
        // when nothing is waiting.
        byte[] audioBytes = pendingAudio != null ? pendingAudio : audioQueue.poll();
        // The leftover is cleared before copying, so a new remainder exists only if this chunk
        // overflows.
        pendingAudio = null;
        if (audioBytes != null) {
            // At most len bytes are copied and their count is returned. With 640 bytes left over
            // and len 1280, the call returns 640 and does not touch the queue.
            int n = Math.min(len, audioBytes.length);
            System.arraycopy(audioBytes, 0, buffer, 0, n);
            if (n < audioBytes.length) {
                pendingAudio = Arrays.copyOfRange(audioBytes, n, audioBytes.length);
            }
            return n;
        }
        // -1 means no audio was available at this moment.
        return -1;
    }

    @Override
    public void onAudioData(byte[] bytes) {
        // add() on this unbounded queue never blocks the caller that delivers audio.
        audioQueue.add(bytes);
    }

    @Override
    public void onPermissionsGranted() {
        UserData userData = UserData.getInstance(this);
        // Any version mismatch, older or newer, shows the not-ready toast. setPermission runs in
        // both branches.
        if (userData.getVersion() != JsonRequestFactory.getResourceVersion(getApplicationContext())) {
            Toast.makeText(activity, R.string.toast_effect_resource_not_ready, Toast.LENGTH_SHORT)
                    .show();
        } else {
            logMsg("Effect资源就绪 =>");
        }
        cameraControlView.setPermission();
    }

    public void logMsg(String msg) {
        Log.e(tag, "msg:" + msg);
    }
}
