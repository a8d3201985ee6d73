/*
 * Holds every field of a single order as text: those in OrderBean plus payment time and type,
 * source, plan name, external trade number, and the buyer's username, mobile and corp ID.
 */
package ai.cyvato.si_script.bean;

import androidx.annotation.Keep;

@Keep
public class OrderDetailBean {

    public String categoryName;
    public String orderTime;
    public String payTime;
    public String orderName;
    public String orderNum;
    public String payStatus;
    public String payType;
    public String orderSource;
    public String setMealName;
    public String outTradeNo;
    public String totalAmount;
    public String username;
    public String mobile;
    public String corpId;

}
