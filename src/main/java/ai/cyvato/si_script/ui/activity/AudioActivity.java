/*
 * Runs a screen where the user reads a script aloud while audio is recorded, streamed to speech
 * recognition, previewed and then uploaded. onCreate takes a RecordScriptBean from the intent,
 * binds the views, and creates the AsrManager with an AudioStreamCallback, an UploadHelper and the
 * shared AudioRecorder. Recorded chunks arrive in recordOfByte and go into the callback's queue,
 * which the recognizer drains through onNuiNeedAudioData; recognition, recorder and upload events
 * reach the UI thread as small task objects. recordStatus moves from PREPARE through a countdown
 * to RECORDING, toggles with PAUSE, and returns to PREPARE when stopped. After a successful
 * preview the file is uploaded, submitTask posts a commit request with the file's URL and
 * duration, and onUploadSuccess closes the screen with RESULT_OK.
 */
package ai.cyvato.si_script.ui.activity;

import app.shared.common.AppUtils;
import app.shared.module.asr.AsrManager;
import app.shared.module.asr.callback.NuiCallback;
import app.callback.HttpClient;
import app.shared.module.upload.UploadHelper;
import app.shared.module.upload.UploadListener;
import app.shared.module.ui.action.AsrErrorTask;
import app.shared.module.ui.action.AudioResultCallback;
import app.shared.module.ui.action.CountDownTask;
import app.shared.module.ui.action.DeleteFileTask;
import app.shared.module.ui.action.MakeWavCompleteTask;
import app.shared.module.ui.action.PartialResultTask;
import app.shared.module.ui.action.RecordTimeTask;
import app.shared.module.ui.action.SentenceEndTask;
import app.shared.module.ui.action.ShowRecordErrorTask;
import app.shared.module.ui.action.SubmitCallback;
import app.shared.module.ui.action.UploadErrorTask;
import app.shared.module.ui.action.UploadFailConfirmListener;
import app.ui.dialog.ConfirmDialog;
import app.shared.module.ui.dialog.PreviewDialog;
import app.login.util.TouchUtil;
import app.media.MediaUtil;

import ai.cyvato.si_script.Constant;
import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.RecordScriptBean;
import ai.cyvato.si_script.pojo.NetworkMedia;
import ai.cyvato.si_script.pojo.NetworkTask;
import ai.cyvato.si_script.ui.view.ScriptShowView;
import ai.cyvato.si_script.utils.BuyDigitalTimeUtil;

import android.app.Activity;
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

import com.alibaba.fastjson.JSONObject;
import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.KwsResult;
import com.bytedance.labcv.common.imgsrc.audio.AudioRecorder;
import com.bytedance.labcv.common.imgsrc.audio.RecordStreamListener;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * @description: 音频录制页
 */
public class AudioActivity extends BaseActivity implements View.OnClickListener, UploadListener, RecordStreamListener, AudioRecorder.AudioRecorderListener {

    public static final int NO_OP_CODE = 0;

