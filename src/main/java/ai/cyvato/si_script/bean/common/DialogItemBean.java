package ai.cyvato.si_script.bean.common;

/**
 * One row of a bottom pick list: the id the caller filters by, the name it keeps and the alias
 * the row shows.
 */
public class DialogItemBean {
    public int id;
    public String name;
    public String alias;

    public DialogItemBean(int id, String name, String alias) {
        this.id = id;
        this.name = name;
        this.alias = alias;
    }
}
