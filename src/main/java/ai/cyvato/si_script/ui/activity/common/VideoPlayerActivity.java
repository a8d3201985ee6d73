/*
 * Plays a video whose path comes in the intent and, depending on the preview type, either saves it
 * to the gallery or commits it for training. onResume reads the intent, binds the views and sets
 * up VideoPlayerUtil only on the first resume after onCreate, guarded by needInit; the network
 * receiver is registered on every resume and unregistered on every pause. A commit runs commit,
 * then BuyDigitalManager or DigitalPurchaseHelper, then handleBuySuccess or handleCustomType, then
 * upload, then onNetworkMediaComplete, then submit. close decides the activity result and whether
 * the video is kept as a draft.
 */
package ai.cyvato.si_script.ui.activity.common;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.common.DraftRemark;
import ai.cyvato.si_script.bean.common.NetworkMedia;
import ai.cyvato.si_script.bean.common.NetworkTask;
import ai.cyvato.si_script.bean.common.OssOptBean;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum;
import ai.cyvato.si_script.manager.BuyDigitalManager;
import ai.cyvato.si_script.receiver.NetworkConnectChangedReceiver;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;
import ai.cyvato.si_script.utils.VideoPlayerUtil;

import android.app.Dialog;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.batch.progress.NetworkMediaListener;
import app.callback.DigitalPurchaseHelper;
import app.callback.HttpClient;
import app.dialog.LoadingDialog;
import app.login.util.TouchUtil;
import app.media.MediaUtil;
import app.ui.callback.AutoSaveVideoTask;
import app.ui.callback.NetworkStateListener;
import app.ui.callback.OssFailDialogTask;
import app.ui.callback.VideoCacheCleaner;
import app.ui.callback.VideoPlayerDialogCallback;
import app.ui.callback.VideoPlayerDigitalCallback;
import app.ui.callback.VideoPlayerDigitalListener;
import app.ui.callback.VideoSizeListener;
import app.ui.callback.VideoUriResolveTask;
import app.ui.dialog.ConfirmDialog;

import com.alibaba.fastjson.JSONObject;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;

/**
 * 视频预览：plays a recording. A prompter recording (type 9) is kept in the user's videos and can be
 * saved to the gallery; a training video (drafts, types 3, 4, 6 and 7) can be committed: uploaded,
 * then handed to the training service with its draft remark.
 */
public class VideoPlayerActivity extends BaseActivity implements NetworkMediaListener {
    /**
     * Preview types are read from INTENT_KEY_PREVIEW_TYPE; any value other than TYPE_RECORD shows
     * the commit button instead of the save button.
     */
    public static final int TYPE_CUSTOM_DIGITAL = 3;
    public static final int TYPE_DRAFT = 4;
    public static final int TYPE_DIGITAL_TRAIN = 6;
    public static final int TYPE_DRAFT_RECORD = 7;
    public static final int TYPE_RECORD = 9;

    public GeneralTitleLayout titleLayout;
    public PlayerView playerView;
    public ImageView playButton;
    public View controlLayout;
    public View loadingView;
    public SeekBar seekBar;
    public TextView seekText;
    public TextView durationText;
    public TextView saveButton;
    public TextView commitButton;
    public VideoPlayerUtil playerUtil;
    public NetworkConnectChangedReceiver networkReceiver;

