/*
 * Serializable, @Keep package offer with integer price counts, a discount flag, preview video
 * URLs, gift days, linked ids and a record limit. Its packageLevel values 1, 2 and 4 are the codes
 * of DigitalTypeEnum's LOW, HIGH and HIGH2.
 */
package ai.cyvato.si_script.bean.digital;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DigitalPkg implements Serializable {
    public int id;
    public String name;
    /**
     * 支付金额
     */
    public int payCount;
    public String content;
    public int feeProductId;
    public int originalDiamCount;

    public int discountDiamCount;
    //是否有优惠
    public boolean  discount;
    public String noteVideoUrl;
    public String levelVideoUrl;
    //赠送时长/天
    public int giftDuration;
    public int infoTemplateId;
    public int countPackageId;
    //可用且需要合并的数字人时长套餐
    public int additionalPackageId = -1;

    public int countPackageParentId;
    //包含录制次数 、  -1:无限制
    public int recordRestrictions;
    // 1-基础定制版、2-专业定制版、4-高级定制版、
    public int packageLevel;
}
