/*
 * Lets the user pick an image or an mp4 video from device storage, with the media grouped by
 * storage folder and one combined entry for everything. On the first onResume the code wires the
 * click listeners and both adapters, starts a background HandlerThread, shows the loading dialog
 * and posts an AlbumQueryTask to that thread. query reads MediaStore on whatever thread calls it
 * and stores the finished folder list in albumList; it touches no views. refreshAlbum then pushes
 * albumList into the adapters and views, so it needs the adapters that onResume creates and must
 * run on the main thread.
 */
package ai.cyvato.si_script.ui.activity.common

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.choosepic.PicInfo
import ai.cyvato.si_script.bean.choosevideo.PicAndVideoFolderInfo
import ai.cyvato.si_script.bean.choosevideo.VideoInfo
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.callback.AlbumFolderCallback
import app.ui.callback.AlbumQueryTask
import app.ui.callback.ChoosePicResultCallback
import app.ui.beauty.AlbumAdapter
import app.ui.beauty.MediaAdapter
import app.dialog.LoadingDialog
import app.login.util.MediaDateComparator
import app.login.util.TouchUtil
import app.media.MediaUtil
import java.io.File
import java.util.Collections

class ChoosePicAndVideoActivity : BaseActivity() {

    /**
     * Created and started in onResume, and stopped with quitSafely in onDestroy.
     */
    var handlerThread: HandlerThread? = null
    /**
     * Bound to handlerThread's looper, so anything posted to it runs off the main thread.
     */
    var backgroundHandler: Handler? = null
    var picAndVideoAdapter: MediaAdapter? = null
    var albumAdapter: AlbumAdapter? = null
    /**
     * Null until query finishes. Once set, index 0 is always the combined entry.
     */
    var albumList: List<PicAndVideoFolderInfo>? = null
    /**
     * Set true in onCreate and false after the first onResume, so later resumes do not rebuild the
     * adapters or start a second thread.
     */
    var needInitView = true

    /**
     * Built on first access, which is the show call in onResume.
     */
    val dialog: LoadingDialog by lazy {
        LoadingDialog(activity)
    }

