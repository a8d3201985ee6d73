/*
 * Builds ChoosePicActivity's album list from the device's image store. It queries images newest
 * first and keeps those whose file exists, is non-empty and whose path does not end in "webp".
 * Each kept image goes into an "all pictures" folder at index 0 and into a folder per bucket id,
 * created the first time that id is seen. The list is then stored in activity.folders, and
 * PicLoadDoneTask is posted through titleView so the view update runs on the UI thread.
 */
package app.ui.callback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.choosepic.PicFolderInfo;
import ai.cyvato.si_script.bean.choosepic.PicInfo;
import ai.cyvato.si_script.ui.activity.common.ChoosePicActivity;

import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class LoadPicFoldersTask implements Runnable {

    public final ChoosePicActivity activity;

    public LoadPicFoldersTask(ChoosePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ChoosePicActivity activity = this.activity;
        Objects.requireNonNull(activity);

        ArrayList<PicFolderInfo> folders = new ArrayList<>();
        Map<Long, PicFolderInfo> folderInfoMap = new HashMap<>();

        // Folder id 0 marks the combined folder, named from the tv_all_pic string.
        PicFolderInfo allPicFolder = new PicFolderInfo();
        allPicFolder.setFolderId(0L);
        allPicFolder.setFolderName(activity.getString(R.string.tv_all_pic));
        allPicFolder.setPicList(new ArrayList<>());
        folders.add(0, allPicFolder);

        Cursor cursor = null;
        try {
            // 获取图片集合
            cursor = MediaStore.Images.Media.query(activity.getContentResolver(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null, "", null, "datetaken DESC");
            if (cursor != null) {
                int nameColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int bucketIdColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                while (cursor.moveToNext()) {
                    PicFolderInfo picFolderInfo;
                    long bucketId = cursor.getLong(bucketIdColumn);
                    String bucketName = cursor.getString(nameColumn);
                    long picId = cursor.getLong(idColumn);
                    String path = cursor.getString(dataColumn);
                    // Rows without a file path are skipped before any File check.
                    if (path == null) {
                        continue;
                    }
                    File file = new File(path);
                    // For example, an existing 0-byte file or a path ending in "webp" is left out
                    // of every folder, not just the combined one.
                    if (file.exists() && file.length() > 0 && !path.endsWith("webp")) {
                        PicInfo picInfo = new PicInfo();
                        picInfo.setId(picId);
                        picInfo.setPath(path);
                        // Rows come sorted by datetaken descending, so the first kept image
                        // becomes the cover and is the newest one.
                        if (allPicFolder.getCoverPhoto() == null) {
                            allPicFolder.setCoverPhoto(picInfo);
                        }
                        allPicFolder.getPicList().add(picInfo);
                        // Folders are keyed by bucket id, so two buckets that share a display name
                        // stay separate.
                        picFolderInfo = folderInfoMap.get(bucketId);
                        if (picFolderInfo == null) {
                            picFolderInfo = new PicFolderInfo();
                            picFolderInfo.setPicList(new ArrayList<>());
                            picFolderInfo.setFolderId(bucketId);
                            picFolderInfo.setFolderName(bucketName);
                            picFolderInfo.setCoverPhoto(picInfo);

                            // For example, images A (bucket 7), B (bucket 9) and C (bucket 7) in
                            // query order give All: A,B,C; 7: A,C; 9: B, with A as cover of All
                            // and 7 and B as cover of 9.
                            folderInfoMap.put(bucketId, picFolderInfo);
                            folders.add(picFolderInfo);
                        }
                        picFolderInfo.getPicList().add(picInfo);
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            // The cursor is closed whether the loop ends or throws, and because the catch is
            // empty, the folders gathered before an exception are still published.
            if (cursor != null)
                cursor.close();
        }
        // The list replaces activity.folders as a whole before the done task is posted, so the
        // task reads the new list.
        activity.folders = folders;
        activity.titleView.post(new PicLoadDoneTask(activity));

    }
}
