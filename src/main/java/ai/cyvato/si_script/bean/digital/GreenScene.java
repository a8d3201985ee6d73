/*
 * Green-screen background entry, either public or user-defined, with a helper that picks the
 * preview URL.
 */
package ai.cyvato.si_script.bean.digital;

import android.text.TextUtils;

/**
 * Describe: 绿幕场景， 公共和自定义
 */
public class GreenScene {
    public int id;
    public String coverUrl;
    public String zipCoverUrl;
    public String backgroundName;
    public int backgroundType;
    //是否是用户自定义背景图
    public boolean isUserDefined = false;

    public String getZipPicUrl() {
        // Prefers the compressed cover; a null or empty zipCoverUrl falls back to coverUrl.
        if (!TextUtils.isEmpty(zipCoverUrl)) {
            return zipCoverUrl;
        } else {
            return coverUrl;
        }
    }
}
