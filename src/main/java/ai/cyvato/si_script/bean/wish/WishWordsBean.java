/*
 * Record of one wish text with id, user id, creation and update time strings, and a boolean delete
 * flag; @Keep stops code shrinking from stripping or renaming it.
 */
package ai.cyvato.si_script.bean.wish;

import androidx.annotation.Keep;

@Keep
public class WishWordsBean {

    /**
     * id : 0
     * userId : 0
     * wish : string
     * delFlag : true
     */

    public int id;
    public int userId;
    public String wish;
    public String createTime;
    public String updateTime;
    public boolean delFlag;

}
