/*
 * Lists device videos grouped by folder, with a dropdown album list in the title bar for switching
 * folders. The first onResume reads a ChooseVideoBean from the intent, builds a tip from its
 * allowed aspect ratios and duration limits, and sets up a three-column video grid and the album
 * list. It then shows a loading dialog and posts VideoLoadTask to a background HandlerThread.
 * updateFolderSelection applies the folders field to both adapters and collapses the dropdown, and
 * onDestroy stops the background looper.
 */
package ai.cyvato.si_script.ui.activity.trans2script;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.choosevideo.VideoFolderInfo;
import ai.cyvato.si_script.bean.common.MediaFolderInfo;
import ai.cyvato.si_script.bean.video.ChooseVideoBean;
import ai.cyvato.si_script.bean.video.ChooseVideoSizeBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.beauty.AlbumAdapter;
import app.ui.beauty.MediaAdapter;
import app.dialog.LoadingDialog;
import app.ui.transvideo.FolderSelectListener;
import app.ui.transvideo.VideoLoadTask;
import app.ui.transvideo.VideoSelectListener;
import app.login.util.TouchUtil;

import app.media.MediaUtil;

import java.util.List;

public class ChooseVideoActivity extends BaseActivity {

    public boolean firstResume = true;
    public RecyclerView videoList;
    public View emptyView;
    public View titleRoot;
    public View albumLayout;
    public ImageView arrowIcon;
    public RecyclerView albumList;
    public TextView titleText;
    public TextView tipText;
    public MediaAdapter videoAdapter;
    public AlbumAdapter albumAdapter;
    public LoadingDialog loadingDialog;

    public Handler backgroundHandler;
    public List<VideoFolderInfo> folders;
    public MediaMetadataRetriever metadataRetriever;
    public ChooseVideoBean chooseBean;

    /**
     * With reload true it refills the album adapter from folders and selects index 0; with false
     * it only collapses the dropdown and shows the current selection again.
     */
    public final void updateFolderSelection(boolean reload) {
        if (reload) {
            albumAdapter.setFolders(folders);
            albumAdapter.selectFolder(0);

            LinearLayout.LayoutParams albumParams = (LinearLayout.LayoutParams)albumList.getLayoutParams();
            int itemHeight = getResources().getDimensionPixelSize(R.dimen.choose_album_height);
            // The height is capped at 7.5 items: with a 100 px item height, 3 folders give 300 px
            // and 12 folders give 750 px.
            double minShow = Math.min(folders.size(), 7.5);
            albumParams.height = (int)(itemHeight * minShow);
        }

        albumLayout.setVisibility(View.GONE);
        arrowIcon.setImageResource(R.mipmap.icon_arrow_down);

        MediaFolderInfo selectMediaFolder = albumAdapter.findSelectedFolder();
        VideoFolderInfo selectFolder = null;
        // A null or non-video selection returns here, after the dropdown has already been
        // collapsed.
        if (selectMediaFolder instanceof VideoFolderInfo) {
            selectFolder = (VideoFolderInfo) selectMediaFolder;
        }

        if (selectFolder == null) {
            return;
        }

        titleText.setText(selectFolder.getFolderName());
        videoList.scrollToPosition(0);
        // The empty view shows only when the chosen folder has zero videos.
        emptyView.setVisibility(selectFolder.getVideoList().size() == 0 ? View.VISIBLE : View.GONE);
        videoAdapter.setMedia(selectFolder.getVideoList());
        videoAdapter.notifyDataSetChanged();
    }

    public final void toggleAlbumList() {
        // Visibility and the arrow icon switch together, so the arrow always points down when the
        // list is closed.
        if (albumLayout.getVisibility() == View.VISIBLE) {
            albumLayout.setVisibility(View.GONE);
            arrowIcon.setImageResource(R.mipmap.icon_arrow_down);
        } else {
            albumLayout.setVisibility(View.VISIBLE);
            arrowIcon.setImageResource(R.mipmap.icon_arrow_up);
        }
    }

