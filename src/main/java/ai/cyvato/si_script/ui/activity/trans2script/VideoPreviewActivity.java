/*
 * Plays a chosen video with seek and progress controls and turns its audio into a script. All
 * setup waits for the first onResume: it reads the video bean and path from the intent, wires the
 * views, and builds the Video2ScriptUtil helper with the loading dialog. It also starts
 * speech-recognizer init, retried from onMessage, and a background HandlerThread that showLoading
 * feeds with PreviewAudioTask. Recognizer results and errors are posted to the UI thread through
 * completeText. A finished network media task either returns its URL to the caller screen or opens
 * the sound-script editor, whose result comes back through resultLauncher.
 */
package ai.cyvato.si_script.ui.activity.trans2script;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.NetworkTask;
import ai.cyvato.si_script.bean.video.ChooseVideoBean;
import ai.cyvato.si_script.bean.video.ChooseVideoEnum;
import ai.cyvato.si_script.bean.videomodel.AudioAndTextBean;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;
import ai.cyvato.si_script.utils.Video2ScriptUtil;
import ai.cyvato.si_script.utils.VideoPlayerUtil;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.asr.AsrListener;
import app.asr.FileTransRecognizer;
import app.batch.progress.NetworkMediaListener;
import app.ui.transvideo.PreviewAudioCallback;
import app.ui.transvideo.PreviewAudioTask;
import app.ui.transvideo.PreviewClickListener;
import app.ui.transvideo.ActivityResultCallback;
import app.ui.transvideo.TransErrorTask;
import app.ui.transvideo.TransResultTask;
import app.ui.transvideo.UploadFailTask;
import app.ui.dialog.AudioParseDialog;
import app.media.MediaUtil;

import com.google.android.exoplayer2.ui.PlayerView;

import java.util.List;

public class VideoPreviewActivity extends BaseActivity implements NetworkMediaListener {
    public PlayerView playerView; // 播放组件
    public ImageView playButton; // 播放按钮
    public TextView timeLengthText; // 时长
    public TextView seekText; // 进度
    public View controlLayout; // 播放界面
    public View loadingView; // 加载界面
    public SeekBar seekBar; // 拖动条
    public TextView completeText; // 完成按钮
    public TextView voiceText; // 人声按钮
    public GeneralTitleLayout titleLayout;

    public String path; // 视频地址
    public ChooseVideoBean chooseVideoBean;

    public Video2ScriptUtil video2ScriptUtil;
    public FileTransRecognizer asrRecognizer;
    /**
     * Becomes true only when an MSG_INIT message reports arg1 of 0; retryCount caps how many times
     * init is retried after a failure.
     */
    public boolean asrReady = false;
    public int retryCount = 0;

    public boolean isPaused;
    public VideoPlayerUtil playerUtil;

