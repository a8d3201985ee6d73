/*
 * One picture entry with an id, name, full and thumbnail URLs, tag, gender, a string creation time
 * and a category id.
 */
package ai.cyvato.si_script.bean.changeface;

import androidx.annotation.Keep;

@Keep
public class FacePictureBean {
    public int id;
    public String name;
    public String pictureUrl;
    public String tag;
    public int gender;
    public String createTime;
    public int categoryId;
    public String thumbnailUrl;
}
