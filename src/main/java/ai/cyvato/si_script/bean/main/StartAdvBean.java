/*
 * Holds a start page ad: source, its type, path, Android redirect URL and open mode.
 */
package ai.cyvato.si_script.bean.main;

public class StartAdvBean {
    public String src;
    public String srcType;
    public String mPath;
    public String androidRedirectUrl;
    public String openType;
}
