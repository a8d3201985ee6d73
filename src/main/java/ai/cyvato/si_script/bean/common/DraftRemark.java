/*
 * Plain field holder for draft remarks, marked @Keep so code shrinking keeps its field names.
 */
package ai.cyvato.si_script.bean.common;

import androidx.annotation.Keep;

@Keep
public class DraftRemark {
    public String videoName;
    public String infoTemplateId;
    public int originId;
    public int pkgLevel;
}
