/*
 * Scans the device's external audio media store and groups the usable tracks by album id for
 * ChooseAudioActivity. A synthetic "all audio" entry at index 0 collects every accepted track, and
 * each album gets its own entry in the order it first appears in the cursor. In each entry, the
 * first track added becomes the cover. Both branches build the same structure and differ only in
 * which tracks the filter accepts. The finished list is stored in activity.folders, and then a
 * ChooseAudioRefreshRunnable is posted onto activity.audioList so the views refresh on that view's
 * thread.
 */
package app.listener.script;

import ai.cyvato.si_script.bean.chooseaudio.AudioFolderInfo;
import ai.cyvato.si_script.bean.chooseaudio.AudioInfo;
import ai.cyvato.si_script.ui.activity.script.ChooseAudioActivity;

import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ViewGroup;

import app.media.MediaUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AudioFolderLoader  implements Runnable {
    public final ChooseAudioActivity activity;

    public AudioFolderLoader(ChooseAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The branch taken depends on isAldaTorMode(); everything except the acceptance filter
        // further down is duplicated in both branches.
        if (activity.isAldaTorMode()) {
            ArrayList<AudioFolderInfo> folders = new ArrayList<>();
            Map<Long, AudioFolderInfo> folderIdsMap = new HashMap<>();

            // The "all audio" entry is never put into folderIdsMap, so a real album whose id is 0
            // still gets its own separate entry rather than merging into this one.
            AudioFolderInfo allAudio = new AudioFolderInfo();
            allAudio.setFolderId(0);
            allAudio.setFolderName("all audio");
            allAudio.setAudioList(new ArrayList<AudioInfo>());
            folders.add(0, allAudio);
            // The cursor starts as null so the finally block can close it only when query actually
            // returned one.
            Cursor cursor = null;
            try {
                cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
                if (cursor != null) {
                    // Column indexes are resolved once, before the loop, and then reused for every
                    // row.
                    int filedindexofAlbumName = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                    int filedindexofAlbumId = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                    int fieldindexofPath = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                    int fieldindexofId = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                    int fieldindexofDuration = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                    int fieldindexofSize = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                    int fieldindexofName = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                    while ((cursor.moveToNext())) {
                        // Folders are keyed by album id, not by the directory that holds the file.
                        long folderId = cursor.getLong(filedindexofAlbumId);
                        String folderName = cursor.getString(filedindexofAlbumName);

                        long audioId = cursor.getLong(fieldindexofId);
                        String audioPath = cursor.getString(fieldindexofPath);
                        long duration = cursor.getLong(fieldindexofDuration);
                        long size = cursor.getLong(fieldindexofSize);
                        String audioName = cursor.getString(fieldindexofName);
                        // Rows without a path or a display name are dropped before any file
                        // access.
                        if (audioPath == null || audioName == null) continue;
                        File file = new File(audioPath);
                        // Media-store rows whose file is missing on disk or has zero length are
                        // skipped.
                        if (!file.exists() || file.length() <= 0) continue;
                        AudioInfo video = new AudioInfo();
                        video.setAudioId(audioId);
                        video.setAudioPath(audioPath);
                        video.setDuration(duration);
                        video.setSize(size);
                        video.setName(audioName);
                        // Rejects any name ending in "mp3", in any letter case, and any file over
                        // 80 * 1024 * 1024 = 83,886,080 bytes. For example, a 90,000,000-byte file
                        // is skipped. The AudioInfo built above is then discarded.
                        if (audioName.toLowerCase().endsWith("mp3") || size > 80 * 1024 * 1024) {
                            continue;
                        }
                        // The first track that passes every filter becomes the cover of the "all
                        // audio" entry.
                        if (allAudio.getCoverPhoto() == null) {
                            allAudio.setCoverPhoto(video);
                        }
                        allAudio.getAudioList().add(video);
                        // The first accepted track of an album creates that album's entry, becomes
                        // its cover and fixes its position in folders; later tracks are only
                        // appended.
                        AudioFolderInfo folderInfo = folderIdsMap.get(folderId);
                        if (folderInfo == null) {
                            folderInfo = new AudioFolderInfo();
                            folderInfo.setAudioList(new ArrayList<AudioInfo>());
                            folderInfo.setFolderId(folderId);
                            folderInfo.setFolderName(folderName);
                            folderInfo.setCoverPhoto(video);
                            folderIdsMap.put(folderId, folderInfo);
                            folders.add(folderInfo);
                        }
                        folderInfo.getAudioList().add(video);
                    }
                }
            } catch (Exception e) {
                Log.e("AudioFolderLoader", "audio scan failed", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Assigned even after a failure, so folders always holds at least the "all audio"
            // entry.
            activity.folders = folders;
        } else {
            // Same scan as the branch above; only the acceptance filter at the duration check
            // differs.
            ArrayList<AudioFolderInfo> folders = new ArrayList<>();
            Map<Long, AudioFolderInfo> folderIdsMap = new HashMap<>();

            AudioFolderInfo allAudio = new AudioFolderInfo();
            allAudio.setFolderId(0);
            allAudio.setFolderName("all audio");
            allAudio.setAudioList(new ArrayList<AudioInfo>());
            folders.add(0, allAudio);
            Cursor cursor = null;
            try {
                cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
                if (cursor != null) {
                    int filedindexofAlbumName = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                    int filedindexofAlbumId = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                    int fieldindexofPath = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                    int fieldindexofId = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                    int fieldindexofDuration = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                    int fieldindexofSize = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                    int fieldindexofName = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                    while ((cursor.moveToNext())) {
                        long folderId = cursor.getLong(filedindexofAlbumId);
                        String folderName = cursor.getString(filedindexofAlbumName);

                        long audioId = cursor.getLong(fieldindexofId);
                        String audioPath = cursor.getString(fieldindexofPath);
                        long duration = cursor.getLong(fieldindexofDuration);
                        long size = cursor.getLong(fieldindexofSize);
                        String audioName = cursor.getString(fieldindexofName);
                        if (audioPath == null || audioName == null) continue;
                        File file = new File(audioPath);
                        if (!file.exists() || file.length() <= 0) {
                            continue;
                        }
                        AudioInfo audio = new AudioInfo();
                        audio.setAudioId(audioId);
                        audio.setAudioPath(audioPath);
                        audio.setDuration(duration);
                        audio.setSize(size);
                        audio.setName(audioName);
                        // Duration is in milliseconds, and 60 * 60 * 1000 = 3,600,000. A track of
                        // exactly 3,600,000 ms is kept, while one of 3,600,001 ms is skipped, as
                        // is any name that MediaUtil.isAudioFile rejects.
                        if (!MediaUtil.isAudioFile(audioName) || duration > 60 * 60 * 1000) {//过滤非音频和音频时长超过1个小时的
                            continue;
                        }
                        if (allAudio.getCoverPhoto() == null) {
                            allAudio.setCoverPhoto(audio);
                        }
                        allAudio.getAudioList().add(audio);
                        AudioFolderInfo folderInfo = folderIdsMap.get(folderId);
                        if (folderInfo == null) {
                            folderInfo = new AudioFolderInfo();
                            folderInfo.setAudioList(new ArrayList<AudioInfo>());
                            folderInfo.setFolderId(folderId);
                            folderInfo.setFolderName(folderName);
                            folderInfo.setCoverPhoto(audio);
                            folderIdsMap.put(folderId, folderInfo);
                            folders.add(folderInfo);
                        }
                        folderInfo.getAudioList().add(audio);
                    }
                }
            } catch (Exception e) {
                Log.e("AudioFolderLoader", "audio scan failed", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            activity.folders = folders;
        }
        // View.post queues the refresh on the UI thread. If audioList is null, folders is still
        // set but no refresh is posted.
        ChooseAudioRefreshRunnable refreshRunnable = new ChooseAudioRefreshRunnable(activity);
        ViewGroup audioList = activity.audioList;
        if (audioList != null) {
            audioList.post(refreshRunnable);
        }
    }
}
