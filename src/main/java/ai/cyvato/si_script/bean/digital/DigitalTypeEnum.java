/*
 * Customization tiers and two extra kinds, each with an int code and a Chinese display label;
 * codes 1, 2 and 4 match the packageLevel values noted on DigitalPkg.
 */
package ai.cyvato.si_script.bean.digital;

import androidx.annotation.Keep;

@Keep
public enum DigitalTypeEnum {
    LOW(1, "基础定制"),
    HIGH(2, "专业定制"),
    HIGH2(4, "高级定制"),
    SOUND(500, "声音克隆"),
    EXPERIENCE(600, "体验版");

    public int type;
    public String detail;

    DigitalTypeEnum(int type, String detail) {
        this.type = type;
        this.detail = detail;
    }

    public String getTypeDetail() {
        return detail;
    }

    public int getTypeValue() {
        return type;
    }

    public static DigitalTypeEnum getDigitalTypeEnum(int type) {
        // Codes without a case fall back to HIGH instead of null, so 0 or 3 both yield HIGH, just
        // as 2 does.
        DigitalTypeEnum tet = DigitalTypeEnum.HIGH;
        switch (type) {
            case 1:
                tet = DigitalTypeEnum.LOW;
                break;
            case 4:
                tet = DigitalTypeEnum.HIGH2;
                break;
            case 500:
                tet = DigitalTypeEnum.SOUND;
                break;
            case 600:
                tet = DigitalTypeEnum.EXPERIENCE;
                break;
        }
        return tet;
    }

}