    public void onClick(View view) {
        if (!TouchUtil.isFastClick()) {
            return;
        }

        int viewId = view.getId();
        if (R.id.iv_back == viewId) {
            finish();
        } else if (R.id.layout_title == viewId) {
            toggleAlbumList();
            albumAdapter.notifyDataSetChanged();
        } else if (R.id.layout_album == viewId) {
            toggleAlbumList();
            albumAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_video);

        firstResume = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstResume) {
            return;
        }

        // The bean is read only when the extra is present.
        if (getIntent() != null && getIntent().hasExtra("INTENT_CHOOSE_VIDEO_BEAN"))
        {
            chooseBean = (ChooseVideoBean) getIntent().getSerializableExtra("INTENT_CHOOSE_VIDEO_BEAN");
        }

        titleRoot = findViewById(R.id.layout_title_root);
        titleText = findViewById(R.id.tv_title);
        arrowIcon = findViewById(R.id.img_arrow);
        videoList = findViewById(R.id.rv_video);
        albumLayout = findViewById(R.id.layout_album);
        albumList = findViewById(R.id.rv_album);
        emptyView = findViewById(R.id.tv_video_empty);
        tipText = findViewById(R.id.tv_tip);

        findViewById(R.id.iv_back).setOnClickListener(this::onClick);
        findViewById(R.id.layout_title).setOnClickListener(this::onClick);
        findViewById(R.id.layout_album).setOnClickListener(this::onClick);
        
        metadataRetriever = new MediaMetadataRetriever();

        videoAdapter = new MediaAdapter(activity);
        videoAdapter.listener = new VideoSelectListener(this);

        StringBuilder sizeBuilder = new StringBuilder("");

        // Ratios are joined with "/" between entries, so sizes 16:9 and 9:16 give "16:9/9:16"; the
        // separator is skipped for the first entry because the builder is still empty.
        if (chooseBean.getSizes() != null) {
            for (ChooseVideoSizeBean size : chooseBean.getSizes()) {
                if (!"".equals(sizeBuilder.toString())) {
                    sizeBuilder.append("/");
                }
                sizeBuilder.append(size.getMProportionWidth());
                sizeBuilder.append(":");
                sizeBuilder.append(size.getMProportionHeight());
            }
        }

        // The tip is shown only when at least one ratio was listed.
        if (!"".equals(sizeBuilder.toString())) {
            tipText.setVisibility(View.VISIBLE);
            int max = chooseBean.getMaxTime();
            int min = chooseBean.getMinTime();
            // Values under 60 show in seconds, and others in whole minutes by integer division: a
            // min of 30 gives "30s" and a max of 90 gives "1min".
            tipText.setText(getString(R.string.tv_choose_video_tip,
                    min >= 60 ? min / 60 + "min" : min + "s", max >= 60 ? max / 60 + "min" : max + "s",
                    sizeBuilder.toString(), chooseBean.getMMinWidth()));
        } else {
            tipText.setVisibility(View.GONE);
        }

        videoList.setLayoutManager(new GridLayoutManager(activity, 3));
        videoList.setAdapter(videoAdapter);

        albumAdapter = new AlbumAdapter(activity);
        albumAdapter.listener = new FolderSelectListener(this);
        albumList.setLayoutManager(new LinearLayoutManager(activity));
        albumList.setAdapter(albumAdapter);

        // This thread runs the video scan and is quit in onDestroy.
        HandlerThread thread = new HandlerThread("back");
        thread.start();
        backgroundHandler = new Handler(thread.getLooper());

        loadingDialog = new LoadingDialog(activity);
        // The loading dialog is shown before the scan task is posted, so it is up while the scan
        // runs.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        backgroundHandler.post(new VideoLoadTask(this));

        int statusBarHeight = MediaUtil.getStatusBarHeightSafe(activity);
        // Under a visible status bar the title gets top padding, and its height becomes dp44 plus
        // the bar height, for example 132 px + 72 px = 204 px.
        if (statusBarHeight > 0) {
            titleRoot.setPadding(0, statusBarHeight, 0, 0);
            titleRoot.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dp44) + statusBarHeight;
        }
        
        firstResume = false;
    }

    @Override
    public void onDestroy() {
        if (backgroundHandler != null) {
            // The looper is quit before super.onDestroy; quitSafely still lets messages already
            // due finish first.
            backgroundHandler.getLooper().quitSafely();
        }
        super.onDestroy();
    }
}
