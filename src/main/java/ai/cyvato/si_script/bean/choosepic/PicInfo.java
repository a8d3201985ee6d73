/*
 * Picture entry whose equality and hash code come from the inherited path alone, compared with
 * TextUtils.equals so two null paths match.
 */
package ai.cyvato.si_script.bean.choosepic;

import ai.cyvato.si_script.bean.common.MediaInfo;

import android.text.TextUtils;

public class PicInfo extends MediaInfo {

    @Override
    public boolean equals(Object obj) {
        // Only another PicInfo can be equal; a plain MediaInfo with the same path gives false.
        if (obj != null && obj instanceof PicInfo) {
            String path = ((PicInfo) obj).getPath();
            return TextUtils.equals(path, getPath());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return getPath() == null ? 0 : getPath().hashCode();
    }
}
