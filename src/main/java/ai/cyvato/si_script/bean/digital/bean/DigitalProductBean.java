/*
 * Serializable renewal option with period and unit codes plus their display texts, fee and
 * strategy ids, and a nested base product; DigitalSetMealBean lists these.
 */
package ai.cyvato.si_script.bean.digital.bean;

import java.io.Serializable;

// 续费
public class DigitalProductBean implements Serializable {
    public int id;
    public String name;
    public int unit;
    public int period;
    public int availableQuantity;
    public int feeProductId;
    public String periodDesc;
    public String unitDesc;
    public int setMealId;
    public int strategyId;
    public Boolean isShared;
    public DigitalPeriodDescBean baseProductVo;
}