    /**
     * The early return fires when isFastClick() is false, so a click acts only when it returns
     * true. Tapping the title or the open overlay both toggle the folder overlay.
     */
    private fun onClick(v: View) {
        if (!TouchUtil.isFastClick()) {
            return
        }
        when (v.id) {
            R.id.img_back -> finish()
            R.id.layout_title -> {
                toggleAlbum()
                albumAdapter?.notifyDataSetChanged()
            }
            R.id.layout_album -> {
                toggleAlbum()
                albumAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Builds the folder list from two MediaStore queries. Images are read first and videos second,
     * and both feed the same combined entry and the same bucket map. Example: images in buckets A
     * and B, then a video in new bucket C, give [combined, A, B, C].
     */
    fun query() {
        var cursor: Cursor? = null

        val allPicAndVideo = resources.getString(R.string.tv_pic_and_video)
        val albumList = ArrayList<PicAndVideoFolderInfo>()
        val hashMap = HashMap<Long, PicAndVideoFolderInfo>()

        // The combined entry uses folderId 0 and the tv_pic_and_video string as its name.
        val allPicAndVideoFolderInfo = PicAndVideoFolderInfo()
        allPicAndVideoFolderInfo.folderId = 0
        allPicAndVideoFolderInfo.folderName = allPicAndVideo
        allPicAndVideoFolderInfo.list = ArrayList()
        albumList.add(0, allPicAndVideoFolderInfo)

        try {
            // Rows come newest first by datetaken.
            cursor = MediaStore.Images.Media.query(
                contentResolver,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "", null, "datetaken DESC"
            )
            if (cursor != null) {
                val bucketDisplayNameIndex = cursor.getColumnIndex("bucket_display_name")
                val bucketIdIndex = cursor.getColumnIndex("bucket_id")
                val dataIndex = cursor.getColumnIndex("_data")
                val idIndex = cursor.getColumnIndex("_id")
                val dateIndex = cursor.getColumnIndex("date_added")
                while (cursor.moveToNext()) {
                    val bucketId = cursor.getLong(bucketIdIndex)
                    val folderName = cursor.getString(bucketDisplayNameIndex)
                    val id = cursor.getLong(idIndex)
                    // Rows with no file path are skipped.
                    val path = cursor.getString(dataIndex) ?: continue
                    val date = cursor.getLong(dateIndex)

                    val file = File(path)
                    // Files that are missing or zero bytes are skipped, and so are paths ending in
                    // "webp".
                    if (!file.exists() || file.length() <= 0) {
                        continue
                    }

                    if (path.endsWith("webp")) {
                        continue
                    }

                    val picInfo = PicInfo()
                    picInfo.id = id
                    picInfo.path = path
                    picInfo.date = date

                    // Because of the descending order, the combined cover is the newest accepted
                    // image. Videos never set it, so with no images it stays null.
                    if (allPicAndVideoFolderInfo.coverPhoto == null) {
                        allPicAndVideoFolderInfo.coverPhoto = picInfo
                    }

                    allPicAndVideoFolderInfo.list.add(picInfo)

                    // One entry per bucket_id, added to albumList the first time that bucket
                    // appears. The first accepted item becomes the cover.
                    var info = hashMap[bucketId]
                    if (info == null) {
                        info = PicAndVideoFolderInfo()
                        info.list = ArrayList()
                        info.folderId = bucketId
                        info.folderName = folderName
                        info.coverPhoto = picInfo
                        hashMap[bucketId] = info
                        albumList.add(info)
                    }

                    info.list.add(picInfo)
                }
            }
        } catch (e: Exception) {
        } finally {
            if (cursor != null) {
                cursor.close()
            }
        }


        // video
        var videoRetriever: MediaMetadataRetriever? = null
        try {
            cursor = MediaStore.Video.query(
                contentResolver,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null
            )
            if (cursor != null) {
                val bucketDisplayNameIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME)
                val bucketIdIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID)
                val metadataRetriever = MediaMetadataRetriever()
                videoRetriever = metadataRetriever
                while (cursor.moveToNext()) {
                    val bucketId = cursor.getLong(bucketIdIndex)
                    val folderName = cursor.getString(bucketDisplayNameIndex)
                    // Column indexes are looked up again on every row.
                    val dataIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA)
                    val idIndex = cursor.getColumnIndex(MediaStore.Video.Media._ID)
                    val durationIndex = cursor.getColumnIndex(MediaStore.Video.Media.DURATION)
                    val sizeIndex = cursor.getColumnIndex(MediaStore.Video.Media.SIZE)
                    val dateIndex = cursor.getColumnIndex("date_added")

                    val id = cursor.getLong(idIndex)
                    val path = cursor.getString(dataIndex) ?: continue
                    val duration = cursor.getLong(durationIndex)
                    val size = cursor.getLong(sizeIndex)
                    val date = cursor.getLong(dateIndex)

                    val file = File(path)
                    if (!file.exists()) {
                        continue
                    }

                    if (file.length() <= 0) {
                        continue
                    }

                    // The video is kept only if its data source opens and its rotation, width and
                    // height metadata read as integers. A missing value throws on !! and a bad
                    // number throws in toInt, and either exception skips the row. Rotations other
                    // than "0" and "180" swap width and height.
                    try {
                        metadataRetriever.setDataSource(path)
                        val rotation = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                        val metadataWidthStr = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                        val metadataHeightStr = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                        val width = if (rotation == "0" || rotation == "180") metadataWidthStr!!.toInt() else metadataHeightStr!!.toInt()
                        val height = if (rotation == "0" || rotation == "180") metadataHeightStr!!.toInt() else metadataWidthStr!!.toInt()
                    } catch (e: Exception) {
                        continue
                    }

                    // Only .mp4 paths are kept, with size at most 1024*1024*50 = 52,428,800 bytes.
                    // A file of exactly that size passes.
                    if (!path.endsWith(".mp4")) {
                        continue
                    }

                    if (size > 1024 * 1024 * 50) {
                        continue
                    }

                    val videoInfo = VideoInfo()
                    videoInfo.id = id
                    videoInfo.path = path
                    videoInfo.duration = duration
                    videoInfo.size = size
                    videoInfo.date = date

                    // Videos are appended after all images, and the sort below puts them in date
                    // order.
                    allPicAndVideoFolderInfo.list.add(videoInfo)

                    // This map is shared with the image pass, so a video in an image folder joins
                    // that entry. A folder holding only videos gets its first accepted video as
                    // cover.
                    var info = hashMap[bucketId]
                    if (info == null) {
                        info = PicAndVideoFolderInfo()
                        info.list = ArrayList()
                        info.folderId = bucketId
                        info.folderName = folderName
                        info.coverPhoto = videoInfo
                        hashMap[bucketId] = info
                        albumList.add(info)
                    }

                    info.list.add(videoInfo)
                }
            }
        } catch (e: Exception) {
        } finally {
            if (cursor != null) {
                cursor.close()
            }
            videoRetriever?.release()
        }

        // Every entry, including the combined one, is sorted with MediaDateComparator.
        for (info in albumList) {
            Collections.sort(info.list, MediaDateComparator())
        }

        // Assigned only at the end, so readers see either the old list or the complete new one.
        // The list holds at least the combined entry even if both queries fail.
        this.albumList = albumList
    }

