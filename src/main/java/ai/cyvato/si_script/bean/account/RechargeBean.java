/*
 * Describes one recharge package: ids, name, amounts and prices as strings, a discount flag and an
 * order number.
 */
package ai.cyvato.si_script.bean.account;

import androidx.annotation.Keep;

@Keep
public class RechargeBean {
    public int id;
    public int diamPackageId;
    public String name;
    public String amount;
    public String giftAmount;
    public String description;
    public String price;
    /**
     * Boxed Boolean, so it can be null as well as true or false.
     */
    public Boolean discount;
    public String salePrice;
    public String appleId;
    public String orderNo;
}
