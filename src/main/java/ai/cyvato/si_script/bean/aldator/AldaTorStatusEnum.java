/*
 * Lists the display states of a clone order, each pairing a numeric type with a string resource id
 * for its label; getAldaTorTypeEnum maps a type back to its constant.
 */
package ai.cyvato.si_script.bean.aldator;

import ai.cyvato.si_script.R;

import androidx.annotation.Keep;

@Keep
public enum AldaTorStatusEnum {
    CHECKING(0, R.string.tv_checking),
    CHECK_FAIL(1, R.string.tv_check_fail),
    MAKING(2, R.string.tv_sound_clone_status_making),
    MAKE_SUCCESS(3, R.string.tv_digital_status_make_success),
    NEED_CUSTOM(4, R.string.tv_sound_clone_need_title),
    UNDERCARRIAGE(5, R.string.tv_undercarriage);

    public int type;
    public int detail;

    AldaTorStatusEnum(int type, int detail) {
        this.type = type;
        this.detail = detail;
    }

    /**
     * Scans values() in order and returns null for a type that has no constant, such as 6.
     */
    public static AldaTorStatusEnum getAldaTorTypeEnum(int type) {
        for (AldaTorStatusEnum item : AldaTorStatusEnum.values()) {
            if (item.type == type) {
                return item;
            }
        }
        return null;
    }

    public int getTypeDetail() {
        return detail;
    }

    public int getTypeValue() {
        return type;
    }
}
