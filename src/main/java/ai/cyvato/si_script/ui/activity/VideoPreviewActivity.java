/*
 * Plays the video at the "path" extra with ExoPlayer and turns its audio into either recognized
 * text or an uploaded sound script. The Video2ScriptUtil callback set up in onCreate sends the
 * extracted result to MediaUploader when uploadAudioMode is true. When uploadAudioMode is false it
 * sends the result to the SpeechRecognizer's handler, but only if asrReady has been set by message
 * 10001. onCreate also starts the recognizer, a worker HandlerThread and the uploader, and
 * schedules progressUpdater on handler. The player is built lazily in onResume, paused in onPause
 * or on focus loss, and released in onDestroy along with the uploader, recognizer engine, progress
 * loop and worker looper.
 */
package ai.cyvato.si_script.ui.activity;

import app.lib.common.CommonUtils;
import app.lib.core.speech.FileRecognizeRunnable;
import app.lib.core.speech.SpeechListener;
import app.lib.core.speech.SpeechRecognizer;
import app.lib.core.upload.MediaUploadListener;
import app.lib.core.upload.MediaUploader;
import app.lib.core.ui.action.LoadingRunnable;
import app.lib.core.ui.action.PlayerEventListener;
import app.lib.core.ui.action.RecognitionErrorRunnable;
import app.lib.core.ui.action.RecognitionResultRunnable;
import app.lib.core.ui.action.SelectAudioResultCallback;
import app.lib.core.ui.action.ShowUploadErrorRunnable;
import app.lib.core.ui.action.UpdateProgressRunnable;
import app.lib.core.ui.action.ViewClickListener;
import app.dialog.LoadingDialog;
import app.media.MediaUtil;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.model.ScriptHelper;
import ai.cyvato.si_script.pojo.NetworkMedia;
import ai.cyvato.si_script.pojo.NetworkTask;
import ai.cyvato.si_script.utils.Video2ScriptUtil;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;


import java.util.Collections;
import java.util.List;
import java.util.Objects;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

/**
 * 视频预览页面
 */
