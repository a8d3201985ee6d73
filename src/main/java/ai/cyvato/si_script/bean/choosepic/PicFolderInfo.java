package ai.cyvato.si_script.bean.choosepic;

import ai.cyvato.si_script.bean.common.MediaFolderInfo;

import java.util.List;

/**
 * Folder entry that carries its pictures; the list stays null until setPicList is called.
 */
public class PicFolderInfo extends MediaFolderInfo {
    private List<PicInfo> picList;

    public List<PicInfo> getPicList() {
        return picList;
    }

    public void setPicList(List<PicInfo> picList) {
        this.picList = picList;
    }
}