    /**
     * Registered in a field initializer, so registration happens while the activity is being
     * constructed, before it is started, as the Activity Result API requires; results are handled
     * by AudioResultCallback bound to this activity.
     */
    public ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AudioResultCallback(this));

    /**
     * Read from the intent in onCreate; it must carry a digital with a non-zero id and a script,
     * otherwise the activity finishes.
     */
    public RecordScriptBean recordScriptBean;

    public View recordLayout;
    public ScriptShowView scriptView;
    public TextView recordTimeText;
    public View layoutStop;
    //录音开始按钮
    public View recordStartButton;
    //返回图标
    public View backButton;

    //录音暂停状态下的按钮
    public View layoutComplete;
    //录音暂停或继续按钮
    public ImageView recordStopIcon;
    //第一次进入时录音提示浮层
    public View layoutTipRecord;
    //录音提示浮层关闭按钮
    public View imgTipClose;
    //开始录音前显示的倒计时
    public View layoutCountDown;
    public TextView countDownText;
    /**
     * Timer and task for the pre-recording countdown; a new Timer is created each time a countdown
     * starts from PREPARE, and both are cancelled in onDestroy.
     */
    public Timer countDownTimer;
    public TimerTask countDownTask;
    /**
     * Reset to 0 at the start of every countdown, before CountDownTask begins ticking.
     */
    public int countDown = 0;
    public Animation countDownAnimation;
    public TextView tapingTipText;
    /**
     * Shared instance from AudioRecorder.getInstance; this activity registers itself as its
     * listener.
     */
    public AudioRecorder audioRecorder;

    //录音状态 - 准备、录音、暂停
    public Constant.RecordStatus recordStatus = Constant.RecordStatus.PREPARE;
    //语音转文字结果回调
    public AudioStreamCallback audioCallback;
    /**
     * When non-empty at destroy time, the file at this path is deleted on a background thread.
     */
    public String audioFilePath;
    public PreviewDialog previewDialog;

    public UploadHelper uploadHelper;
    public AsrManager asrManager;

    /**
     * Set to true when the user confirms the back dialog, which also stops the recorder.
     */
    public boolean recordFinished = false;
    /**
     * Set only by onAudioReady; until then, tapping the start button calls prepareRecording again
     * instead of toggling recording.
     */
    public boolean audioReady;
    public ConfirmDialog backConfirmDialog;

    //上传失败时的购买提示框
    public ConfirmDialog buyDigitalDialog;
    public BuyDigitalTimeUtil buyDigitalTimeUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);
        //防止息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //返回键
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        recordLayout = findViewById(R.id.layout_record);
        layoutStop = findViewById(R.id.layout_stop);
        //录制时开始
        recordStartButton = findViewById(R.id.iv_record_start);
        recordStartButton.setOnClickListener(this);
        //录制时 停止/继续 的按钮
        recordStopIcon = findViewById(R.id.iv_record_stop);
        recordStopIcon.setOnClickListener(this);
        //录制时重置为准备状态的按钮
        layoutComplete = findViewById(R.id.layout_complete);
        //第一次录制时显示的录制提示
        layoutTipRecord = findViewById(R.id.layout_tip_record);
        recordTimeText = findViewById(R.id.iv_record_time);
        //录制UI背景图
        ImageView ivBg = findViewById(R.id.iv_bg);
        tapingTipText = findViewById(R.id.tv_taping_tip);
        //倒计时浮层
        layoutCountDown = findViewById(R.id.layout_count_down);
        layoutCountDown.setOnClickListener(this);
        countDownText = findViewById(R.id.tv_count_down);
        //关闭第一次提示浮层
        imgTipClose = findViewById(R.id.img_tip_close);
        imgTipClose.setOnClickListener(this);
        //文本显示
        scriptView = findViewById(R.id.text_show);

        // The instanceof test is false for a missing extra (null) or a value of another type, so
        // the cast below only runs on a real RecordScriptBean.
        if (getIntent().getSerializableExtra("INTENT_KEY_DIGITAL_RECORD_BEAN") instanceof RecordScriptBean) {
            recordScriptBean = (RecordScriptBean) getIntent().getSerializableExtra("INTENT_KEY_DIGITAL_RECORD_BEAN");
        }

        // The digital id and the script are both needed later, for display and for the commit
        // request, so a bean missing either one closes the screen.
        if (recordScriptBean == null || recordScriptBean.digital == null || recordScriptBean.digital.id == 0 || recordScriptBean.script == null) {
            finish();
        } else {
            scriptView.setScript(recordScriptBean.script);
        }

        audioCallback = new AudioStreamCallback();
        // The recognizer gets audioCallback, whose queue is filled by recordOfByte, so recorder
        // and recognizer share audio only through that queue.
        asrManager = new AsrManager(this, asrConfig, audioCallback);
        asrManager.init(false);
        uploadHelper = new UploadHelper(this, this);
        audioRecorder = AudioRecorder.getInstance(this);
        audioRecorder.setListener(this);
        prepareRecording();

        // The flag defaults to true, and it is written back as false on the first visit, so the
        // tip overlay is shown once per install.
        boolean isFirst = SiScript.getPreferences().getBoolean("isFirstRecordAudio", true);
        layoutTipRecord.setVisibility(isFirst ? View.VISIBLE : View.GONE);
        if (isFirst) {
            SiScript.getPreferences().edit().putBoolean("isFirstRecordAudio", false).apply();
        }

        uploadHelper.init();
    }

    /**
     * Acts on recordStatus: PREPARE resets the script view and starts a countdown, RECORDING
     * pauses, and PAUSE resumes the recorder and the recognizer and restores scrolling. Leaving
     * PREPARE is left to CountDownTask.
     */
    public final void toggleRecording() {
        if (recordStatus == Constant.RecordStatus.PREPARE) {
            if (scriptView != null) {
                scriptView.reset();
            }
            layoutCountDown.setVisibility(View.VISIBLE);
            countDown = 0;
            countDownTimer = new Timer();
            // The animation is loaded once and reused for every later countdown.
            if (countDownAnimation == null) {
                countDownAnimation = AnimationUtils.loadAnimation(context, R.anim.record_count_down);
            }
            countDownTask = new CountDownTask(this);
            // Zero delay and a 1000 ms period, so the first tick runs at once and then once a
            // second on the Timer's own thread.
            countDownTimer.schedule(countDownTask, 0, 1000L);
        } else if (recordStatus == Constant.RecordStatus.RECORDING) {
            pauseRecording();
        } else if (recordStatus == Constant.RecordStatus.PAUSE) {
            if (scriptView != null) {
                scriptView.scrolling = true;
            }
            recordStatus = Constant.RecordStatus.RECORDING;
            // Resuming calls both startRecord(this) and resumeRecord, then resumes recognition so
            // that new chunks in the queue are consumed again.
            audioRecorder.startRecord(this);
            audioRecorder.resumeRecord();
            recordStopIcon.setImageResource(R.mipmap.iv_pause_audio);
            layoutComplete.setVisibility(View.GONE);
            if (asrManager != null) {
                asrManager.resume();
            }
        }
    }

    /**
     * Always stops script scrolling and pauses recognition, but changes state and pauses the
     * recorder only when RECORDING. Because of this it is also called from onPause, focus loss,
     * the back dialog and the preview result; in other states it only pauses recognition and any
     * preview playback.
     */
    public final void pauseRecording() {
        if (scriptView != null) {
            scriptView.scrolling = false;
        }
        if (asrManager != null) {
            asrManager.pause();
        }
        if (recordStatus == Constant.RecordStatus.RECORDING) {
            recordStatus = Constant.RecordStatus.PAUSE;
            audioRecorder.pauseRecord();
            recordStopIcon.setImageResource(R.mipmap.iv_recording);
            layoutComplete.setVisibility(View.VISIBLE);
        }
        // Audio playing in an open preview dialog is paused too, through both its player and its
        // own pausePlayback.
        if (previewDialog != null && previewDialog.isShowing()) {
            if (previewDialog.player != null && previewDialog.player.isPlaying()) {
                previewDialog.player.pause();
                previewDialog.pausePlayback();
            }
        }
    }

    /**
     * Replaces any preview dialog that is showing with a new one for audioFilePath, limited by the
     * digital's remainDuration. Re-record restarts the script view. A successful preview result
     * uploads the file; a failed one offers the purchase dialog.
     */
    public final void showUploadDialog() {
        if (previewDialog != null && previewDialog.isShowing()) {
            previewDialog.dismiss();
        }
        previewDialog = new PreviewDialog(context, audioFilePath, recordScriptBean.digital.remainDuration, new PreviewDialog.PreviewDialogListener() {
            @Override
            public void onReRecord() {

                scriptView.restart();
                scriptView.setScript(recordScriptBean.script);

            }

            @Override
            public void onPreviewResult(String path, boolean isSuccess) {
                pauseRecording();
                if (isSuccess) {
                    if (previewDialog != null && previewDialog.isShowing()) {
                        previewDialog.dismiss();
                    }
                    //上传录音
                    String userId = AppUtils.getUserInfo().userId;
                    // An empty user id stops the upload and shows a message; the preview dialog
                    // has already been dismissed at this point.
                    if ("".equals(userId)) {
                        MediaUtil.show(context, R.string.tv_user_id_empty);
                        return;
                    }
                    NetworkMedia media = NetworkMedia.buildUploadAudio(userId, path);
                    // Progress, success and errors come back through the UploadListener methods of
                    // this activity, including submitTask.
                    uploadHelper.upload(media);
                } else {
                    if (recordScriptBean.digital != null) {
                        // The purchase dialog is created once and reused; its texts and args,
                        // which carry the current digital, are set again on every failure.
                        if (buyDigitalDialog == null) {
                            buyDigitalDialog = new ConfirmDialog(AudioActivity.this.context, new UploadFailConfirmListener(AudioActivity.this), true);
                        }
                        buyDigitalDialog.setup(getString(R.string.tv_buy_digital_upload_oss), getString(R.string.tv_audio_upload_fail_tip), getString(R.string.tv_cancel), getString(R.string.tv_buy_now));
                        buyDigitalDialog.args = new Object[]{recordScriptBean.digital};
                        // Checked so that a dialog that is already visible is not shown a second
                        // time.
                        if (!buyDigitalDialog.isShowing()) {
                            buyDigitalDialog.show();
                        }
                    }

                }
            }
        });
        previewDialog.show();
    }

    /**
     * Pauses recording first and builds a new dialog on every call. Confirm marks the recording
     * finished, resets to PREPARE, stops the recorder, disables the complete layout and reloads
     * the script. Cancel only dismisses, so recording stays paused.
     */
    public final void showBackConfirmDialog() {
        pauseRecording();
        backConfirmDialog = new ConfirmDialog(context, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm(String tag, Object[] args) {
                if (backConfirmDialog != null && backConfirmDialog.isShowing()) {
                    backConfirmDialog.dismiss();
                }
                recordFinished = true;
                recordStatus = Constant.RecordStatus.PREPARE;
                audioRecorder.stopRecord();
                layoutComplete.setEnabled(false);
                scriptView.setScript(recordScriptBean.script);
            }

            @Override
            public void onCancel(String tag, Object[] args) {
                if (backConfirmDialog != null && backConfirmDialog.isShowing()) {
                    backConfirmDialog.dismiss();
                }
            }
        }, true);
        backConfirmDialog.setup(getResources().getString(R.string.tv_recording_back_title),
                getResources().getString(R.string.tv_recording_back_tip),
                getResources().getString(R.string.tv_cancel),
                getResources().getString(R.string.tv_confirm));
        backConfirmDialog.show();
    }

    @Override
    public void onAudioReady() {
        audioReady = true;
    }

    @Override
    public void onRecordError(String msg) {
        // The error UI is run through runOnUiThread, which runs it at once on the UI thread or
        // posts it there from another thread.
        runOnUiThread(new ShowRecordErrorTask(this));
    }

    @Override
    public void recordOfByte(byte[] bytes, int length, int channelCount, long recordTime) {
        if (audioCallback != null) {
            audioCallback.audioQueue.add(bytes);
        }
        runOnUiThread(new RecordTimeTask(this, recordTime));
    }

    @Override
    public void onUploadProgress(NetworkTask media) {
    }

    @Override
    public void onUploadSuccess(NetworkTask media) {
        // A successful upload ends the screen and reports RESULT_OK to the caller.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onUploadError(NetworkTask task) {
        runOnUiThread(new UploadErrorTask(this, task));
    }

    @Override
    public void submitTask(NetworkTask info) {
        String url = info.getMediaInfo().getUrl();

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long lTime;
        try {
            retriever.setDataSource(info.getMediaInfo().getPath());
            String sTime = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            lTime = Long.parseLong(sTime);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing more to release
            }
        }
        // Integer division truncates, for example 65400 ms becomes 65 seconds.
        lTime = lTime / 1000;

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("audioUrl", url);
        jsonObject.put("duration", lTime);
        jsonObject.put("trainId", recordScriptBean.digital.id);
        jsonObject.put("prompterInfoId", recordScriptBean.script.id);
        if (recordScriptBean.scene != null) {
            jsonObject.put("modelVideoUrl", recordScriptBean.scene.videoCoverUrl);
            jsonObject.put("modelSceneCode", recordScriptBean.scene.sceneCode);
        }
        HttpClient.getInstance().post("https://service.example/prompter-manager/synthesis/commit", jsonObject.toJSONString(), new SubmitCallback(this, info), -1);
    }

    @Override
    public void onMakeWavComplete() {
        runOnUiThread(new MakeWavCompleteTask(this));
    }

    @Override
    public void onClick(View view) {

        // A click is dropped whenever TouchUtil.isAllowed() returns false.
        if (!TouchUtil.isAllowed()) {
            return;
        }

        if (view.getId() == R.id.iv_back) {
            // Uses the same rule as onKeyUp: when recordLayout is GONE, leaving needs
            // confirmation; otherwise a normal back press happens.
            if (View.GONE == recordLayout.getVisibility()) {
                showBackConfirmDialog();
            } else {
                onBackPressed();
            }
        } else if (view.getId() == R.id.iv_record_start) {
            layoutTipRecord.setVisibility(View.GONE);
            // The tip overlay is hidden on the first tap of start, whatever the recorder's state.
            if (audioReady) {
                toggleRecording();
            } else {
                prepareRecording();
            }
        } else if (view.getId() == R.id.iv_record_stop) {
            toggleRecording();
        } else if (view.getId() == R.id.layout_complete) {
            // Stops the recorder and returns to PREPARE; disabling layoutComplete blocks a second
            // stop.
            recordStatus = Constant.RecordStatus.PREPARE;
            audioRecorder.stopRecord();
            layoutComplete.setEnabled(false);
        } else if (view.getId() == R.id.img_tip_close) {
            layoutTipRecord.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the uploader, the recorder and the recognition engine, deletes the recorded
        // file off the main thread, then cancels the countdown task and its Timer and clears both
        // fields.
        uploadHelper.release();
        audioRecorder.release();
		if (asrManager != null) {
			asrManager.engine.release();
		}
        if (audioFilePath != null && !"".equals(audioFilePath)) {
            // The path is copied into a local variable so that the worker thread uses the value
            // taken at this moment.
            String path = audioFilePath;
            new Thread(new DeleteFileTask(path)).start();
        }
        if (countDownTask != null) {
            countDownTask.cancel();
            countDownTask = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseRecording();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing window focus while recording, for example to a dialog or a system overlay, pauses
        // recording; in other states nothing happens.
        if (!hasFocus && (recordStatus == Constant.RecordStatus.RECORDING)) {
            pauseRecording();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Soft-left and back are handled on key-up; when recordLayout is GONE the event is
        // consumed and the confirm dialog is shown instead of leaving.
        if ((keyCode == KeyEvent.KEYCODE_SOFT_LEFT || keyCode == KeyEvent.KEYCODE_BACK)) {
            if (View.GONE == recordLayout.getVisibility()) {
                showBackConfirmDialog();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Links the recorder to the recognizer. Partial and sentence-end results are posted as UI
     * tasks, and an ASR error posts an error task and stops the manager.
     */
    public class AudioStreamCallback extends NuiCallback {
        /**
         * A thread-safe queue, filled by recordOfByte and drained by onNuiNeedAudioData.
         */
        public final LinkedBlockingQueue<byte[]> audioQueue = new LinkedBlockingQueue<>();
        /**
         * Holds the unread tail of a chunk that was larger than the recognizer's buffer; it is
         * served before anything new from the queue.
         */
        private byte[] pendingAudio;

        @Override
        public void onNuiEventCallback(Constants.NuiEvent event, int resultCode, int arg2, KwsResult kwsResult, AsrResult asrResult) {
            if (event == Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT) {
                runOnUiThread(new PartialResultTask(this, asrResult));
            } else if (event == Constants.NuiEvent.EVENT_SENTENCE_END) {
                runOnUiThread(new SentenceEndTask(this, asrResult));
            } else if (event == Constants.NuiEvent.EVENT_ASR_ERROR) {
                runOnUiThread(new AsrErrorTask(this));
                if (asrManager != null) {
                    asrManager.stop();
                }
            }

        }

        @Override
        public int onNuiNeedAudioData(byte[] buffer, int len) {
            // The leftover tail goes first so that audio stays in order, and poll does not block,
            // returning null when the queue is empty.
            byte[] bytes = pendingAudio != null ? pendingAudio : audioQueue.poll();
            pendingAudio = null;
            // Stays -1 when there is neither a leftover nor a queued chunk, so the recognizer gets
            // -1 for "no data".
            int audioSize = -1;
            if (bytes != null) {
                // At most len bytes of a queued chunk are copied; the rest is kept for the next call.
                audioSize = Math.min(len, bytes.length);
                System.arraycopy(bytes, 0, buffer, 0, audioSize);
                // Example: a 3200-byte chunk with len 1280 returns 1280 and keeps 1920; the next
                // call returns 1280 and keeps 640; the third returns 640 and keeps nothing.
                if (audioSize < bytes.length) {
                    pendingAudio = Arrays.copyOfRange(bytes, audioSize, bytes.length);
                }
            }
            return audioSize;
        }
    }
}
