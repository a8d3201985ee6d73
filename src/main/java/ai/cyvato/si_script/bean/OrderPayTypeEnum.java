/*
 * Maps the payment type codes "1" and "2" to constants carrying a display label, and looks a
 * constant up by its code.
 */
package ai.cyvato.si_script.bean;

import androidx.annotation.Keep;

@Keep
public enum OrderPayTypeEnum {

    WECHAT("1", "支付宝"),
    ALIPAY("2", "微信");

    public String type;
    public String detail;

    OrderPayTypeEnum(String type, String detail) {
        this.type = type;
        this.detail = detail;
    }

    public static OrderPayTypeEnum getOrderPayTypeEnum(String type) {
        // Returning early on null keeps the String switch from throwing NullPointerException;
        // unknown codes also give null.
        if (type == null) {
            return null;
        }
        switch (type) {
            case "1":
                return WECHAT;
            case "2":
                return ALIPAY;
            default:
                return null;
        }
    }


    public String getTypeValue() {
        return this.type;
    }

    public String getTypeDetail() {
        return this.detail;
    }
}
