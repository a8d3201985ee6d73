/*
 * Maps payment type codes 1, 2 and 100 to string resources for their display names.
 */
package ai.cyvato.si_script.bean.order;

import ai.cyvato.si_script.R;

import androidx.annotation.Keep;

@Keep
public enum OrderPayTypeEnum {

    WECHAT(1, R.string.payment_type_alipay),
    ALIPAY(2, R.string.payment_type_wechat),
    DIAMOND(100, R.string.diamond),

    ;

    public int type;
    public int detail;

    OrderPayTypeEnum(int type, int detail){
        this.type = type;
        this.detail = detail;
    }


    public int getTypeDetail(){
        return this.detail;
    }


    public int getTypeValue(){
        return this.type;
    }

    /**
     * 根据支付类型码 获取 类型名称
     */
    public static int getOrderPayTypeName(int orderPayType){
        // Scans values() in declaration order, and the first matching code wins. A code with no
        // match, such as 3, returns R.string.other.
        for (OrderPayTypeEnum type : OrderPayTypeEnum.values()){
            if (type.getTypeValue() == orderPayType)
                return type.getTypeDetail();
        }
        return R.string.other;
    }

}