public class VideoPreviewActivity extends BaseActivity
        implements SeekBar.OnSeekBarChangeListener, MediaUploadListener {

    public TextView titleText;
    public TextView completeButton;
    public TextView voiceButton;

    public PlayerView playerView;
    public SeekBar seekBar;
    public ImageView playIcon;
    public TextView durationText;
    public TextView seekTimeText;

    /**
     * Created and started in onCreate. File recognition is posted to its handler, and its engine
     * is released in onDestroy.
     */
    public SpeechRecognizer speechRecognizer;
    /**
     * Reposts itself every 1000 ms while handler is non-null, until onDestroy removes it. Inside
     * this anonymous class, this is the Runnable itself, so UpdateProgressRunnable receives the
     * updater.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new UpdateProgressRunnable(this));
            if (handler != null) {
                handler.postDelayed(progressUpdater, 1000);
            }
        }
    };// 播放进度更新器
    /**
     * Shared with scriptConverter and set to null in onDestroy, which makes a late convert result
     * return early.
     */
    public LoadingDialog progressDialog;
    public Video2ScriptUtil scriptConverter;

    /**
     * Bound to the looper of the HandlerThread started in onCreate, which onDestroy quits.
     */
    public Handler workHandler;
    public MediaUploader mediaUploader;

    /**
     * True from onStartTrackingTouch until onStopTrackingTouch.
     */
    public boolean isSeeking = false;// 是否拖动进度条
    public boolean asrReady;// 语音识别是否可用
    /**
     * Chooses the branch in onConvertResult: upload the extracted audio, or run speech recognition
     * on it.
     */
    public boolean uploadAudioMode;// 上传音频模式,false为识别文字模式
    /**
     * Holds the extracted local audio path between the upload start and onUploadComplete, which
     * passes it on.
     */
    public String uploadedAudioPath;

    public SimpleExoPlayer player;
    /**
     * Total length in milliseconds; onStopTrackingTouch scales seek bar progress against it.
     */
    public long durationMs;// 播放时长
    public String videoPath;

    /**
     * Receives results through SelectAudioResultCallback and is handed to ScriptHelper when
     * opening the sound script screen.
     */
    public ActivityResultLauncher<Intent> activityLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SelectAudioResultCallback(this));

    /**
     * 更新播放暂停按钮
     */
    public static void updatePlayIcon(VideoPreviewActivity activity) {
        // The icon is hidden only when player exists and isPlaying() returns true.
        activity.playIcon.setVisibility(activity.player != null && activity.player.isPlaying()
                ? View.GONE : View.VISIBLE);
    }

    /**
     * 显示加载中弹窗
     */
    public final void showLoading() {
        // The dialog is shown only if it exists and is not already showing. LoadingRunnable then
        // runs on the worker thread, not the UI thread.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        workHandler.post(new LoadingRunnable(this));
    }

    /**
     * 更新语音识别初始化状况
     */
    @Override
    public void handleMessage(Message msg) {
        // Only message 10001 is handled. arg1 0 sets asrReady, 240005 shows the parameter-error
        // toast, and any other value shows the generic init-error toast. Nothing here resets
        // asrReady to false.
        if (msg.what == 10001) {
            if (msg.arg1 == 0) {
                asrReady = true;
            } else if (msg.arg1 == 240005) {
                MediaUtil.showToastRes(context, R.string.tv_asr_init_param_error);
            } else {
                MediaUtil.showToastRes(context, R.string.tv_asr_init_error);
            }
        }
    }

    /**
     * 关闭加载中弹窗
     */
    public final void dismissLoading() {
        // After onDestroy sets progressDialog to null this does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 准备播放器
     */
    public final void preparePlayer() {
        // Without a "path" extra the player is left with no media.
        if (videoPath == null) {
            return;
        }
        DefaultDataSourceFactory factory = new DefaultDataSourceFactory(context);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        MediaItem mediaItem = new MediaItem.Builder().setUri(Uri.parse(videoPath)).build();
        // The loader checks whether to keep loading every 1048576 bytes, which is 1 MiB.
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(factory, extractorsFactory)
                .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy())
                .setContinueLoadingCheckIntervalBytes(1048576)
                .createMediaSource(mediaItem);
        // resetPosition true replaces any earlier sources and starts from the default position.
        // Because onResume has already set playWhenReady, playback begins once preparation ends.
        player.setMediaSources(Collections.singletonList(mediaSource), true);
        player.prepare();
    }

    /**
     * 进度条滑动相应回调
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        isSeeking = false;
        int progress = bar.getProgress();
        // The multiplication runs in long before the division. For example, durationMs 120000 with
        // progress 25 of max 100 gives 3000000 / 100 = 30000 ms, shown as 30 seconds.
        long delta = durationMs * progress / seekBar.getMax();
        seekTimeText.setText(CommonUtils.formatTime((int) (delta / 1000)));
        if (player != null) {
            player.seekTo(delta);
        }
    }

    /**
     * 上传完成回调
     */
    @Override
    public void onUploadComplete(NetworkTask task) {
        // The uploaded URL becomes the soundUrl of a new editable Script with supportSound "Y".
        // The sound script screen opens with id -1L, the result launcher and the local path kept
        // in uploadedAudioPath.
        Log.i(tag, "onNetworkMediaComplete: " + task.getMediaInfo().getUrl());
        dismissLoading();
        ScriptHelper.Script script = new ScriptHelper.Script();
        script.supportSound = "Y";
        script.soundUrl = task.getMediaInfo().getUrl();
        script.isEdit = 1;
        ScriptHelper.startSoundScriptActivity(context, -1L, script, activityLauncher, true, uploadedAudioPath);
    }

    @Override
    public void onUploadProgress(NetworkTask task) { }

    @Override
    public void onUploadFailed(String msg) {
        // The failure message is not used; the error is shown on the UI thread through
        // ShowUploadErrorRunnable.
        runOnUiThread(new ShowUploadErrorRunnable(this));
    }

    @Override
    public void onUploadStart(NetworkTask task) { }

    @Override
    public void onUploadPaused(NetworkTask task) { }

    @Override
    public void onCreate(Bundle savedInstanceString) {
        super.onCreate(savedInstanceString);
        setContentView(R.layout.activity_video_preview);
        titleText = findViewById(R.id.tv_title);
        completeButton = findViewById(R.id.tv_complete);
        voiceButton = findViewById(R.id.tv_voice);
        playerView = findViewById(R.id.ttv_video);
        // The built-in controller is off; the play icon, seek bar and time labels act as the
        // controls.
        playerView.setUseController(false);
        playIcon = findViewById(R.id.iv_play);
        seekBar = findViewById(R.id.seek_bar);
        durationText = findViewById(R.id.tv_time_length);
        seekTimeText = findViewById(R.id.tv_seek);

        titleText.setText(getString(R.string.tv_preview));
        // A new ViewClickListener is made for each clickable view: back, play icon, control
        // layout, complete and voice.
        findViewById(R.id.iv_back).setOnClickListener(new ViewClickListener(this));
        playIcon.setOnClickListener(new ViewClickListener(this));
        seekBar.setOnSeekBarChangeListener(this);
        findViewById(R.id.layout_control).setOnClickListener(new ViewClickListener(this));
        completeButton.setOnClickListener(new ViewClickListener(this));
        voiceButton.setOnClickListener(new ViewClickListener(this));

        videoPath = getIntent().getStringExtra("path");
        progressDialog = new LoadingDialog(context);
        // The converter shares progressDialog with this activity, and its callback below checks
        // that dialog before acting.
        scriptConverter = new Video2ScriptUtil(context, completeButton, Video2ScriptUtil.Scene.CHOOSE_ONLINE_VIDEO, progressDialog,
                new Video2ScriptUtil.ConvertCallback() {
                    @Override
                    public void onConvertResult(int code, String result, Object[] params) {
                        boolean success = code == 0;
                        Log.d(tag, success + "," + (result != null ? result : "empty"));
                        // A result that arrives after the dialog was dismissed or set to null in
                        // onDestroy is ignored.
                        if (progressDialog == null || !progressDialog.isShowing()) {
                            Log.d(tag, "toAudioFinish return");
                            return;
                        }
                        // A conversion counts as a success only with code 0 and a non-empty result
                        // path. Anything else dismisses the dialog and shows the download-failure
                        // toast.
                        if (success && !TextUtils.isEmpty(result)) {
                            if (uploadAudioMode) {
                                uploadedAudioPath = result;
                                String userId = CommonUtils.getUserInfo().userId;
                                // An empty user id shows a toast and the upload is not started.
                                if ("".equals(userId)) {
                                    MediaUtil.showToastRes(context, R.string.tv_user_id_empty);
                                    dismissLoading();
                                    return;
                                }
                                // The upload is built from the user id and the local file;
                                // progress and the outcome come back through this activity's
                                // MediaUploadListener methods.
                                NetworkMedia uploadAudio = NetworkMedia.buildUploadAudio(userId, result);
                                mediaUploader.upload(uploadAudio);
                            } else {
                                if (asrReady) {
                                    // The dialog cannot be cancelled while recognition runs, so it
                                    // stays up until a SpeechCallback result or error.
                                    progressDialog.setCancelable(false);
                                    // Recognition runs on the recognizer's handler, not on the UI
                                    // thread.
                                    speechRecognizer.handler.post(new FileRecognizeRunnable(speechRecognizer, result));
                                } else {
                                    dismissLoading();
                                    MediaUtil.showToastRes(context, R.string.tv_asr_init_error);
                                }
                            }
                        } else {
                            dismissLoading();
                            MediaUtil.showToast(getString(R.string.tv_download_audio_fail));
                        }
                    }

                    @Override
                    public void onConvertProgress(long arg0, long arg1, Object[] arg2) {
                    }
                });
        // The recognizer gets this activity's handler and a SpeechCallback, whose results are
        // posted back to the UI thread.
        speechRecognizer = new SpeechRecognizer(this, handler, new SpeechCallback());
        speechRecognizer.start();

        // The first progress tick fires one second after creation.
        handler.postDelayed(progressUpdater, 1000);
        HandlerThread thread = new HandlerThread(tag);
        thread.start();
        // The worker looper serves showLoading's LoadingRunnable and lives until onDestroy quits
        // it.
        workHandler = new Handler(thread.getLooper());
        // This activity is passed twice, once as context and once as the upload listener.
        mediaUploader = new MediaUploader(this, this, true);
        mediaUploader.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player is built only once. Later resumes keep it, along with the playWhenReady value
        // that onPause left.
        if (player == null) {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            // Adaptive track selection works with the bandwidth meter set on the builder below.
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, trackSelectionFactory);
            // Create the player
            SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(context);
            builder.setTrackSelector(trackSelector);
            builder.setBandwidthMeter(bandwidthMeter);
            player = builder.build();
            player.setPlayWhenReady(true);
            // Bind player with the view.
            playerView.setPlayer(player);
            // preparePlayer runs after the player is bound to the view and before the event
            // listener is added.
            preparePlayer();
            player.addListener(new PlayerEventListener(this));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            // Pausing keeps the player and its position so it can be used again later.
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared first so a convert callback that arrives during teardown returns early.
        progressDialog = null;
        if (mediaUploader != null) {
            mediaUploader.cancel();
        }
        if (player != null) {
            // stop(false) halts playback without resetting the player, and release then frees it.
            player.stop(false);
            player.release();
        }
        if (scriptConverter != null && scriptConverter.videoUtil != null) {
            // Detaches the converter's listener so no further conversion events reach it.
            scriptConverter.videoUtil.setListener(null);
        }
        // Unlike the other resources here, the recognizer engine is released without a null check.
        speechRecognizer.engine.release();
        if (handler != null) {
            // Ends the one-second progress loop, which would otherwise keep reposting itself.
            handler.removeCallbacks(progressUpdater);
        }
        if (workHandler != null) {
            // Looper.quit drops messages still queued, including any pending LoadingRunnable.
            workHandler.getLooper().quit();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Acts only when isPlaying() returns true, using the same call as onPause.
        if (!hasFocus && player != null && player.isPlaying()) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * 识别过程相关回调
     */
    public class SpeechCallback implements SpeechListener {

        @Override
        public void onResult(final List<String> paths) {
            // View.post moves the recognized paths to the UI thread; the runnable receives this
            // callback object, not the activity.
            completeButton.post(new RecognitionResultRunnable(this, paths));
        }

        @Override
        public void onError(int code, String msg) {
            // The error code and message are not passed on; only the fact of the error reaches the
            // UI thread.
            completeButton.post(new RecognitionErrorRunnable(this));
        }

        @Override
        public void onFinish() { }
    }
}