    public AudioParseDialog loadingDialog;
    public static final int NO_VALUE = 0;

    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        initPending = true;
    }

    /**
     * Views are looked up in onResume rather than onCreate, so this flag limits that work to the
     * first resume; it is cleared only at the very end of the setup block.
     */
    public boolean initPending = true;
    @Override
    public void onResume() {
        super.onResume();
        if (!initPending) {
            return;
        }
        // Without this extra, chooseVideoBean stays null, and onNetworkMediaComplete then takes
        // the script-editor branch.
        if (getIntent() != null && getIntent().hasExtra("INTENT_CHOOSE_VIDEO_BEAN")) {
            chooseVideoBean = (ChooseVideoBean) getIntent().getSerializableExtra("INTENT_CHOOSE_VIDEO_BEAN");
        }
        titleLayout = findViewById(R.id.layout_title);
        titleLayout.setClickListener(this::finish);
        completeText = findViewById(R.id.tv_complete);
        voiceText = findViewById(R.id.tv_voice);
        playerView = findViewById(R.id.ttv_video);
        playButton = findViewById(R.id.iv_play);
        seekBar = findViewById(R.id.seek_bar);
        timeLengthText = findViewById(R.id.tv_time_length);
        seekText = findViewById(R.id.tv_seek);
        controlLayout = findViewById(R.id.layout_control);
        loadingView = findViewById(R.id.loading);
        completeText.setOnClickListener(new PreviewClickListener(this));
        voiceText.setOnClickListener(new PreviewClickListener(this));
        path = getIntent().getStringExtra("path");
        loadingDialog = new AudioParseDialog(activity);
        video2ScriptUtil = new Video2ScriptUtil(activity, completeText,
                Video2ScriptUtil.Scene.CHOOSE_ONLINE_VIDEO, loadingDialog, new PreviewAudioCallback(this));
        // asr初始化
        asrRecognizer = new FileTransRecognizer(this, messageHandler, new AsrEventHandler());
        // The outcome arrives later as an MSG_INIT message and is handled in onMessage.
        asrRecognizer.initFlash();
        // The looper of this thread backs the handler used by showLoading, and onDestroy quits it.
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        handler = new Handler(thread.getLooper());

        initPlay();
        initPending = false;
    }

    private void initPlay() {
        playerUtil = new VideoPlayerUtil(activity, Looper.getMainLooper(), getLifecycle(), false);
        playerUtil.setLoadingView(loadingView);
        playerUtil.setPlayerView(playerView);
        playerUtil.setPath(path);
        playerUtil.setPlayButton(controlLayout);
        playerUtil.setCoverView(playButton);
        playerUtil.setSeekBar(seekBar);
        playerUtil.setPositionText(seekText);
        playerUtil.setDurationText(timeLengthText);
        // Runs only after the path and every control view are handed to the helper.
        playerUtil.setupPlayer(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loadingDialog = null;
        if (video2ScriptUtil != null) {
            video2ScriptUtil.clearListener();
        }
        asrRecognizer.nui.release();
        if (handler != null) {
            // quitSafely lets messages already due finish, then stops the looper so the background
            // thread can end.
            handler.getLooper().quitSafely();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Pauses playback whenever the window loses focus, for example when a dialog or another
        // window comes on top.
        if (!hasFocus && playerUtil != null) {
            playerUtil.pause2();
        }
    }

    @Override
    public void onMessage(Message message) {
        switch (message.what) {
            // asr初始化结果
            case FileTransRecognizer.MSG_INIT: {
                // arg1 of 0 means init succeeded; 240005 gets its own parameter-error toast, and
                // any other code gets the generic init-error toast.
                if (message.arg1 == 0) {
                    asrReady = true;
                } else if (message.arg1 == 240005) {
                    MediaUtil.showResToast(activity, R.string.tv_asr_init_param_error);
                } else {
                    MediaUtil.showResToast(activity, R.string.tv_asr_init_error);
                }
                // The post-increment compares before counting, so retries happen while retryCount
                // is 0, 1 and 2, which allows at most three re-inits after the first attempt.
                if (!asrReady && retryCount++ < 3) {
                    asrRecognizer.initFlash();
                }
            }
        }
    }

    public class AsrEventHandler implements AsrListener {
        public final VideoPreviewActivity outer = VideoPreviewActivity.this;

        @Override
        public void onUploaded() {
        }

        @Override
        public void onError(final int code, final String msg) {
            // View.post runs the task on the UI thread whatever thread the recognizer calls back
            // on.
            completeText.post(new TransErrorTask(this));
        }

        @Override
        public void onResult(final List<String> resultList) {
            completeText.post(new TransResultTask(this, resultList));
        }
    }

    /**
     * Only completion and error are handled; the start, progress and confirm callbacks are left
     * empty.
     */
    @Override
    public void onNetworkMediaStart(NetworkTask task) {
    }

    @Override
    public void onNetworkMediaProgress(NetworkTask task) {
    }

    @Override
    public void onNetworkMediaComplete(NetworkTask task) {
        Log.i(TAG, "onNetworkMediaComplete: " + task.getMediaInfo().getUrl());
        dismissLoading();
        // Only the MAKE_DIGITAL_VIDEO type sends the uploaded URL straight back to the caller; a
        // null bean or any other type opens the sound-script editor instead.
        if (chooseVideoBean != null && ChooseVideoEnum.MAKE_DIGITAL_VIDEO == chooseVideoBean.getType()) {
            openResultActivity(null, task.getMediaInfo().getUrl());
        } else {
            // Builds a sound script with supportSound "Y", the uploaded URL and isEdit 1, and
            // passes -1L as the id; the editor's result returns through resultLauncher.
            ScriptHelper.Script scriptInfo = new ScriptHelper.Script();
            scriptInfo.supportSound = "Y";
            scriptInfo.soundUrl = task.getMediaInfo().getUrl();
            scriptInfo.isEdit = 1;
            ScriptHelper.startSoundScriptActivity(activity, -1L, scriptInfo, resultLauncher, true, "way_local");
        }
    }

    @Override
    public void onConfirm(NetworkTask task) {
    }

    @Override
    public void onNetworkMediaError(String msg) {
        // Error callbacks may come off the main thread, so the failure task is moved onto it.
        runOnUiThread(new UploadFailTask(this));
    }

    public ActivityResultLauncher<Intent> resultLauncher;
    {
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback(this));
    }

    /**
     * The dialog is shown only if not already showing, but PreviewAudioTask is posted every time;
     * handler exists only after the first onResume.
     */
    public final void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        handler.post(new PreviewAudioTask(this));
    }

    public final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public final void openResultActivity(String content, String audioPath) {
        // Needs a non-null chooseVideoBean to supply both the target class and the extra key.
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of that activity forward and
        // finishes the activities above it.
        Intent intent = new Intent(activity, chooseVideoBean.getMReturnActivity());
        AudioAndTextBean bean = new AudioAndTextBean("", audioPath, null, content);
        intent.putExtra(chooseVideoBean.getMReturnTag(), bean);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
