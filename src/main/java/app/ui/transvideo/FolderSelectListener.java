/*
 * Album adapter listener for the local video picker. Selecting any folder calls
 * updateFolderSelection(false), and the folder info and extras are ignored.
 */
package app.ui.transvideo;

import ai.cyvato.si_script.bean.common.MediaFolderInfo;
import ai.cyvato.si_script.ui.activity.trans2script.ChooseVideoActivity;

import app.ui.beauty.AlbumAdapter;

public final class FolderSelectListener implements AlbumAdapter.AlbumSelectListener {
    public final ChooseVideoActivity activity;

    public FolderSelectListener(ChooseVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFolderSelected(MediaFolderInfo info, Object[] extras) {
        activity.updateFolderSelection(false);
    }
}
