/*
 * Pairs a word with an int index.
 */
package ai.cyvato.si_script.bean.script;

public class ScriptFailReasonBean {
    public int index;
    public String word;
}
