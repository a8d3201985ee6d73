/*
 * Album-selection listener that ignores which folder was chosen and its extras, and simply asks
 * the chooser to refresh its album view with false.
 */
package app.ui.callback;

import ai.cyvato.si_script.bean.common.MediaFolderInfo;
import ai.cyvato.si_script.ui.activity.common.ChoosePicActivity;
import app.ui.beauty.AlbumAdapter;

public final class FolderPickRefresher implements AlbumAdapter.AlbumSelectListener
{
    public final ChoosePicActivity chooser;
    public FolderPickRefresher(ChoosePicActivity chooser) { this.chooser = chooser; }
    @Override
    public void onFolderSelected(MediaFolderInfo info, Object[] extra) { chooser.updateAlbumView(false); }
}
