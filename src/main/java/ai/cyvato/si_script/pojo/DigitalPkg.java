/*
 * Plain data holder for a digital human package offer, with diamond prices, gift duration and
 * level. @Keep keeps its field names intact under R8/ProGuard.
 */
package ai.cyvato.si_script.pojo;

import androidx.annotation.Keep;

@Keep
public class DigitalPkg {
    public int id;
    public String name;
    public String content;
    public int recordRestrictions;
    public int giftDuration;
    public int feeProductId;
    public int infoTemplateId;
    public int originalDiamCount;
    public int discountDiamCount;
    public int payCount;
    public int countPackageId;
    public boolean discount;
    public int packageLevel;
}
