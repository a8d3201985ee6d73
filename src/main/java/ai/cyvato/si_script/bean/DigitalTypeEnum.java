/*
 * Maps the integer package levels 1 and 2 to two constants, each with a display label, and turns a
 * stored number back into its constant.
 */
package ai.cyvato.si_script.bean;

import androidx.annotation.Keep;

@Keep
public enum DigitalTypeEnum {

    LOW(1, "低级套餐"),
    HIGH(2, "高级套餐");

    public int type;
    public String detail;

    DigitalTypeEnum(int type, String detail) {
        this.type = type;
        this.detail = detail;
    }

    public static DigitalTypeEnum getDigitalTypeEnum(int type) {
        switch (type) {
            case 1:
                return LOW;
            case 2:
                return HIGH;
            // Any value other than 1, including 0 or negatives, falls back to HIGH, so this lookup
            // never returns null.
            default:
                return HIGH;
        }

    }

    public int getTypeValue() {
        return this.type;
    }

    public String getTypeDetail() {
        return this.detail;
    }
}
