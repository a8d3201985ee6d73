/*
 * Picture picker that shows a three-column grid of images and an album list for choosing the
 * folder. Setup waits for the first onResume, guarded by needsInit so it runs once per instance:
 * it binds views and adapters, starts a background thread and posts LoadPicFoldersTask behind a
 * loading dialog. updateAlbumView fills the album list from folders and shows the selected
 * folder's pictures, and taps on the title or album overlay toggle the album panel. onDestroy
 * quits the background looper.
 */
package ai.cyvato.si_script.ui.activity.common;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.choosepic.PicFolderInfo;
import ai.cyvato.si_script.bean.common.MediaFolderInfo;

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

import app.dialog.LoadingDialog;
import app.login.util.TouchUtil;
import app.media.MediaUtil;
import app.ui.beauty.AlbumAdapter;
import app.ui.beauty.MediaAdapter;
import app.ui.callback.FolderPickRefresher;
import app.ui.callback.LoadPicFoldersTask;
import app.ui.callback.PicChooseListener;

import java.util.List;

public class ChoosePicActivity extends BaseActivity {

    public View titleRootLayout;
    public TextView titleView;
    public ImageView arrowView;

    public View albumLayout;
    public RecyclerView albumRecycler;
    public AlbumAdapter albumAdapter;

    public RecyclerView picRecycler;
    public MediaAdapter picAdapter;
    public View emptyView;

    /**
     * Cleared at the end of the first onResume, so later resumes do not rebuild views or start
     * another thread.
     */
    public boolean needsInit = true;
    public LoadingDialog loadingDialog;

    /**
     * Must be non-null before updateAlbumView(true), whose size sets the album list height.
     */
    public List<PicFolderInfo> folders;
    /**
     * Own background thread, separate from the base class's messageHandler.
     */
    public Handler workHandler;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_pic);
        needsInit = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (needsInit) {
            titleRootLayout = findViewById(R.id.layout_title_root);
            titleView = findViewById(R.id.tv_title);
            arrowView = findViewById(R.id.img_arrow);
            picRecycler = findViewById(R.id.rv_pic);
            albumLayout = findViewById(R.id.layout_album);
            albumRecycler = findViewById(R.id.rv_album);
            emptyView = findViewById(R.id.tv_pic_empty);

            findViewById(R.id.iv_back).setOnClickListener(this::onClick);
            findViewById(R.id.layout_title).setOnClickListener(this::onClick);
            findViewById(R.id.layout_album).setOnClickListener(this::onClick);

            picAdapter = new MediaAdapter(activity);
            picAdapter.listener = new PicChooseListener(this);

            // Pictures show three per row.
            picRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
            picRecycler.setAdapter(picAdapter);

            albumAdapter = new AlbumAdapter(activity);
            albumAdapter.listener = new FolderPickRefresher(this);

            albumRecycler.setLayoutManager(new LinearLayoutManager(activity));
            albumRecycler.setAdapter(albumAdapter);

            //异步线程
            HandlerThread backThread = new HandlerThread("back");
            backThread.start();
            workHandler = new Handler(backThread.getLooper());

            loadingDialog = new LoadingDialog(activity);
            // Shown before the folder scan is posted; nothing in this class dismisses it.
            if (!loadingDialog.isShowing()) loadingDialog.show();

            workHandler.post(new LoadPicFoldersTask(this));

            // 标题栏下移状态栏高度
            int statusHeight = MediaUtil.getStatusBarHeightSafe(activity);
            if (statusHeight > 0) {
                titleRootLayout.setPadding(0, statusHeight, 0, 0);
                titleRootLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dp44) + statusHeight;
            }

            needsInit = false;
        }
    }

    @Override
    public void onDestroy() {
        // Quits the folder-loading thread before the base class tears down its own.
        if (workHandler != null) {
            workHandler.getLooper().quit();
        }
        super.onDestroy();
    }

    public final void updateAlbumView(boolean notify) {
        // true reloads the album adapter from folders and selects the first one; false only
        // refreshes the view from the current selection.
        if (notify) {
            albumAdapter.setFolders(folders);
            albumAdapter.selectFolder(0);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) albumRecycler.getLayoutParams();
            int itemHeight = getResources().getDimensionPixelSize(R.dimen.choose_album_height);
            // The list shows at most 7.5 rows: 3 folders at 100 px give 300 px, while 12 give 750
            // px and the half row hints at scrolling.
            params.height = (int) (itemHeight * Math.min(folders.size(), 7.5D));
        }

        //hide album
        albumLayout.setVisibility(View.GONE);
        arrowView.setImageResource(R.mipmap.icon_arrow_down);

        MediaFolderInfo selectedFolder = albumAdapter.findSelectedFolder();
        // A missing selection or one that is not a PicFolderInfo leaves title and grid unchanged.
        PicFolderInfo folder = (selectedFolder instanceof PicFolderInfo) ? (PicFolderInfo) selectedFolder : null;
        if (folder == null) return;

        titleView.setText(folder.getFolderName());

        picRecycler.scrollToPosition(0);

        // The empty label shows only when the selected folder has no pictures.
        emptyView.setVisibility(folder.getPicList().size() == 0 ? View.VISIBLE : View.GONE);

        //选中文件夹更新图片列表
        picAdapter.setMedia(folder.getPicList());
        picAdapter.notifyDataSetChanged();
    }

    public final void toggleAlbum() {
        if (albumLayout.getVisibility() == View.VISIBLE) {
            albumLayout.setVisibility(View.GONE);
            arrowView.setImageResource(R.mipmap.icon_arrow_down);
        } else {
            albumLayout.setVisibility(View.VISIBLE);
            arrowView.setImageResource(R.mipmap.icon_arrow_up);
        }
    }

    public void onClick(View view) {
        // Ignores the tap when TouchUtil.isFastClick returns false.
        if (!TouchUtil.isFastClick()) return;
        int id = view.getId();

        if (R.id.iv_back == id) {
            finish();
        } else if (R.id.layout_title == id) {
            toggleAlbum();
            albumAdapter.notifyDataSetChanged();
        } else if (R.id.layout_album == id) {
            toggleAlbum();
            albumAdapter.notifyDataSetChanged();
        }
    }

}
