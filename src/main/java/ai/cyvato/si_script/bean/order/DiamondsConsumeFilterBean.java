/*
 * Holds an id, a name and an alias; @Keep keeps the class through code shrinking.
 */
package ai.cyvato.si_script.bean.order;

import androidx.annotation.Keep;

@Keep
public class DiamondsConsumeFilterBean {
    public int id;
    public String name;
    public String alias;
}
