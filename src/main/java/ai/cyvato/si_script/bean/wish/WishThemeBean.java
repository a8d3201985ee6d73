package ai.cyvato.si_script.bean.wish;

import androidx.annotation.Keep;

@Keep
public class WishThemeBean {
    /**
     * coverUrl : string
     * themeCode : string
     * shareType : 0
     * id : 0
     * themeDesc : string
     * themeName : string
     * themeType : 0
     */

    public String coverUrl;
    public String themeCode;
    public int shareType;
    public int id;
    public String themeDesc;
    public String themeName;
    public int themeType;
    /**
     * videoCoverUrl and proportion are not in the sample above; both are null when unset.
     */
    public String videoCoverUrl;
    public String proportion;
}
