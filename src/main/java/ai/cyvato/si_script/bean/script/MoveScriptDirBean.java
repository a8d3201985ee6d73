/*
 * Plain data holder for a script entry with its content, parent id, owner, edit flag and
 * timestamps.
 */
package ai.cyvato.si_script.bean.script;

public class MoveScriptDirBean {
    public String content;
    public String createTime;
    public int id;
    public int isEdit;
    public int parentId;
    public String supportSound;
    public String title;
    public int type;
    public String updateTime;
    public int userId;
}
