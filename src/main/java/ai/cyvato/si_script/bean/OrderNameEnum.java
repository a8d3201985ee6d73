/*
 * Defines three order categories, each with a category name, a descriptive name and a unit label,
 * and finds a constant from its category name.
 */
package ai.cyvato.si_script.bean;

import androidx.annotation.Keep;

@Keep
public enum OrderNameEnum {

    DESIGN("定制", "定制专属数字人", "钻石"),
    DIGITAL_TIME("视频时长", "数字人视频时长", "钻石"),
    RECHARGE("充值", "账户余额充值", "元");

    public String catName;
    public String name;
    public String unit;

    OrderNameEnum(String catName, String name, String unit) {
        this.catName = catName;
        this.name = name;
        this.unit = unit;
    }

    public static OrderNameEnum getOrderNameEnum(String catName) {
        if (catName == null) {
            return null;
        }
        // The match is exact and case-sensitive; a null or unlisted category name yields null, so
        // callers must check the result before use.
        switch (catName) {
            case "定制":
                return DESIGN;
            case "视频时长":
                return DIGITAL_TIME;
            case "充值":
                return RECHARGE;
            default:
                return null;
        }
    }

    public String getCatName() {
        return catName;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }
}
