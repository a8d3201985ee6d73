/*
 * Describes one duration package for sale, with original and discounted diamond counts, a discount
 * flag, sale text, and package, product and order identifiers.
 */
package ai.cyvato.si_script.bean;

import androidx.annotation.Keep;

@Keep
public class BuyDigitalTimeItemBean {

    public int id;
    public String name;
    public String duration;
    public String originalDiamCount;
    public String discountDiamCount;
    public Boolean discount;
    public String payCount;
    public String saleOff;
    public int duraPackageId;
    public int feeProductId;
    public String orderNo;

}
