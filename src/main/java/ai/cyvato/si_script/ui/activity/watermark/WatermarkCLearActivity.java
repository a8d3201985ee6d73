/*
 * Takes pasted share text, sends it to a URL-extraction endpoint, plays video in an
 * ExoPlayer-backed view, and saves a remote video into the device's media store. On the first
 * resume it binds views, styles the clear button, attaches the input watcher, and builds a
 * VideoPlayerUtil on the main looper tied to this lifecycle. It also requests the supported-app
 * list. Confirm shows a non-closable progress dialog and posts the input, with results going to
 * WatermarkUploadCallback. Save asks for storage permission, downloads shareUrl into the cache
 * through the shared batch manager, and then copies the file into the media store.
 */
package ai.cyvato.si_script.ui.activity.watermark;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.common.BatchOssOptBean;
import ai.cyvato.si_script.bean.common.NetworkTask;
import ai.cyvato.si_script.common.oss.BatchNetworkProgressEnum;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;
import ai.cyvato.si_script.utils.VideoPlayerUtil;

import android.Manifest;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ApiClient;
import app.batch.progress.BatchProgressListener;
import app.ui.watermark.SupportListCallback;
import app.ui.watermark.WatermarkDismissRunnable;
import app.ui.watermark.WatermarkInputWatcher;
import app.ui.watermark.WatermarkUploadCallback;
import c.a.a.b.d.supportapp.SupportAppAdapter;
import app.ui.dialog.AudioParseDialog;
import app.login.util.TimeUtils;
import app.login.util.TouchUtil;
import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class WatermarkCLearActivity extends BaseActivity {

    /**
     * permissionsGet compares against this code to recognise the storage request made by the save
     * button.
     */
    public static final int DEFAULT_REQUEST_CODE = 0;
    public boolean firstLoad = true;
    /**
     * Cleared at the start of every confirm, so a save tap made while an extraction is pending
     * does nothing. The save path only proceeds once this is non-null.
     */
    public String shareUrl = null;

    public GeneralTitleLayout titleLayout;
    /**
     * Guards against overlapping downloads. It is set before startBatchDownload and cleared on
     * either DONE or ERR.
     */
    public boolean downloading;
    public EditText shareUrlInput;
    public TextView confirmButton, saveButton;
    public ImageView playIcon;
    public View pauseView, videoContent, supportContent, loadingView;
    public PlayerView playerView;
    /**
     * Cache path of the current download. It is rebuilt on each save and read back by the progress
     * listener once the download is DONE.
     */
    public String localVideoPath = null;
    public RecyclerView supportAppList;
    public VideoPlayerUtil videoPlayer;
    public AudioParseDialog progressDialog;
    public TextView clearContentButton;
    public SupportAppAdapter supportAppAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_watermark);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the reference is dropped, so it does not stay showing
        // over a destroyed activity.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        progressDialog = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Views are bound on the first resume only
        if (firstLoad) {
            titleLayout = findViewById(R.id.layout_title);
            titleLayout.setClickListener(this::finish);
            shareUrlInput = findViewById(R.id.et_video_share_url);
            confirmButton = findViewById(R.id.tv_confirm);
            saveButton = findViewById(R.id.tv_save);
            supportAppList = findViewById(R.id.rv_support_app);
            clearContentButton = findViewById(R.id.si_content_clear);
            supportContent = findViewById(R.id.content_support);
            videoContent = findViewById(R.id.content_video);
            playerView = findViewById(R.id.video_play);
            loadingView = findViewById(R.id.loading);
            playIcon = findViewById(R.id.iv_play);
            pauseView = findViewById(R.id.view_pause);
            confirmButton.setOnClickListener(this::onClick);
            saveButton.setOnClickListener(this::onClick);
            clearContentButton.setOnClickListener(this::onClick);

            // Underlined, semi-transparent white text for the clear button
            String fullText = clearContentButton.getText().toString();
            SpannableString spannableString = new SpannableString(fullText);
            // Both spans cover the whole text, from 0 to its length. With empty text they are
            // zero-length and change nothing visible.
            spannableString.setSpan(new UnderlineSpan(), 0, fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(0x99FFFFFF), 0, fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            clearContentButton.setText(spannableString);

            supportAppAdapter = new SupportAppAdapter(activity);
            supportAppList.setAdapter(supportAppAdapter);
            shareUrlInput.addTextChangedListener(new WatermarkInputWatcher(this));
            // Posted through the input view's queue, so it runs about 100 ms after binding, once
            // the view is attached.
            shareUrlInput.postDelayed(new WatermarkDismissRunnable(this), 100);
            // The player gets its loading, play, pause and cover views before setupPlayer is
            // called, and it starts with no source.
            videoPlayer = new VideoPlayerUtil(activity, Looper.getMainLooper(), getLifecycle(), true);
            videoPlayer.setLoadingView(loadingView);
            videoPlayer.setPlayerView(playerView);
            videoPlayer.setPlayButton(pauseView);
            videoPlayer.setCoverView(playIcon);
            videoPlayer.setupPlayer(null);
            // Fired once per instance. The callback receives this activity, so it can reach public
            // fields such as supportAppAdapter.
            ApiClient.getInstance().get("https://api.example/prompter-manager/baseConfig/list?namespace=remove-watermark-icon", new SupportListCallback(this));
            firstLoad = false;
        }
    }

    public void onClick(View target) {
        // When isFastClick returns false the tap is dropped, which debounces all three buttons.
        if (!TouchUtil.isFastClick()) return;
        int targetId = target.getId();
        if (R.id.tv_confirm == targetId) {
            // Blank input only shows a toast; no dialog opens and no request is sent.
            if (TextUtils.isEmpty(shareUrlInput.getText().toString())) {
                MediaUtil.showToast(getString(R.string.tv_choose_online_video_empty_tip));
                return;
            }
            shareUrl = null;
            // The dialog is created lazily and reused. Each confirm resets its message, turns on
            // progress and makes it non-closable before showing it.
            if (progressDialog == null) progressDialog = new AudioParseDialog(activity);
            progressDialog.message = getString(R.string.tv_clear_watermark_dialog);
            progressDialog.showProgress = true;
            progressDialog.closable = false;
            if (!progressDialog.isShowing()) progressDialog.show();
            JSONObject param = new JSONObject();
            param.put("text", shareUrlInput.getText().toString());
            // The body is {"text": input, "operate": 1}. The timeout is 30 * 1000 = 30000 ms.
            param.put("operate", 1);
            ApiClient.getInstance().postJson("https://api.example/prompter-manager/tool/extractUrl", param.toJSONString(), new WatermarkUploadCallback(this), 30 * 1000);
        } else if (R.id.si_content_clear == targetId) {
            shareUrlInput.setText("");
        } else if (R.id.tv_save == targetId) {
            // Playback pauses on every save tap, even when shareUrl is still null and nothing else
            // happens.
            if (videoPlayer != null) videoPlayer.pause2();
            if (shareUrl != null)
                requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, DEFAULT_REQUEST_CODE);
        }
    }

    @Override
    public void permissionsGet(boolean isAllGranted, int requestCode) {
        super.permissionsGet(isAllGranted, requestCode);
        if (requestCode == DEFAULT_REQUEST_CODE) {
            if(isAllGranted){
                // A second grant that arrives while a download is running is ignored.
                if (downloading) return;
                downloading = true;
                String tmpName = TimeUtils.generateFileName("tmp_", ".mp4");
                // For example, the cache directory, then File.separator, then a name made from the
                // "tmp_" prefix and ".mp4" suffix.
                localVideoPath = getCacheDir().getAbsolutePath() + File.separator + tmpName;
                BatchOssOptBean batchOssOptBean = new BatchOssOptBean();
                batchOssOptBean.mShowDialog = true;
                batchOssOptBean.mCenterTitle = activity.getString(R.string.tv_downloading);
                batchOssOptBean.mCenterContent = activity.getString(R.string.tip_download);
                batchOssOptBean.mErrorTitle = activity.getString(R.string.tv_download_oss_fail_title);
                batchOssOptBean.mErrorContent = activity.getString(R.string.tv_download_oss_fail_by_network);
                batchOssOptBean.mErrorBtnStr = activity.getString(R.string.tv_i_see);
                // The two single-element lists pair by index: shareUrl downloads to
                // localVideoPath.
                ArrayList<String> downloadUrls = new ArrayList<>();
                downloadUrls.add(shareUrl);
                ArrayList<String> localPaths = new ArrayList<>();
                localPaths.add(localVideoPath);
                batchOssOptBean.mDownloadUrls = downloadUrls;
                batchOssOptBean.mLocalPaths = localPaths;
                SiScript.batchOssManager.startBatchDownload(activity, new BatchProgressListener() {
                    @Override
                    public void onProgress(BatchNetworkProgressEnum batchNetworkProgressEnum, NetworkTask task) {
                        // Only DONE and ERR are handled. Any other progress state leaves
                        // downloading set.
                        if (BatchNetworkProgressEnum.DONE == batchNetworkProgressEnum) {
                            try {
                                File file = new File(localVideoPath);
                                FileInputStream fileInputStream = new FileInputStream(file);
                                // Copy into the media store, then drop the cached file
                                try {
                                    // The cached file is deleted only when the insert returns
                                    // non-null. On failure it stays in the cache and a failure
                                    // toast is shown.
                                    if (MediaUtil.insertMediaFromStream(activity, TimeUtils.generateFileName("Video_", ".mp4"), fileInputStream, "video/mp4") != null) {
                                        file.delete();
                                        MediaUtil.showToast(getString(R.string.tv_download_complete_video_success));
                                    } else {
                                        MediaUtil.showToast(getString(R.string.tv_save_fail));
                                    }
                                } finally {
                                    try {
                                        fileInputStream.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                            } catch (FileNotFoundException e) {
                                // If the cached file cannot be opened, the trace is printed and
                                // the code still falls through to dismiss the dialogs and clear
                                // downloading.
                                e.printStackTrace();
                            }
                            SiScript.batchOssManager.dismissDialogs();
                            downloading = false;
                        } else if (BatchNetworkProgressEnum.ERR == batchNetworkProgressEnum) downloading = false;
                    }
                }, batchOssOptBean);
            }else{
                // When any of the requested permissions is denied, a toast is shown and no
                // download starts.
                MediaUtil.showToast(getString(R.string.tv_mul_permission_deny));
            }
        }
    }
}
