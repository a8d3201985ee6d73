/*
 * Identifies one script entry by id and type for a batch delete; the only constructor requires
 * both values.
 */
package ai.cyvato.si_script.bean.script;

import java.io.Serializable;

public class BatchDelScriptBean implements Serializable {
    public long id;
    public int type;
    public BatchDelScriptBean(long id, int type){
        this.id = id;
        this.type = type;
    }

}
