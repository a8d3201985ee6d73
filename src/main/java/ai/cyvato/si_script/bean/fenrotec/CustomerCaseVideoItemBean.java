/*
 * Serializable case entry with praise and fan counts as strings, a type, a head URL, a name and a
 * video URL.
 */
package ai.cyvato.si_script.bean.fenrotec;

import java.io.Serializable;

public class CustomerCaseVideoItemBean implements Serializable {
    public String praise;
    public String fans;
    public String type;
    public String headUrl;
    public String name;
    public String videoUrl;
}
