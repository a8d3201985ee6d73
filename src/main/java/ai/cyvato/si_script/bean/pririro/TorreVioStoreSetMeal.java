package ai.cyvato.si_script.bean.pririro;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//数字人套餐列表集合
public class TorreVioStoreSetMeal implements Serializable {

    public int id;//数字人套餐ID
    public String name;//数字人套餐名称
    public int priority;//数字人套餐排序
    /**
     * In fen, like TorreVioStoreItem.price: 1999 is 19.99 yuan.
     */
    public int price;//数字人套餐价格(分)
    public int type;//数字人套餐属性类型
    public int tag;//数字人套餐Tag标签，0：无标签，1：热销 2:推荐
    public int belongModel;//所属模型标签，0：非线上模型，1：线上真人模型
    /**
     * Starts as an empty list rather than null.
     */
    public List<TorreVioStoreProductPropsVos> productPropsVos = new ArrayList<>();
}
