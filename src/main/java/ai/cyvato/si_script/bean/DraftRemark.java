/*
 * Groups a template ID, video name, package level and origin ID.
 */
package ai.cyvato.si_script.bean;

import androidx.annotation.Keep;

@Keep
public class DraftRemark {
    public String infoTemplateId;
    public String videoName;
    public int pkgLevel;
    public int originId;
}
