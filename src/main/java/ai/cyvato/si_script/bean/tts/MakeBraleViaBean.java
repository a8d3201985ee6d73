/*
 * Serializable package record with id, name, mode, remark, a string price and a list of
 * MakeBraleViaDetailBean entries.
 */
package ai.cyvato.si_script.bean.tts;

import java.io.Serializable;
import java.util.List;

public class MakeBraleViaBean implements Serializable {

    public int packageId;
    public String name;
    public int mode;
    public String remark;
    public String price;

    public List<MakeBraleViaDetailBean> soundWordsList;
}
