package ai.cyvato.si_script.bean.digital;

import androidx.annotation.Keep;

/**
 * Kept whole by code shrinking. discount is a boxed Boolean and can be null, unlike a plain
 * boolean.
 */
@Keep
public class BuyDigitalTimeItemBean {
    //套餐Id
    public int id;
    //套餐名称
    public String name;
    //时长 秒
    public int duration;
    //折后原价
    public String payCount;
    //节省金额
    public String saleOff;
    //折前原价
    public String originalDiamCount;
    //折后价
    public String discountDiamCount;
    //是否有折扣
    public Boolean discount;
    //产品Id
    public int feeProductId;
    //支付流水id
    public String orderNo;
    //数字时长套餐id
    public int duraPackageId;

}
