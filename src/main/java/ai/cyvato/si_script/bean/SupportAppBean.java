/*
 * Pairs an integer icon identifier with an app name, both set in the constructor.
 */
package ai.cyvato.si_script.bean;

public class SupportAppBean {
    public int icon;
    public String name;

    public SupportAppBean(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