    public String videoPath;
    /**
     * A re-recorded draft's earlier file, removed once the new one is committed or kept as the draft.
     */
    public String cachePath;
    public String scriptName;
    public String noticeText;
    public int fromType;
    /**
     * A value of -1 means no draft is being re-recorded; close updates an existing draft's path
     * only when this is above 0 and adds a new draft otherwise.
     */
    public long draftId = -1;
    public DraftRemark remark;
    /**
     * Set when a gallery save starts, so further taps do not start another VideoUriResolveTask.
     */
    public boolean saving = false;
    /**
     * Boxed, and every check uses Boolean.TRUE.equals, so a null value counts as not committed.
     */
    public Boolean committed = Boolean.FALSE;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ConfirmDialog ossFailDialog;
    public ConfirmDialog simTipDialog;
    public Dialog hintDialog;
    public LoadingDialog loadingDialog;
    /** The package check before a training video is committed. */
    public BuyDigitalManager buyDigitalManager;
    /** The figure clone of a high package. */
    public DigitalPurchaseHelper customHelper;
    /**
     * Set in onCreate so a new instance runs the one-time setup in onResume, and cleared at the
     * end of that setup so later resumes only re-register the receiver.
     */
    public boolean needInit = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        needInit = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is built once and reused; registering here on each resume pairs with
        // unregistering in onPause.
        if (networkReceiver == null) {
            networkReceiver = new NetworkConnectChangedReceiver(new NetworkStateListener(this));
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
        if (!needInit) {
            return;
        }
        videoPath = getIntent().getStringExtra("path");
        // Without this extra the preview is treated as a plain recording (TYPE_RECORD), which
        // shows save instead of commit.
        fromType = getIntent().getIntExtra("INTENT_KEY_PREVIEW_TYPE", TYPE_RECORD);
        scriptName = getIntent().getStringExtra("INTENT_KEY_VIDEO_SCRIPT_NAME");
        // Read as an int and widened into the long draftId; it is -1 when the extra is missing.
        draftId = getIntent().getIntExtra("INTENT_KEY_RETRY_DRAFT_ID", -1);
        cachePath = getIntent().getStringExtra("INTENT_KEY_RETRY_DRAFT_LAST_PATH");
        String remarkJson = getIntent().getStringExtra("INTENT_KEY_SCRIPT_DRAFT_VIDEO_INFO");
        // A missing or empty remark becomes a default DraftRemark, so commit, submit and close can
        // read its fields.
        remark = TextUtils.isEmpty(remarkJson) ? new DraftRemark() : new Gson().fromJson(remarkJson, DraftRemark.class);

        titleLayout = findViewById(R.id.layout_title);
        titleLayout.setClickListener(() -> close(false));
        playerView = findViewById(R.id.ttv_video);
        playButton = findViewById(R.id.iv_play);
        controlLayout = findViewById(R.id.layout_control);
        loadingView = findViewById(R.id.loading);
        seekBar = findViewById(R.id.seek_bar);
        seekText = findViewById(R.id.tv_seek);
        durationText = findViewById(R.id.tv_time_length);
        saveButton = findViewById(R.id.layout_save);
        commitButton = findViewById(R.id.layout_commit);
        saveButton.setOnClickListener(this::onClickEvent);
        commitButton.setOnClickListener(this::onClickEvent);
        boolean record = TYPE_RECORD == fromType;
        saveButton.setVisibility(record ? View.VISIBLE : View.GONE);
        commitButton.setVisibility(record ? View.GONE : View.VISIBLE);
        loadingDialog = new LoadingDialog(activity);
        // Only a training video needs the purchase flow; customHelper is given the same
        // BuyDigitalManager that commit uses for the other levels.
        if (!record) {
            buyDigitalManager = new BuyDigitalManager(activity, titleLayout, BuyDigitalManager.Scene.UPLOAD_OSS_IN_PLAY,
                    new VideoPlayerDigitalCallback(this));
            buyDigitalManager.highListener = new VideoPlayerDigitalListener(this);
            customHelper = new DigitalPurchaseHelper(activity, titleLayout, null, new VideoPlayerDialogCallback(this));
            customHelper.buyDigitalManager = buyDigitalManager;
        }

        // The player is tied to this activity's lifecycle, and setupPlayer runs only after every
        // view and the path have been handed over.
        playerUtil = new VideoPlayerUtil(activity, Looper.getMainLooper(), getLifecycle(), false);
        playerUtil.setPlayerView(playerView);
        playerUtil.setPlayButton(controlLayout);
        playerUtil.setCoverView(playButton);
        playerUtil.setLoadingView(loadingView);
        playerUtil.setSeekBar(seekBar);
        playerUtil.setPositionText(seekText);
        playerUtil.setDurationText(durationText);
        playerUtil.setPath(videoPath);
        playerUtil.setListener(new VideoSizeListener(this));
        playerUtil.setupPlayer(null);

        // A prompter recording goes to the user's videos as soon as it is previewed.
        if (record && !TextUtils.isEmpty(videoPath)) {
            // Runs off the main thread; the name falls back to the default recording name when no
            // script name came with the intent.
            new Thread(new AutoSaveVideoTask(this, TextUtils.isEmpty(scriptName) ? getString(R.string.tv_record_video_default_name) : scriptName)).start();
        }
        needInit = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Calls playerUtil.pause2() whenever the window loses focus, which includes a dialog of
        // this screen taking it.
        if (!hasFocus && playerUtil != null) {
            playerUtil.pause2();
        }
    }

    @Override
    public void onClickEvent(View view) {
        // A click goes on only when TouchUtil.isFastClick() returns true.
        if (!TouchUtil.isFastClick()) {
            return;
        }
        if (R.id.layout_save == view.getId()) {
            // 保存到相册
            if (saving) {
                return;
            }
            saving = true;
            loadingDialog.show();
            // The gallery save runs on its own thread while the loading dialog stays up.
            new Thread(new VideoUriResolveTask(this)).start();
        } else if (R.id.layout_commit == view.getId()) {
            commit();
        } else {
            super.onClickEvent(view);
        }
    }

