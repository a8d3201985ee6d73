/*
 * Shows videos grouped into folders: a three-column grid lists the videos of the selected folder,
 * and a collapsible panel lists the folders. onCreate wires both lists and posts a LoadFoldersTask
 * to a private background thread. updateAlbum(true) copies folderList into the folder adapter,
 * selects the first folder and fills the grid; updateAlbum(false) only re-reads the current
 * selection. toggleAlbum opens and closes the folder panel, and onDestroy stops the background
 * thread's looper.
 */
package ai.cyvato.si_script.ui.activity;

import app.common.core.ui.listener.FolderClickListener;
import app.common.core.ui.listener.VideoClickListener;
import app.common.core.ui.listener.LoadFoldersTask;
import app.common.core.ui.adapter.FolderAdapter;
import app.common.core.ui.adapter.VideoAdapter;
import app.login.util.TouchUtil;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.choosevideo.VideoFolderInfo;
import ai.cyvato.si_script.bean.choosevideo.VideoInfo;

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

import java.util.List;

/**
 * 选择视频
 */
public class ChooseVideoActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_choose_video);
        titleView = findViewById(R.id.tv_title);
        arrowView = findViewById(R.id.img_arrow);
        videoRecycler = findViewById(R.id.rv_video);
        albumView = findViewById(R.id.layout_album);
        albumRecycler = findViewById(R.id.rv_album);
        emptyView = findViewById(R.id.tv_video_empty);
        // The back button, the title bar and the album panel all route to the single onClick
        // below, which tells them apart by view id.
        findViewById(R.id.iv_back).setOnClickListener(this::onClick);
        findViewById(R.id.layout_title).setOnClickListener(this::onClick);
        findViewById(R.id.layout_album).setOnClickListener(this::onClick);
        videoAdapter = new VideoAdapter(context);
        videoAdapter.listener = new VideoClickListener(this);
        // Videos are laid out three per row, while the folder list below uses a plain vertical
        // list.
        videoRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        videoRecycler.setAdapter(videoAdapter);
        folderAdapter = new FolderAdapter(context);
        folderAdapter.listener = new FolderClickListener(this);
        albumRecycler.setLayoutManager(new LinearLayoutManager(context));
        albumRecycler.setAdapter(folderAdapter);
        // Folder loading runs on this dedicated thread's looper, so onCreate returns without
        // waiting for it; the thread keeps running until onDestroy quits the looper.
        HandlerThread thread = new HandlerThread("back");
        thread.start();
        backgroundHandler = new Handler(thread.getLooper());
        backgroundHandler.post(new LoadFoldersTask(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (backgroundHandler != null) {
            // Quitting the looper drops any pending loading work and lets the background thread
            // end; without it the thread would outlive the activity.
            backgroundHandler.getLooper().quit();
        }
    }

    public void onClick(View view) {
        // Rapid or disallowed taps return here before any id is checked.
        if (!TouchUtil.isAllowed()) return;
        int viewId = view.getId();
        if (R.id.iv_back == viewId) {
            finish();
        } else if (R.id.layout_title == viewId) {
            // The title bar and the album panel act the same way: flip the panel, then redraw the
            // folder rows.
            toggleAlbum();
            folderAdapter.notifyDataSetChanged();
        } else if (R.id.layout_album == viewId) {
            toggleAlbum();
            folderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the screen from the selected folder; with reload true it first refills the folder
     * list from folderList and resets the selection to the first folder.
     */
    public final void updateAlbum(boolean reload) {
        if (reload) {
            // 刷新相册列表，默认选中第一个相册
            folderAdapter.items.clear();
            if (folderList != null) {
                folderAdapter.items.addAll(folderList);
            }
            // The extras array is replaced by an empty one on every reload, alongside the
            // refreshed items.
            folderAdapter.extras = new Object[0];
            if (folderAdapter.items.size() > 0) {
                // Only a non-empty list changes the selection; with no folders the old
                // selectFolderId stays, and the lookup below finds nothing.
                folderAdapter.selectFolderId = folderAdapter.items.get(0).getFolderId();
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) albumRecycler.getLayoutParams();
            double height = getResources().getDimensionPixelSize(R.dimen.choose_album_height);
            // The panel holds at most seven and a half rows: with a 60px row, 3 folders give
            // 180px, while 10 folders give 7.5 × 60 = 450px.
            params.height = (int) (Math.min(folderAdapter.items.size(), 7.5) * height);
        }
        // The folder panel closes on every call, including when no folder matches below.
        albumView.setVisibility(View.GONE);
        arrowView.setImageResource(R.mipmap.icon_arrow_down);
        // 查找当前选中的相册
        VideoFolderInfo folderInfo = null;
        for (VideoFolderInfo info : folderAdapter.items) {
            // Null entries are skipped and the first folder whose id matches the selection wins.
            if (info != null && folderAdapter.selectFolderId == info.getFolderId()) {
                folderInfo = info;
                break;
            }
        }
        // When no folder matches, the title, empty view and grid keep whatever they showed before.
        if (folderInfo == null) return;
        titleView.setText(folderInfo.getFolderName());
        videoRecycler.j0(0);
        // A null video list and an empty one both count as empty and show the placeholder.
        emptyView.setVisibility(folderInfo.getVideoList() == null || folderInfo.getVideoList().size() == 0 ? View.VISIBLE : View.GONE);
        List<VideoInfo> videoList = folderInfo.getVideoList();
        // The grid receives a copy of the folder's videos, so clearing the adapter leaves the
        // folder's own list intact.
        videoAdapter.items.clear();
        if (videoList != null) {
            videoAdapter.items.addAll(videoList);
        }
        videoAdapter.extras = new Object[0];
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Flips the folder panel between visible and gone and keeps the arrow icon matching: up while
     * the panel is open, down while it is closed.
     */
    public final void toggleAlbum() {
        if (albumView.getVisibility() == View.VISIBLE) {
            albumView.setVisibility(View.GONE);
            arrowView.setImageResource(R.mipmap.icon_arrow_down);
        } else {
            albumView.setVisibility(View.VISIBLE);
            arrowView.setImageResource(R.mipmap.icon_arrow_up);
        }
    }

    // 标题栏-箭头
    public ImageView arrowView;
    // 标题栏-标题
    public TextView titleView;
    // 主布局-视频列表
    public RecyclerView videoRecycler;
    public VideoAdapter videoAdapter;
    // 主布局-视频为空
    public View emptyView;
    // 相册栏
    public View albumView;
    public RecyclerView albumRecycler;
    // 后台线程和相册列表
    public Handler backgroundHandler;
    /**
     * The folder data that updateAlbum(true) reads; null is treated as no folders.
     */
    public List<VideoFolderInfo> folderList;
    /**
     * Holds the folder rows and selectFolderId, the id updateAlbum uses to find the folder whose
     * videos fill the grid.
     */
    public FolderAdapter folderAdapter;
}
