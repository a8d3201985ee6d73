/*
 * Display statuses for a digital human, each pairing an int code from 0 to 8 with a label string
 * resource; DigitalBean's filter helpers pick them from separate server show-status codes.
 */
package ai.cyvato.si_script.bean.digital.bean;

import ai.cyvato.si_script.R;

import androidx.annotation.Keep;

@Keep
public enum DigitalStatusEnum {
    MAKE_FAIL(0, R.string.tv_digital_status_make_fail),
    CHECK_FAIL(1, R.string.tv_check_fail),
    MAKE_SUCCESS(2, R.string.tv_digital_status_make_success),
    EXCEED_TIME(3, R.string.tv_digital_time_will_exhausted),
    ORDER_SUCCESS(4, R.string.tv_digital_status_order_success),
    CHECKING(5, R.string.tv_checking),
    ORDERING(6, R.string.tv_digital_status_ordering),
    MAKING(7, R.string.tv_digital_status_making),
    NEED_CUSTOM(8, R.string.tv_digital_need_custom);

    public int type;
    public int detail;

    DigitalStatusEnum(int type, int detail) {
        this.type = type;
        this.detail = detail;
    }

    public int getTypeDetail() {
        return detail;
    }

    public int getTypeValue() {
        return type;
    }

    /**
     * Linear scan; codes outside 0 to 8 return null. DigitalBean's filter helpers do not set
     * NEED_CUSTOM.
     */
    public static DigitalStatusEnum getDigitalTypeEnum(int type) {
        for (DigitalStatusEnum status : DigitalStatusEnum.values()) {
            if (status.getTypeValue() == type) {
                return status;
            }
        }
        return null;
    }
}
