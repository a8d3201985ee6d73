/*
 * Folder entry for a media picker that adds its list of media items to the id, name and cover held
 * by MediaFolderInfo.
 */
package ai.cyvato.si_script.bean.choosevideo;

import ai.cyvato.si_script.bean.common.MediaFolderInfo;
import ai.cyvato.si_script.bean.common.MediaInfo;

import java.util.List;

public class PicAndVideoFolderInfo extends MediaFolderInfo {

    private List<MediaInfo> list;

    public List<MediaInfo> getList() {
        return list;
    }

    public void setList(List<MediaInfo> list) {
        this.list = list;
    }


}
