/*
 * Maps mode codes 1 and 2 to NORMAL and ADVANCE, each carrying a display string.
 */
package ai.cyvato.si_script.bean.tts;

import androidx.annotation.Keep;

@Keep
public enum MyBraleViaTypeEnum {

    NORMAL(1, "普通模式"),
    ADVANCE(2, "专业模式"),
    ;

    public int type;
    public String detail;

    private MyBraleViaTypeEnum(int _type, String _detail) {
        this.type = _type;
        this.detail = _detail;
    }

    public String getTypeDetail() {
        return detail;
    }

    public int getTypeValue() {
        return type;
    }

    /**
     * Uses a fixed switch rather than scanning values(), so any new constant needs its own case
     * here. Any other code, including 0, returns null.
     */
    public static MyBraleViaTypeEnum getDigitalTypeEnum(int type) {
        switch (type) {
            case 1:
                return NORMAL;
            case 2:
                return ADVANCE;
            default:
                break;
        }
        return null;
    }
}
