/*
 * Summarises one order for a list: category, time, name, number, payment status and total, all as
 * text.
 */
package ai.cyvato.si_script.bean;

import androidx.annotation.Keep;

@Keep
public class OrderBean {

    public String categoryName;
    public String orderTime;
    public String orderName;
    public String orderNum;
    public String payStatus;
    public String totalAmount;

}
