package ai.cyvato.si_script.bean;

import androidx.annotation.Keep;

/**
 * Prices and diamond counts stay strings; discount is boxed and may be null when absent.
 */
@Keep
public class RechargeBean {

    /** 商品id */
    public int id;
    /** 钻石数 */
    public String amount;
    /** 金额 原价 */
    public String price;
    /** 赠送钻石 */
    public String giftAmount;
    /** 优惠价 */
    public String salePrice;
    /** 是否是优惠 */
    public Boolean discount;
    /** 商品名称 */
    public String name;
    /** 商品描述	 */
    public String description;
    /** 钻石套餐内购id	 */
    public String appleId;
    /** 钻石套餐id */
    public int diamPackageId;
    /** 钻石下单订单号 */
    public String orderNo;

}
