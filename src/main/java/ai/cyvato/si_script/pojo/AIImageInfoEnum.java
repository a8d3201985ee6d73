/*
 * Maps the integer source type of a digital human to a named constant that carries a description
 * text.
 */
package ai.cyvato.si_script.pojo;

import androidx.annotation.Keep;

@Keep
public enum AIImageInfoEnum {
    USER_DEFINED(0, "自定义数字人"),
    BUY_FROM_STORE(1, "商城购买数字人")
    ;
    public int type;
    public String detail;
    AIImageInfoEnum(int type, String detail) {
        this.type = type;
        this.detail = detail;
    }

    public String getTypeDetail() {
        return detail;
    }

    public int getTypeValue() {
        return type;
    }

    /**
     * Returns null for any value other than 0 or 1. The switch is hardcoded, so a new constant
     * also needs a case here.
     */
    public static AIImageInfoEnum getAIImageInfoEnum(int t) {
        switch (t) {
            case 0:
                return USER_DEFINED;
            case 1:
                return BUY_FROM_STORE;
            default:
                return null;
        }
    }
}
