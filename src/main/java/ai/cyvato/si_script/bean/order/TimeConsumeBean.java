/*
 * Serializable holder for one consumption record, with amount, balance and opus details plus a
 * nested list of line items.
 */
package ai.cyvato.si_script.bean.order;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class TimeConsumeBean implements Serializable {

    public String opusSource;
    public String coverUrl;
    public String createTime;
    public int amount;
    public int balance;
    public String opusName;
    public String model;
    public int opusId;
    public String accountName;

    /**
     * The element type implements Serializable as well, which Java serialization of this object
     * needs.
     */
    public List<TimeConsumeListBean> list;


}
