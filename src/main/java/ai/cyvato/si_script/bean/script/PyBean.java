/*
 * Response wrapper that holds a code, a message and a PyItemBean payload.
 */
package ai.cyvato.si_script.bean.script;

public class PyBean {

    public int code;
    public String msg;
    public PyItemBean data;


}
