/*
 * One line item of a consumption record: amount, type label, balance and model, all public and
 * Serializable.
 */
package ai.cyvato.si_script.bean.order;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TimeConsumeListBean implements Serializable {
    public int amount;
    public String type;
    public int balance;
    public String model;

}
