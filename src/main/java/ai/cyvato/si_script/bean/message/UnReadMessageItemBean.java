/*
 * Carries the same fields as the list item holder except readFlag, so this type cannot carry a
 * message's read state.
 */
package ai.cyvato.si_script.bean.message;

public class UnReadMessageItemBean{
    public int id;
    public int type;
    public String title;
    public String content;
    public int attachmentType;
    public String attachmentUrl;
    public String attachmentDesc;
    public int publishChannel;
    public String publishTime;
    public int delFlag;
    public String createUser;
    public String updateUser;
    public String createTime;
    public String updateTime;
}
