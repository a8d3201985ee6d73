/*
 * Enumerates six order states, from awaiting payment through the refund outcomes, each keyed by a
 * string code from "1" to "6" with a label; getOrderStatusEnum turns a code back into its state.
 */
package ai.cyvato.si_script.bean;

import androidx.annotation.Keep;

@Keep
public enum OrderStatusEnum {

    WAIT_PAY("1", "待支付"),
    PAY_SUCCESS("2", "支付成功"),
    PAY_FAIL("3", "支付失败"),
    REFUNDING("4", "申请退款中"),
    REFUND_FAIL("5", "退款失败"),
    REFUND_SUCCESS("6", "退款成功");

    public String status;
    public String detail;

    OrderStatusEnum(String status, String detail) {
        this.status = status;
        this.detail = detail;
    }

    public static OrderStatusEnum getOrderStatusEnum(String status) {
        // Checking null first keeps the String switch from throwing NullPointerException.
        if (status == null) {
            return null;
        }
        switch (status) {
            case "1":
                return WAIT_PAY;
            case "2":
                return PAY_SUCCESS;
            case "3":
                return PAY_FAIL;
            case "4":
                return REFUNDING;
            case "5":
                return REFUND_FAIL;
            case "6":
                return REFUND_SUCCESS;
            // Codes outside "1" to "6", such as "0" or "7", and padded forms such as " 2" return
            // null.
            default:
                return null;
        }
    }

    public String getStatusValue() {
        return this.status;
    }

    public String getStatusDetail() {
        return this.detail;
    }
}
