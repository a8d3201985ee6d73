/*
 * Turns a folder pick in the album adapter into an album reload of the picking activity.
 */
package app.ui.callback

import ai.cyvato.si_script.bean.common.MediaFolderInfo
import ai.cyvato.si_script.ui.activity.common.ChoosePicAndVideoActivity
import app.ui.beauty.AlbumAdapter

/** AlbumSelectListener: onFolderSelected { refreshAlbum(false) } */
class AlbumFolderCallback(val activity: ChoosePicAndVideoActivity) : AlbumAdapter.AlbumSelectListener {
    /**
     * Both arguments are ignored; refreshAlbum always gets false here, while AlbumQueryTask passes
     * true.
     */
    override fun onFolderSelected(folder: MediaFolderInfo?, selectedFolders: Array<Any?>?) = activity.refreshAlbum(false)
}
