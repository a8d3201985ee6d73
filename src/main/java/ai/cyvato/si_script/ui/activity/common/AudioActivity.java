/*
 * Records the user reading a teleprompter script aloud, feeds the same audio to a speech
 * recognizer so the script view can follow along, and then uploads the finished recording.
 * onCreate reads a RecordScriptBean from the intent, builds the AsrEngine and AudioRecorder, and
 * asks for storage and microphone permission. Clicks move recordStatus from PREPARE through
 * RECORDING and PAUSE and back to PREPARE via toggleRecording, pauseRecording and stopRecord.
 * Recorder chunks arrive in recordOfByte and are queued in NuiEventListener.audioQueue, and the
 * engine pulls them in onNuiNeedAudioData. After upload, onNetworkMediaComplete either hands the
 * URL to the activity named by mAudioReturnActivity or submits a synthesis request carrying the
 * audio's duration.
 */
package ai.cyvato.si_script.ui.activity.common;

import ai.cyvato.si_script.Constant;
import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.common.NetworkMedia;
import ai.cyvato.si_script.bean.common.NetworkTask;
import ai.cyvato.si_script.bean.common.OssOptBean;
import ai.cyvato.si_script.bean.common.RecordScriptBean;
import ai.cyvato.si_script.bean.digital.bean.DigitalBean;
import ai.cyvato.si_script.manager.BuyDigitalTimeManager;
import ai.cyvato.si_script.ui.view.ScriptShowView;
import ai.cyvato.si_script.utils.audio.AudioRecorder;

import android.Manifest;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.callback.ApiClient;
import app.asr.AsrEngine;
import app.asr.RestartDialogTask;
import app.asr.listener.AsrListenerBase;
import app.batch.progress.NetworkMediaListener;
import app.ui.callback.AsrFinalResultTask;
import app.ui.callback.AsrPartialResultTask;
import app.ui.callback.AudioResetTask;
import app.ui.callback.AudioResultCallback;
import app.ui.callback.AudioSaveTask;
import app.ui.callback.AudioUploadFailShower;
import core.app.base.ui.activity.common.BuyTimeConfirmListener;
import app.ui.callback.DigitalResultTask;
import app.ui.callback.NetFailToaster;
import app.ui.callback.NetworkErrorTask;
import app.ui.callback.ProgressUpdater;
import app.ui.callback.RecordTimeUpdater;
import app.ui.callback.RecordTimerTask;
import app.ui.callback.RestTimeCallback;
import app.ui.dialog.UploadProgressDialog;
import app.ui.dialog.ConfirmDialog;
import app.login.util.TimeUtils;
import app.login.util.TouchUtil;
import app.media.MediaUtil;
import app.json.util.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.KwsResult;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Acts as its own click handler, as the upload progress listener and as the recorder's data
 * callback, so results from all three arrive in this one object.
 */
public class AudioActivity extends BaseActivity implements View.OnClickListener, NetworkMediaListener, AudioRecorder.AudioDataCallback {
    public ScriptShowView scriptView;
    public View recordLayout;
    public View stopLayout;
    public View tipLayout;
    public View backButton;
    public View recordStartButton;
    public ImageView recordStopIcon;
    public View completeLayout;
    public View tipCloseButton;
    public View countDownLayout;
    public TextView countDownText;
    public TextView recordTimeText;
    public TextView tapingTipText;
    public ConfirmDialog tipDialog;
    public ConfirmDialog exitDialog;
    public ConfirmDialog permissionDialog;
    public ConfirmDialog backConfirmDialog;
    public ConfirmDialog insufficientDialog;
    public ConfirmDialog limitTipDialog;
    /**
     * When non-empty at onDestroy, this path is handed to an AudioSaveTask on a new thread.
     * onNetworkMediaComplete nulls it in return mode, so that branch skips that save.
     */
    public String audioPath;
    /**
     * Must carry a digital with a non-zero id and a script; otherwise onCreate calls finish().
     */
    public RecordScriptBean recordBean;
    /**
     * A new Timer and RecordTimerTask are created for each countdown, ticking every 1000 ms with
     * no initial delay. Both are cancelled and nulled in onDestroy.
     */
    public TimerTask timerTask;
    public Timer recordTimer;
    public Animation countDownAnimation;
    /**
     * Reset to 0 each time a countdown starts in toggleRecording.
     */
    public int countDownSeconds = 0;
    public Constant.RecordStatus recordStatus = Constant.RecordStatus.PREPARE;
    public AudioRecorder audioRecorder;
    /**
     * Only ever set to true, in permissionsGet. While false, the start button asks for the
     * permissions again instead of recording.
     */
    public boolean permissionGranted;
    public AsrEngine nuiManager;
    public NuiEventListener nuiCallback;
    /**
     * Set to true only when the user confirms the back dialog, just before stopRecord runs.
     */
    public boolean forceStopped = false;
    public UploadProgressDialog synthesisDialog;
    public BuyDigitalTimeManager buyTimeManager;

