/*
 * Plain data holder for one message entry, carrying text, attachment, channel, read state and
 * audit fields as public mutable fields.
 */
package ai.cyvato.si_script.bean.message;

public class MessageListItemBean{
    public int id;
    public int type;
    public String title;
    public String content;
    public int attachmentType;
    public String attachmentUrl;
    public String attachmentDesc;
    public int publishChannel;
    public int readFlag;
    /**
     * Times stay as strings; nothing here parses or checks their format.
     */
    public String publishTime;
    public int delFlag;
    public String createUser;
    public String updateUser;
    public String createTime;
    public String updateTime;
}
