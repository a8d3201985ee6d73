/*
 * Maps the integer status codes 1, 2 and 3 to constants that each carry a display string.
 * Declaration order is SUCCESS, MAKING, FAIL, so ordinal() does not match type: SUCCESS has
 * ordinal 0 but type 2.
 */
package ai.cyvato.si_script.bean.tts;

import androidx.annotation.Keep;

@Keep
public enum MyBraleViaStateEnum {
    SUCCESS(2, "已完成"),
    MAKING(1, "制作中"),
    FAIL(3, "已失败");
    public int type;
    public String detail;

    MyBraleViaStateEnum(int type, String detail) {
        this.type = type;
        this.detail = detail;
    }

    /**
     * Scans the constants in declaration order and returns the first whose type equals the
     * argument. For example, 1 gives MAKING, while an unmatched code such as 4 gives null, so
     * callers must handle null.
     */
    public static MyBraleViaStateEnum getDigitalTypeEnum(int type) {
        MyBraleViaStateEnum[] values = MyBraleViaStateEnum.values();
        for (int i = 0; i < values.length; ++i) {
            MyBraleViaStateEnum digitalTypeEnum = values[i];
            if (digitalTypeEnum.type == type) {
                return digitalTypeEnum;
            }
        }
        return null;
    }

    public String getTypeDetail() {
        return detail;
    }

    public int getTypeValue() {
        return type;
    }
}
