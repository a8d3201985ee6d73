/*
 * Filters a banner list, keeping every banner except kolPage banners for users whose nickname is
 * non-empty and not 86.
 */
package ai.cyvato.si_script.bean.main;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.media.MediaUtil;

public class BannerBean {
    public String sourceType;
    public String url;
    public String link;
    public static List<BannerBean> parse(List<BannerBean> beans){
        List<BannerBean> result = new ArrayList<>();
        for (BannerBean bannerBean : beans) {
            // A kolPage banner (case-insensitive match) is dropped only when nickname is set and
            // differs from 86; a null sourceType never matches, so that banner is kept. Kept
            // banners stay in input order in a new list.
            if ("kolPage".equalsIgnoreCase(bannerBean.sourceType) && !TextUtils.isEmpty(MediaUtil.getUserInfo().nickname) && !"86".equalsIgnoreCase(MediaUtil.getUserInfo().nickname)) {
                //不是中国地区手机号就屏蔽该banner
            } else {
                result.add(bannerBean);
            }
        }
        return result;
    }
}