    /**
     * A training video is committed only with a package of its level left: a high package makes a
     * figure clone (customHelper), the others are checked and offered by buyDigitalManager. Either
     * way the upload follows (handleCustomType, handleBuySuccess).
     */
    public final void commit() {
        // Once committed is true, further taps on commit do nothing.
        if (Boolean.TRUE.equals(committed)) {
            return;
        }
        // The draft's package level picks the flow: HIGH2 starts a figure clone, and any other
        // level goes through checkBuy, with fromCustom true only for TYPE_CUSTOM_DIGITAL.
        DigitalTypeEnum level = DigitalTypeEnum.getDigitalTypeEnum(remark.pkgLevel);
        if (DigitalTypeEnum.HIGH2 == level) {
            customHelper.startCustom(HighDigitalCustomTypeEnum.FIGURE);
        } else {
            buyDigitalManager.checkBuy(level, isDigitalCustom());
        }
    }

    /**
     * Uploads the training video; the commit follows in onNetworkMediaComplete.
     */
    public final void upload() {
        // Without a user id, no upload starts and a toast is shown instead.
        String userId = MediaUtil.getUserInfo().userId;
        if (TextUtils.isEmpty(userId)) {
            MediaUtil.showToastRes(activity, R.string.tv_user_id_empty);
            return;
        }
        NetworkMedia media = NetworkMedia.buildUploadCustomVideo(userId, videoPath);
        // This activity is passed as the NetworkMediaListener, so the upload's outcome comes back
        // through onNetworkMediaComplete or onNetworkMediaError.
        SiScript.instance.startUpload(this, new OssOptBean(media, true));
    }

    /**
     * The uploaded video and the draft's remark go to the training service.
     */
    public final void submit(NetworkTask task) {
        JSONObject params = new JSONObject();
        params.put("uploadVideoUrl", task.getMediaInfo().getUrl());
        params.put("name", remark.videoName);
        params.put("infoTemplateId", remark.infoTemplateId);
        params.put("pkgLevel", remark.pkgLevel);
        // A remark whose originId is 0 or below is committed without an id.
        if (remark.originId > 0) {
            params.put("id", remark.originId);
        }
        // SubmitRemarkCallback is given the remark and the upload task to handle the server's
        // answer.
        HttpClient.getInstance().post("https://api.example/prompter-manager/train/commit3", params.toJSONString(),
                new SubmitRemarkCallback(this, remark, task), -1);
    }

    public boolean isDownload() {
        return false;
    }

    public boolean isDigitalCustom() {
        return TYPE_CUSTOM_DIGITAL == fromType;
    }

    public boolean isDigitalTrain() {
        return TYPE_DIGITAL_TRAIN == fromType;
    }

    /**
     * Leaves the preview; the caller hears RESULT_OK with the path once the video is committed.
     * A training video left uncommitted is kept as a draft; a re-recorded draft takes the new file.
     */
    public void close(boolean done) {
        // RESULT_OK with the path is returned when the caller passes done or the video was
        // committed; otherwise no result is set here.
        if (done || Boolean.TRUE.equals(committed)) {
            getIntent().putExtra("path", videoPath);
            setResult(RESULT_OK, getIntent());
        }
        // An uncommitted video of type 3, 6 or 7 is kept: with a draft id above 0 the existing
        // draft gets the new path, otherwise a new draft is added with the remark as JSON. Types 4
        // and 9 are not saved here.
        if (!Boolean.TRUE.equals(committed) && (isDigitalCustom() || isDigitalTrain() || TYPE_DRAFT_RECORD == fromType)) {
            if (draftId > 0) {
                MediaUtil.updateNetworkMediaPath(draftId, videoPath);
            } else {
                MediaUtil.addNetworkMedia(NetworkMedia.buildDraftModeVideo(MediaUtil.getUserInfo().userId, videoPath, new Gson().toJson(remark)));
            }
        }
        // The earlier file of a re-recorded draft is removed on its own thread before the activity
        // finishes.
        if (!TextUtils.isEmpty(cachePath)) {
            new Thread(new VideoCacheCleaner(this)).start();
        }
        finish();
    }

    /**
     * A custom package type was picked: the video is committed with it.
     */
    public static void handleCustomType(VideoPlayerActivity activity) {
        // Both handlers end in upload, so committing after a figure clone behaves the same as
        // committing after a package purchase.
        activity.upload();
    }

    /**
     * The package was bought: the video can be committed now.
     */
    public static void handleBuySuccess(VideoPlayerActivity activity) {
        activity.upload();
    }

    @Override
    public void onNetworkMediaStart(NetworkTask task) {
    }

    @Override
    public void onNetworkMediaProgress(NetworkTask task) {
    }

    @Override
    public void onNetworkMediaComplete(NetworkTask task) {
        // The upload is done, so the video's URL now goes to the training service.
        submit(task);
    }

    @Override
    public void onConfirm(NetworkTask task) {
    }

    @Override
    public void onNetworkMediaError(String msg) {
        // The error may arrive off the main thread, so the failure dialog is posted to the UI
        // thread.
        runOnUiThread(new OssFailDialogTask(this));
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the title bar's back action: done is false, so a training video may be
        // kept as a draft, and a result is set only if the video was committed.
        close(false);
    }
}
