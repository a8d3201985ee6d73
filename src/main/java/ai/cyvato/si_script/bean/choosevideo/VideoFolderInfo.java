package ai.cyvato.si_script.bean.choosevideo;

import ai.cyvato.si_script.bean.common.MediaFolderInfo;

import java.util.List;

/**
 * Folder entry that carries its videos; the list stays null until setVideoList is called.
 */
public class VideoFolderInfo extends MediaFolderInfo {
    private List<VideoInfo> videoList;

    public List<VideoInfo> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoInfo> videoList) {
        this.videoList = videoList;
    }
}
