package ai.cyvato.si_script.bean.pririro;

/**
 * One purchasable option, held in TorreVioStoreSetMeal.productPropsVos; unit picks whether name
 * counts pieces, months or years.
 */
public class TorreVioStoreProductPropsVos implements java.io.Serializable {
    //products属性列表

    public int id;//属性id
    public String name;//属性名称,例如:1个,2个,月,年
    public int strategyId;
    public String period;//属性unit的时长描述
    public String periodDesc;//时长描述
    public boolean isShared; // 是否展示共享角标
    public int availableQuantity;
    public int unit;//属性单位 1:个 2:月 3:年
    public String unitDesc;//属性单位 设值 个 月 年
    public int feeProductId;
}
