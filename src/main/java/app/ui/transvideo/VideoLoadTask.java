/*
 * Scans the device's MediaStore videos into folders for the chooser. Folder id 0 ("all videos")
 * collects every accepted video, and each bucket id gets its own folder, created on first sight
 * and added in order of first appearance. A video is accepted only if it has a path, passes the
 * duration window and MediaUtil's size check, ends in mp4 or mov, and exists as a non-empty file.
 * The result replaces activity.folders, and a DismissVideoDialogTask is then posted on titleText.
 */
package app.ui.transvideo;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.choosevideo.VideoFolderInfo;
import ai.cyvato.si_script.bean.choosevideo.VideoInfo;
import ai.cyvato.si_script.bean.video.ChooseVideoBean;
import ai.cyvato.si_script.ui.activity.trans2script.ChooseVideoActivity;

import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.MediaUtil;

public final class VideoLoadTask implements Runnable {
    public final ChooseVideoActivity activity;

    @Override
    public final void run() {
        final ChooseVideoBean chooseBean = activity.chooseBean;
        ArrayList<VideoFolderInfo> folders = new ArrayList<>();
        Map<Long, VideoFolderInfo> folderMap = new HashMap<>();
        // The all-videos folder is created first so it stays at index 0 ahead of every bucket
        // folder.
        VideoFolderInfo folder = new VideoFolderInfo();
        folder.setFolderId(0L);
        folder.setFolderName(activity.getString(R.string.tv_all_video));
        folder.setVideoList(new ArrayList<VideoInfo>());
        folders.add(0, folder);
        Cursor cursor = null;
        MediaMetadataRetriever retriever = null;
        try {
            cursor = MediaStore.Video.query(activity.getContentResolver(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null);
            if (null != cursor) {
                int folderIndex = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                int folderIdIndex = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
                // One retriever is reused for the size check of every row and released once in
                // finally.
                retriever = new MediaMetadataRetriever();
                while (cursor.moveToNext()) {
                    long fileFolderId = cursor.getLong(folderIdIndex);
                    String fileFolderName = cursor.getString(folderIndex);
                    // These column lookups repeat for each row, though their values are the same
                    // on every row.
                    int pathIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    int idIndex = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                    int durationIndex = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                    int sizeIndex = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
                    long id = cursor.getLong(idIndex);
                    String path = cursor.getString(pathIndex);
                    long duration = cursor.getLong(durationIndex);
                    long size = cursor.getLong(sizeIndex);
                    // Rows without a path are skipped before any File or retriever work.
                    if (path == null) {
                        continue;
                    }
                    File file = new File(path);
                    // The duration filter applies only when min is above 0 and max is at least
                    // min. Duration is in milliseconds, cut to whole seconds, and both bounds are
                    // exclusive. With min 3 and max 60: 2999 ms gives 2 and is skipped, 3000 ms
                    // gives 3 and is skipped since 3 <= 3, 4500 ms gives 4 and passes, and 60000
                    // ms gives 60 and is skipped.
                    if (chooseBean != null && chooseBean.getMinTime() > 0 && chooseBean.getMaxTime() >= chooseBean.getMinTime()) {
                        if (duration / 1000 >= chooseBean.getMaxTime() || duration / 1000 <= chooseBean.getMinTime()) {
                            continue;
                        }
                    }
                    if (!MediaUtil.isVideoSizeSupported(retriever, path, chooseBean)) {
                        continue;
                    }
                    // The suffix check ignores case and needs no dot, so any path ending in "mp4"
                    // or "mov" passes.
                    boolean isVideo = path.toLowerCase().endsWith("mp4") || path.toLowerCase().endsWith("mov");
                    if (!isVideo || !file.exists() || file.length() <= 0) {
                        continue;
                    }
                    // 文件信息填充
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.setId(id);
                    videoInfo.setPath(path);
                    videoInfo.setDuration(duration);
                    videoInfo.setSize(size);
                    // The first accepted video becomes the cover of the all-videos folder.
                    if (folder.getCoverPhoto() == null) {
                        folder.setCoverPhoto(videoInfo);
                    }
                    // 全部视频
                    List<VideoInfo> videoList = folder.getVideoList();
                    videoList.add(videoInfo);
                    // 文件夹视频
                    VideoFolderInfo aimFolder = folderMap.get(fileFolderId);
                    if (null == aimFolder) {
                        aimFolder = new VideoFolderInfo();
                        List<VideoInfo> aimVideoList = new ArrayList<>();
                        aimFolder.setVideoList(aimVideoList);
                        aimFolder.setFolderId(fileFolderId);
                        aimFolder.setFolderName(fileFolderName);
                        aimFolder.setCoverPhoto(videoInfo);
                        folderMap.put(fileFolderId, aimFolder);
                        folders.add(aimFolder);
                    }
                    List<VideoInfo> aimVideoList = aimFolder.getVideoList();
                    aimVideoList.add(videoInfo);
                }
            }
        } catch (Exception e) {
            // 出错时停止扫描，已扫描到的视频照常返回
        } finally {
            // The cursor and retriever are released here even after an error; a failure during
            // release is ignored.
            if (null != cursor) {
                cursor.close();
            }
            if (null != retriever) {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        // Assigned only after the scan ends, so the activity sees either the old list or a
        // finished one, possibly partial after an error.
        activity.folders = folders;
        activity.titleText.post(new DismissVideoDialogTask(activity));
    }

    public VideoLoadTask(ChooseVideoActivity activity) {
        this.activity = activity;
    }
}
