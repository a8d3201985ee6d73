/*
 * Pairs a text with the list of strings held in pys.
 */
package ai.cyvato.si_script.bean.script;

import java.util.List;

public class PyItemBean {
    public List<String> pys;
    public String text;
}
