/*
 * Shows a list of media folders (picture, video or mixed) in a RecyclerView, one row each with a
 * cover image, the folder name, an item count and a check mark on the selected folder. Callers
 * fill the list with setFolders, which also stores extras that come back unchanged to the listener
 * when a row is clicked. Selection is tracked by folder id in selectedFolderId. It is set by
 * selectFolder or by MediaFolderClickListener on a click, and each row compares against it when
 * bound. setFolders and selectFolder only change state, so rows show the change once they are
 * rebound.
 */
package app.ui.beauty;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.choosepic.PicFolderInfo;
import ai.cyvato.si_script.bean.choosevideo.PicAndVideoFolderInfo;
import ai.cyvato.si_script.bean.choosevideo.VideoFolderInfo;
import ai.cyvato.si_script.bean.common.MediaFolderInfo;
import ai.cyvato.si_script.bean.common.MediaInfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter {

    public final Context context;
    public AlbumSelectListener listener;
    /**
     * The adapter's own list, refilled by setFolders, so later changes to the caller's list do not
     * reach it; a null argument leaves it empty.
     */
    public final List<MediaFolderInfo> folders = new ArrayList<>();
    public final LayoutInflater inflater;
    /**
     * Matched against getFolderId of each folder. It is 0 until selectFolder or a click sets it,
     * so a folder whose id is 0 shows as checked before any selection.
     */
    public long selectedFolderId;
    /**
     * The varargs given to setFolders, handed untouched to the listener on each folder click.
     */
    public Object[] extras;

    @SuppressLint("SimpleDateFormat")
    public AlbumAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Linear scan that returns the first non-null folder whose id equals selectedFolderId, or null
     * when none matches, for example when the list is empty or setFolders dropped the selected
     * folder.
     */
    public MediaFolderInfo findSelectedFolder() {
        for (MediaFolderInfo info : folders) {
            if (info != null && selectedFolderId == info.getFolderId()) {
                return info;
            }
        }
        return null;
    }

    /**
     * Out-of-range indexes are ignored and the previous selection is kept; with 3 folders, index 3
     * or -1 changes nothing.
     */
    public void selectFolder(int index) {
        if (index >= 0 && index < folders.size()) {
            selectedFolderId = folders.get(index).getFolderId();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setFolders(List<? extends MediaFolderInfo> folders, Object... extras) {
        this.folders.clear();
        if (folders != null) {
            this.folders.addAll(folders);
        }
        // Stored as given; a call with no extras stores an empty array, not null.
        this.extras = extras;
    }

    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        AlbumViewHolder viewHolder = (AlbumViewHolder) holder;
        int pictureCount = 0;
        // Positions past the list and null entries return early, so a recycled holder keeps
        // whatever it showed before.
        if (folders.size() <= position || folders.get(position) == null) {
            return;
        }
        MediaFolderInfo data = folders.get(position);
        if (data != null) {
            // Without a cover photo or its path, the launcher icon is loaded as the cover instead.
            MediaInfo photo = data.getCoverPhoto();
            if (photo != null && photo.getPath() != null) {
                ((RequestBuilder) Glide.with(SiScript.instance).load(photo.getPath()).placeholder(R.mipmap.ic_launcher)).into(viewHolder.coverView);
            } else {
                Glide.with(SiScript.instance).load(R.mipmap.ic_launcher).into(viewHolder.coverView);
            }
            viewHolder.nameView.setText(data.getFolderName());
            // The count depends on the concrete folder type: a PicFolderInfo with 12 pictures
            // shows 12, a null list shows 0, and any other MediaFolderInfo subtype keeps 0.
            if (data instanceof VideoFolderInfo) {
                pictureCount = ((VideoFolderInfo) data).getVideoList() != null ? ((VideoFolderInfo) data).getVideoList().size() : 0;
            } else if (data instanceof PicFolderInfo) {
                pictureCount = ((PicFolderInfo) data).getPicList() != null ? ((PicFolderInfo) data).getPicList().size() : 0;
            } else if (data instanceof PicAndVideoFolderInfo) {
                pictureCount = ((PicAndVideoFolderInfo) data).getList().size();
            }
            // The count is passed as the format argument of the tv_album_size string resource.
            viewHolder.countView.setText(context.getString(R.string.tv_album_size, pictureCount));
            // The check mark follows selectedFolderId at bind time, so a new selection appears
            // only after the row is rebound.
            viewHolder.checkView.setVisibility(selectedFolderId == data.getFolderId() ? View.VISIBLE : View.GONE);
            // Each bind creates a listener holding this adapter and this folder, so a click can
            // both set the selection and report the folder.
            viewHolder.itemView.setOnClickListener(new MediaFolderClickListener(this, data));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_choose_album, parent, false);
        return new AlbumViewHolder(view);
    }

    public interface AlbumSelectListener {

        /**
         * Receives the clicked folder and the extras that were given to setFolders.
         */
        void onFolderSelected(MediaFolderInfo data, Object[] extras);

    }

    /**
     * Holds the row's views, looked up once from item_choose_album.
     */
    public static class AlbumViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public ImageView coverView;
        public TextView nameView;
        public TextView countView;
        public ImageView checkView;

        public AlbumViewHolder(View view) {
            super(view);
            itemView = view;
            coverView = view.findViewById(R.id.img_video);
            nameView = view.findViewById(R.id.tv_name);
            countView = view.findViewById(R.id.tv_count);
            checkView = view.findViewById(R.id.img_hook);
        }
    }
}
