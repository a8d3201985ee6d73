package ai.cyvato.si_script.bean.pririro;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class TorreVioStoreItem implements Serializable {

    public int id;//主键ID
    public String robotCode;//数字人code
    public String robotName;//数字人名称
    public String coverUrl;//数字人封面
    public String greenClothUrl;//数字人绿布视频地址，用做预览
    public String robotDesc;//数字人描述
    public String robotType;//数字人类型 0|3D 1|2D，3D|HD       3D|2D
    public String ttsSpeaker;//数字人tts key
    public int age;//数字人年龄
    public String videoCoverUrl;//数字人介绍视频id或资源场景视频封面
    public int chargeType;//收费模式 0|免费， 1|收费
    public int setMealSize;//数字人套餐数
    public int price;//数字人起售价格（单位：分）
    public int starSigns;//数字人星座 1|白羊，2|金牛，3|双子，4|巨蟹，5|狮子，6|处女，7|天秤，8|天蝎，9|射手，10|摩羯，11|水瓶，12|双鱼
    public int owned;//用户是否已购买
    public int sold;//数字人销量
    public Integer shareType;//店铺数字人类型 0、定制，1、内部全员，2、部分用户
    public int gender;//数字人性别 0|女，1|男
    public int fakePopularity;//虚拟人气
    public int fakeSales;//虚假的销量
    public String periodDesc;//用户购买数字人有效期
    public int version; //版本

    public int feeProductId;//数字人绑定的费用产品id

    public List<TorreVioStoreLabel> labelBaseDTOList = new ArrayList<>();//数字人标签

    public List<TorreVioStoreSetMeal> setMealList = new ArrayList<>();//数字人套餐列表集合

    /**
     * Unlike the two lists above, this has no initializer and can be null.
     */
    public List<TorreVioStoreScene> sceneList;

    /**
     * Only sold == 1 counts; 0, 2 or any other count reads as not sold.
     */
    public boolean isSold(){
        return 1 == sold;
    }

    /**
     * Only chargeType 0 is free; every other value counts as charged.
     */
    public boolean isFree(){
        return chargeType == 0;
    }



}
