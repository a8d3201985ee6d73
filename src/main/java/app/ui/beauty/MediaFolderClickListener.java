/*
 * Handles a tap on an album row. When TouchUtil.isClickAllowed(200) returns true, it stores the
 * folder's id as the adapter's selectedFolderId, then calls the adapter's listener, if one is set,
 * with the folder and the adapter's extras.
 */
package app.ui.beauty;

import ai.cyvato.si_script.bean.common.MediaFolderInfo;

import android.view.View;

import app.login.util.TouchUtil;

public final class MediaFolderClickListener implements View.OnClickListener {
    public final AlbumAdapter adapter;
    public final MediaFolderInfo folder;

    @Override
    public final void onClick(View view) {
        AlbumAdapter adapter = this.adapter;
        MediaFolderInfo folder = this.folder;
        if (TouchUtil.isClickAllowed(200)) {
            // The selection is recorded even when no listener is set; the check mark moves only
            // after the rows are rebound.
            adapter.selectedFolderId = folder.getFolderId();
            AlbumAdapter.AlbumSelectListener listener = adapter.listener;
            if (listener != null) {
                listener.onFolderSelected(folder, adapter.extras);
            }
        }
    }

    public MediaFolderClickListener(AlbumAdapter adapter, MediaFolderInfo folder) {
        this.adapter = adapter;
        this.folder = folder;
    }
}
