/*
 * One category record with an id, a name and a sort number.
 */
package ai.cyvato.si_script.bean.changeface;

import androidx.annotation.Keep;

@Keep
public class FaceCategroyBean {
    public int id;
    public String name;
    public int sortNo;
}