    public static final int defaultIndex = 0;

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult to be
     * called before the activity reaches the STARTED state.
     */
    public ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new AudioResultCallback(this));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);
        // Keeps the display awake while this screen is shown, so a long read-through is not cut
        // off by the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        recordLayout = findViewById(R.id.layout_record);
        stopLayout = findViewById(R.id.layout_stop);
        recordStartButton = findViewById(R.id.iv_record_start);
        recordStartButton.setOnClickListener(this);
        recordStopIcon = findViewById(R.id.iv_record_stop);
        recordStopIcon.setOnClickListener(this);
        completeLayout = findViewById(R.id.layout_complete);
        tipLayout = findViewById(R.id.layout_tip_record);
        recordTimeText = findViewById(R.id.iv_record_time);
        ImageView avatarView = findViewById(R.id.iv_bg);
        tapingTipText = findViewById(R.id.tv_taping_tip);
        countDownLayout = findViewById(R.id.layout_count_down);
        countDownLayout.setOnClickListener(this);
        countDownText = findViewById(R.id.tv_count_down);
        tipCloseButton = findViewById(R.id.img_tip_close);
        tipCloseButton.setOnClickListener(this);
        scriptView = findViewById(R.id.text_show);

        // The instanceof test rejects both a missing extra (null) and an extra of another type
        // before the cast.
        if (getIntent().getSerializableExtra("INTENT_KEY_DIGITAL_RECORD_BEAN") instanceof RecordScriptBean) {
            recordBean = (RecordScriptBean) getIntent().getSerializableExtra("INTENT_KEY_DIGITAL_RECORD_BEAN");
        }

        // finish() only schedules the close, so the rest of onCreate still runs. This is why the
        // limit dialog below checks recordBean for null again.
        if (recordBean == null || recordBean.digital == null || recordBean.digital.id == 0 || recordBean.script == null) {
            finish();
        } else {
            scriptView.setScript(recordBean.script);
        }

        nuiCallback = new NuiEventListener();
        nuiManager = new AsrEngine(this, messageHandler, nuiCallback);
        nuiManager.initWithPunctuation(false);
        audioRecorder = AudioRecorder.create(this);
        // Hooks this activity into the recorder so that recordOfByte and onMakeWavComplete receive
        // its output.
        audioRecorder.callback = this;
        // Request code 0; the outcome comes back through permissionsGet.
        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 0);

        // The flag defaults to true and is written as false as soon as it is read, so the
        // first-record tip shows only once per device preferences.
        boolean showTipDialog = SiScript.getDeviceSharedPreferences().getBoolean("isFirstRecordAudio", true);
        tipLayout.setVisibility(showTipDialog ? View.VISIBLE : View.GONE);
        if (showTipDialog) {
            SiScript.getDeviceSharedPreferences().edit().putBoolean("isFirstRecordAudio", false).apply();
        }

        // 没有回调界面时，提示录音限制
        if (recordBean != null && recordBean.mAudioReturnActivity == null) {
            limitTipDialog = new ConfirmDialog(activity, null, false);
            limitTipDialog.title = getString(R.string.tv_tip);
            limitTipDialog.setMessage(getString(R.string.tv_record_audio_limit_tip));
            limitTipDialog.setCancelVisible(false);
            limitTipDialog.confirmText = getString(R.string.tv_know);
            limitTipDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        audioRecorder.release();
        if (nuiManager != null) {
            nuiManager.nui.release();
        }
        // An empty path is treated like null: no save thread is started.
        if (audioPath != null && !"".equals(audioPath)) {
            new Thread(new AudioSaveTask(audioPath)).start();
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // While recordLayout is hidden, the back key and soft-right key open the confirm dialog
        // instead of leaving. Returning true consumes the event.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SOFT_RIGHT)
                && View.GONE == recordLayout.getVisibility()) {
            showBackConfirmDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing window focus during RECORDING, for example when a dialog or the notification
        // shade covers the window, pauses the take.
        if (!hasFocus && recordStatus == Constant.RecordStatus.RECORDING) {
            pauseRecording();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseRecording changes the status only when it is RECORDING. In other states it just
        // stops scrolling, the recognizer dialog and any playing preview.
        pauseRecording();
    }

    @Override
    public void onClick(View view) {
        // The click is handled only when isFastClick returns true; otherwise it is dropped here.
        if (!TouchUtil.isFastClick()) {
            return;
        }
        int i = view.getId();
        // When the recording controls are hidden, the back icon asks for confirmation first.
        // Otherwise it behaves like a normal back press.
        if (i == R.id.iv_back) {
            if (View.GONE == recordLayout.getVisibility()) {
                showBackConfirmDialog();
            } else {
                onBackPressed();
            }
        } else if (i == R.id.iv_record_start) {
            tipLayout.setVisibility(View.GONE);
            if (permissionGranted) {
                toggleRecording();
            } else {
                requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 0);
            }

        } else if (i == R.id.iv_record_stop) {
            toggleRecording();
        } else if (i == R.id.layout_complete) {
            stopRecord();
        } else if (i == R.id.img_tip_close) {
            tipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * From PREPARE it starts the countdown, from RECORDING it pauses, and from PAUSE it resumes.
     * The PREPARE branch does not itself set RECORDING; it only shows the countdown and schedules
     * RecordTimerTask.
     */
    public final void toggleRecording() {
        if (recordStatus == Constant.RecordStatus.PREPARE) {
            if (scriptView != null) {
                scriptView.prepare();
            }

            countDownLayout.setVisibility(View.VISIBLE);
            countDownSeconds = 0;
            recordTimer = new Timer();
            // The countdown animation is loaded once and reused for later takes.
            if (countDownAnimation == null) {
                countDownAnimation = AnimationUtils.loadAnimation(activity, R.anim.record_count_down);
            }
            timerTask = new RecordTimerTask(this);
            recordTimer.schedule(timerTask, 0, 1000);
        } else if (recordStatus == Constant.RecordStatus.RECORDING) {
            pauseRecording();
        } else if (recordStatus == Constant.RecordStatus.PAUSE) {
            if (scriptView != null) {
                scriptView.scrolling = true;
            }
            recordStatus = Constant.RecordStatus.RECORDING;
            // The recorder is restarted before the pause length is worked out below.
            audioRecorder.start(this);
            // 记下本次暂停的时长并累计
            audioRecorder.pauseTime = System.nanoTime() - audioRecorder.pauseTime;
            audioRecorder.pausedDuration += audioRecorder.pauseTime;
            recordStopIcon.setImageResource(R.mipmap.iv_pause_audio);
            completeLayout.setVisibility(View.GONE);
            if (nuiManager != null) {
                // Recognition was stopped by pauseRecording, so it is restarted together with the
                // recorder.
                nuiManager.startDialog();
            }
        }
    }

    /**
     * Scrolling and the recognizer dialog are stopped in every state. The status, icon and
     * complete button change only when leaving RECORDING.
     */
    public final void pauseRecording() {
        if (scriptView != null) {
            scriptView.scrolling = false;
        }

        if (nuiManager != null) {
            nuiManager.stopDialog();
        }
        if (recordStatus == Constant.RecordStatus.RECORDING) {
            recordStatus = Constant.RecordStatus.PAUSE;
            audioRecorder.pause();
            recordStopIcon.setImageResource(R.mipmap.iv_recording);
            completeLayout.setVisibility(View.VISIBLE);
        }

        // Also stops a synthesis preview that is playing, so audio does not keep playing while the
        // screen is paused.
        if (synthesisDialog != null && synthesisDialog.isShowing()) {
            if (synthesisDialog.player != null && synthesisDialog.player.isPlaying()) {
                synthesisDialog.player.pause();
                synthesisDialog.stopPlayer();
            }
        }
    }

    @Override
    public void permissionsGet(boolean permissionGranted, int requestCode) {
        super.permissionsGet(permissionGranted, requestCode);
        if (permissionGranted) {
            this.permissionGranted = true;//基本权限已经获取
        } else {
            // Built once and reused. If both permissions are missing, the RECORD_AUDIO title wins;
            // if neither is missing, the title stays empty.
            if (permissionDialog == null) {
                permissionDialog = new ConfirmDialog(activity, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm(String tag, Object[] args) {
                        if (permissionDialog != null && permissionDialog.isShowing()) {
                            permissionDialog.dismiss();
                        }
                        // Confirming closes the screen, because recording cannot go on without the
                        // permissions.
                        finish();
                    }

                    @Override
                    public void onCancel(String tag, Object[] args) {
                    }
                }, true);

                String title = "";

                if (!hasPermission(Manifest.permission.RECORD_AUDIO)) {
                    title = getString(R.string.delegating1);
                } else if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    title = getString(R.string.delegating2);
                }
                permissionDialog.title = title;
                permissionDialog.setMessage(getString(R.string.auth_required));
                permissionDialog.cancelable = true;
                permissionDialog.setCancelVisible(false);
                permissionDialog.confirmText = getString(R.string.tv_confirm);
            }
            // The isShowing check keeps repeated denials from stacking the same dialog.
            if (!permissionDialog.isShowing()) {
                permissionDialog.show();
            }
        }
    }

    @Override
    public void onNetworkMediaComplete(NetworkTask task) {
        // In return mode, the uploaded URL is put under mReturnTag. FLAG_ACTIVITY_CLEAR_TOP brings
        // an existing instance of the target forward and closes the activities above it in the
        // task.
        if (recordBean.mAudioReturnActivity != null) {
            audioPath = null;
            // 如果有回调的界面，录制完成后直接返回
            Intent upintent = new Intent(activity, recordBean.mAudioReturnActivity);
            if (task.getMediaInfo() != null) {
                upintent.putExtra(recordBean.mReturnTag, task.getMediaInfo().getUrl());
            }
            upintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(upintent);
        } else {
            submitAudio(task);
        }
    }


    @Override
    public void onConfirm(NetworkTask task) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onNetworkMediaProgress(NetworkTask task) {
        // Progress may be reported off the main thread, so the update is posted to the UI thread.
        runOnUiThread(new ProgressUpdater(task));
    }

    @Override
    public void onNetworkMediaStart(NetworkTask task) {

    }

    @Override
    public void onNetworkMediaError(String message) {
        runOnUiThread(new AudioUploadFailShower(this));
    }

    /**
     * Reads the recorded file's duration in milliseconds from its metadata, converts it to
     * seconds, and posts the synthesis request. Scene fields are added only when a scene exists,
     * and backgroundUrl only for a green-background scene that has a URL set.
     */
    public void submitAudio(final NetworkTask task) {
        final String audioUrl = task.getMediaInfo().getUrl();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long duration;
        try {
            retriever.setDataSource(task.getMediaInfo().getPath());
            String rs_duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Long.parseLong(rs_duration);
        } finally {
            // The retriever is released in the finally block even when reading or parsing the
            // duration throws.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // For example, 12345 ms becomes 12.345 s; roundTo below keeps three decimals.
        double audioTime = duration / 1000.0;

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("robotId", recordBean.digital.id);
        if (recordBean.scene != null) {
            jsonObject.put("robotSceneId", recordBean.scene.id);
            jsonObject.put("modelVideoUrl", recordBean.scene.videoCoverUrl);
            jsonObject.put("modelSceneCode", recordBean.scene.sceneCode);
        }
        jsonObject.put("prompterInfoId", recordBean.script.id);
        jsonObject.put("audioUrl", audioUrl);
        jsonObject.put("duration", TimeUtils.roundTo(audioTime, 3));

        if (recordBean.scene != null && recordBean.scene.isGreenBg && recordBean.backgroundUrl != null) {
            jsonObject.put("backgroundUrl", recordBean.backgroundUrl);
        }

        // The response is handled by a SubmitCallback that keeps the task, so the result task can
        // refer back to the upload.
        ApiClient.getInstance().postJson("https://api.example/prompter-manager/robot/synthesis/commit",
                jsonObject.toJSONString(), new SubmitCallback(this, task), -1);
    }

    /**
     * Holds both the activity and the upload task, so the posted DigitalResultTask has what it
     * needs on the UI thread.
     */
    public class SubmitCallback extends BaseActivity.ApiCallback {

        public final AudioActivity activity;
        public final NetworkTask task;

        public SubmitCallback(AudioActivity activity, NetworkTask task) {
            this.activity = activity;
            this.task = task;
        }

        @Override
        public void onSuccess(JSONObject json) {
            try {
                // The code field goes through JsonUtil.toInt. If reading the response throws, the
                // stack trace is printed and no UI task is posted.
                int code = JsonUtil.toInt(json.get("code"));
                String msg = json.getString("msg");
                activity.runOnUiThread(new DigitalResultTask(this, code, task, msg));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(String msg) {
            // Shows the failure on the UI thread and dismisses the app-wide dialogs.
            activity.runOnUiThread(new NetFailToaster(this));
            SiScript.instance.dismissDialogs();
        }
    }



    @Override
    public void onMakeWavComplete() {
        // Called from the recorder once its WAV output is written. The reset is posted to the UI
        // thread.
        runOnUiThread(new AudioResetTask(this));
    }

    /**
     * Returns to PREPARE and stops the recorder. The complete button is disabled so it cannot
     * start a second stop.
     */
    public final void stopRecord() {
        recordStatus = Constant.RecordStatus.PREPARE;
        audioRecorder.stop();
        completeLayout.setEnabled(false);
    }

    /**
     * Passes recognizer events to UI tasks and supplies it with audio. audioQueue is filled by
     * recordOfByte and drained by the engine; LinkedBlockingQueue lets both threads share it
     * without extra locking.
     */
    public class NuiEventListener extends AsrListenerBase {
        public final AudioActivity activity = AudioActivity.this;
        public final LinkedBlockingQueue<byte[]> audioQueue = new LinkedBlockingQueue<>();
        private byte[] pendingAudio;

        @Override
        public void onNuiEventCallback(Constants.NuiEvent nuiEvent, final int resultCode, int arg2, KwsResult kwsResult, final AsrResult asrResult) {
            // Partial results and sentence-end results go to separate UI tasks.
            if (nuiEvent == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT) {
                runOnUiThread(new AsrPartialResultTask(this, asrResult));
            } else if (nuiEvent == Constants.NuiEvent.EVENT_SENTENCE_END) {
                runOnUiThread(new AsrFinalResultTask(this, asrResult));
            } else if (nuiEvent == Constants.NuiEvent.EVENT_ASR_ERROR) {
                // On a recognition error, the network error is shown and the dialog is restarted
                // on the engine's handler 3000 ms later.
                runOnUiThread(new NetworkErrorTask(this));
                if (nuiManager != null) {
                    nuiManager.handler.postDelayed(new RestartDialogTask(nuiManager), 3000);
                }
            }
        }

        @Override
        public int onNuiNeedAudioData(byte[] bytes, int i) {
            // At most i bytes of a queued chunk are copied into the engine's buffer; the rest is
            // kept for the next call. An empty queue returns -1, which tells the engine that no
            // audio is ready yet.
            byte[] cur = pendingAudio != null ? pendingAudio : audioQueue.poll();
            // Cleared before use, so a chunk that is copied in full is not handed out a second
            // time.
            pendingAudio = null;
            int length = -1;
            if (cur != null) {
                // For example, with i = 640 and a 1000-byte chunk, 640 bytes are copied and the
                // other 360 become pendingAudio, which the next call serves before polling the
                // queue.
                length = Math.min(i, cur.length);
                System.arraycopy(cur, 0, bytes, 0, length);
                if (length < cur.length) {
                    pendingAudio = Arrays.copyOfRange(cur, length, cur.length);
                }
            }
            return length;
        }
    }

    /**
     * Closes any open synthesis dialog first. An empty user id shows a toast and uploads nothing;
     * otherwise the audio is uploaded, with this activity, a NetworkMediaListener, as the first
     * argument.
     */
    public static void uploadRecordedAudio(AudioActivity audioActivity, String path) {
        if (audioActivity.synthesisDialog != null && audioActivity.synthesisDialog.isShowing()) {
            audioActivity.synthesisDialog.dismiss();
        }
        String userId = MediaUtil.getUserInfo().userId;
        if ("".equals(userId)) {
            MediaUtil.showToast(audioActivity.activity, R.string.tv_user_id_empty);
        } else {
            NetworkMedia media = NetworkMedia.buildUploadAudio(userId, path);
            SiScript.instance.uploadMedia(audioActivity,
                    new OssOptBean(media, false, null, null, audioActivity.getString(R.string.tv_upload_audio_success_title),
                            audioActivity.getString(R.string.tv_sound_script_upload_success)));
        }
    }

    /**
     * Replaces any showing dialog with a new one built from audioPath, the digital's remaining
     * time and its id. Its result callback uploads in return mode or when needResave is true;
     * otherwise it offers to buy more time.
     */
    public final void  showSynthesisDialog() {
        if (synthesisDialog != null && synthesisDialog.isShowing()) {
            synthesisDialog.dismiss();
        }
        synthesisDialog = new UploadProgressDialog(activity, audioPath, recordBean.digital.mRestTime, recordBean.digital.id,
                new UploadProgressDialog.ResultCallback() {
                    @Override
                    public void onResult(String audioPath, boolean needResave) {
                        pauseRecording();
                        if (recordBean.mAudioReturnActivity != null) {
                            uploadRecordedAudio(AudioActivity.this, audioPath);
                        } else if (needResave) {
                            uploadRecordedAudio(AudioActivity.this, audioPath);
                        } else {
                            DigitalBean digital = recordBean.digital;
                            if (digital != null) {
                                // Created once, but its texts and the digital passed as args are
                                // set again on every use.
                                if (insufficientDialog == null) {
                                    insufficientDialog = new ConfirmDialog(activity, new BuyTimeConfirmListener(AudioActivity.this), true);
                                }
                                insufficientDialog.title = getString(R.string.title_insufficient_surplus_market);
                                insufficientDialog.setMessage(getString(R.string.tv_audio_upload_fail_tip));
                                insufficientDialog.cancelText = getString(R.string.tv_cancel);
                                insufficientDialog.confirmText = getString(R.string.tv_buy_now);
                                insufficientDialog.args = new Object[]{digital};
                                if (!insufficientDialog.isShowing()) {
                                    insufficientDialog.show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling the dialog resets the script view and reloads the script for
                        // a new take.
                        scriptView.reset();
                        scriptView.setScript(recordBean.script);
                    }
                });
        // In return mode, the dialog is put into its return mode before it is shown.
        if (recordBean.mAudioReturnActivity != null) {
            synthesisDialog.setReturnMode(true);
        }
        synthesisDialog.show();
        // The digital's remaining time is asked again; RestTimeCallback hands it to the showing dialog.
        ApiClient.getInstance().get("https://api.example/guiyu-prompter-manager/synthesis/getAvailableDuration?robotId="
                + recordBean.digital.id, new RestTimeCallback(this, this));
    }

    /**
     * Pauses first so nothing is recorded while the dialog is up, and builds a new dialog on each
     * call. Confirming discards the take through stopRecord; cancelling only dismisses it and
     * leaves the status at PAUSE.
     */
    public final void showBackConfirmDialog() {
        pauseRecording();

        backConfirmDialog = new ConfirmDialog(activity, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm(String tag, Object[] args) {
                if (backConfirmDialog != null && backConfirmDialog.isShowing()) {
                    backConfirmDialog.dismiss();
                }
                forceStopped = true;
                AudioActivity.this.stopRecord();
                scriptView.setScript(recordBean.script);
            }

            @Override
            public void onCancel(String tag, Object[] args) {
                if (backConfirmDialog != null && backConfirmDialog.isShowing()) {
                    backConfirmDialog.dismiss();
                }
            }
        }, true);
        backConfirmDialog.title = getResources().getString(R.string.tv_recording_back_title);
        backConfirmDialog.setMessage(getResources().getString(R.string.tv_recording_back_tip));
        backConfirmDialog.cancelText = getResources().getString(R.string.tv_cancel);
        backConfirmDialog.confirmText = getResources().getString(R.string.tv_confirm);
        backConfirmDialog.cancelable = true;
        backConfirmDialog.show();
    }

    /**
     * 录音数据
     *
     * @param datas    数据集合
     * @param offset   数据开始位置
     * @param dataSize 数据大小
     * @param duration 时长
     */
    @Override
    public void recordOfByte(byte[] datas, int offset, int dataSize, long duration) {
        // The whole datas array is queued as one chunk, and onNuiNeedAudioData later splits it to
        // the engine's buffer size. The elapsed time is shown through a task on the UI thread.
        if (nuiCallback != null) {
            nuiCallback.audioQueue.add(datas);
        }
        runOnUiThread(new RecordTimeUpdater(AudioActivity.this, duration));
    }

}