    /**
     * With needShowAlbumList, loads the folders, selects index 0 (the combined entry) and sizes
     * rv_album to one unit per folder, capped at 7.5 units. Example: with a unit of 100px, 3
     * folders give 300px and 10 folders give 750px. A null list gives 1 unit.
     */
    fun refreshAlbum(needShowAlbumList: Boolean) {
        if (needShowAlbumList) {
            albumAdapter?.setFolders(albumList)
            albumAdapter?.selectFolder(0)
            val rvAlbum = findViewById<RecyclerView>(R.id.rv_album)
            // The cast requires rv_album's parent to be a LinearLayout.
            val params = rvAlbum.layoutParams as LinearLayout.LayoutParams
            val unitHeight = resources.getDimensionPixelSize(R.dimen.choose_album_height)
            val height = unitHeight * Math.min(albumList?.size?.toDouble() ?: 1.0, 7.5)
            params.height = height.toInt()
        }
        // Runs whatever the flag is, so the overlay always closes and the arrow points down.
        val layoutAlbum = findViewById<LinearLayout>(R.id.layout_album)
        layoutAlbum.visibility = View.GONE
        findViewById<ImageView>(R.id.img_arrow).setImageResource(R.mipmap.icon_arrow_down)
        // If no folder is selected, the title, the empty label and the grid keep their current
        // state.
        val info = albumAdapter?.findSelectedFolder() as? PicAndVideoFolderInfo
        if (info != null) {
            val tvTitle = findViewById<TextView>(R.id.tv_title)
            tvTitle.text = info.folderName
            val rvPicAndVideo = findViewById<RecyclerView>(R.id.rv_pic_and_video)
            // Jumps back to the top before the grid gets the new folder's items.
            rvPicAndVideo.scrollToPosition(0)
            val tvEmpty = findViewById<TextView>(R.id.tv_empty)
            tvEmpty.visibility =
                if (info.list.size == 0) View.VISIBLE else View.GONE
            picAndVideoAdapter?.setMedia(info.list)
            picAndVideoAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Flips only the overlay's visibility and the arrow icon. The click handler calls
     * notifyDataSetChanged on the album adapter afterwards.
     */
    fun toggleAlbum() {
        val layoutAlbum = findViewById<LinearLayout>(R.id.layout_album)
        if (layoutAlbum.visibility == View.VISIBLE) {
            layoutAlbum.visibility = View.GONE
            findViewById<ImageView>(R.id.img_arrow).setImageResource(R.mipmap.icon_arrow_down)
        } else {
            layoutAlbum.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.img_arrow).setImageResource(R.mipmap.icon_arrow_up)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_pic_and_video)
        needInitView = true
    }

    /**
     * quitSafely lets messages already due, such as a running query, finish before the looper
     * stops.
     */
    override fun onDestroy() {
        handlerThread?.quitSafely()
        super.onDestroy()
    }

    /**
     * The setup runs once per activity instance, guarded by needInitView.
     */
    override fun onResume() {
        super.onResume()
        if (needInitView) {
            findViewById<ImageView>(R.id.img_back).setOnClickListener(::onClick)

            findViewById<LinearLayout>(R.id.layout_title).setOnClickListener(::onClick)

            findViewById<LinearLayout>(R.id.layout_album).setOnClickListener(::onClick)

            picAndVideoAdapter = MediaAdapter(activity)
            picAndVideoAdapter?.listener = ChoosePicResultCallback(this)
            findViewById<RecyclerView>(R.id.rv_pic_and_video).adapter = picAndVideoAdapter

            albumAdapter = AlbumAdapter(activity)
            albumAdapter?.listener = AlbumFolderCallback(this)
            findViewById<RecyclerView>(R.id.rv_album).adapter = albumAdapter

            // The dialog is shown here and the task is posted after it. Nothing in this class
            // dismisses the dialog.
            handlerThread = HandlerThread("back")
            handlerThread?.start()
            val thread = handlerThread
            if (thread != null) {
                backgroundHandler = Handler(thread.looper)
            }


            if (!dialog.isShowing) {
                dialog.show()
            }

            backgroundHandler?.post(AlbumQueryTask(this))

            // When a status bar height is known, the title bar is pushed below it and grows by
            // that height. Example: a 72px status bar plus a dp44 value of 132px gives a title
            // root of 204px.
            val statusBarHeight = MediaUtil.getStatusBarHeightSafe(activity)
            if (statusBarHeight > 0) {
                findViewById<ConstraintLayout>(R.id.layout_title_root).setPadding(0, statusBarHeight, 0, 0)
                findViewById<ConstraintLayout>(R.id.layout_title_root).layoutParams.height =
                    statusBarHeight + resources.getDimensionPixelSize(R.dimen.dp44)
            }
            needInitView = false
        }
    }
}
