/*
 * Maps order status codes 1 to 6 to a string resource for the label and a mipmap resource for the
 * icon. The static getDetail and getImg turn a raw code into a resource, falling back to WAIT_PAY
 * for codes they do not list. The instance getters serve callers that already hold a constant.
 */
package ai.cyvato.si_script.bean.order;

import ai.cyvato.si_script.R;

import androidx.annotation.Keep;

@Keep
public enum OrderStatusEnum {

    WAIT_PAY(1, R.string.order_status_wait_pay, R.mipmap.order_status_wait_pay),
    PAY_SUCCESS(2, R.string.order_status_pay_success, R.mipmap.order_status_pay_success),
    PAY_FAIL(3, R.string.order_status_pay_fail, R.mipmap.order_status_pay_fail),
    REFUNDING(4, R.string.order_status_refunding, R.mipmap.order_status_refunding),
    REFUND_FAIL(5, R.string.order_status_refund_fail, R.mipmap.order_status_refund_fail),
    REFUND_SUCCESS(6, R.string.order_status_refund_success, R.mipmap.order_status_refund_success),
    ;


    /**
     * The numeric status code. The static lookups switch on literal values rather than this field,
     * so both must change together.
     */
    public int status;

    public int detail;

    public int imgRid;


    OrderStatusEnum(int status, int detail,int imgRid){
        this.status = status;
        this.detail = detail;
        this.imgRid = imgRid;
    }

    public int getStatusDetail(){
        return this.detail;
    }

    public int getStatusImg(){
        return this.imgRid;
    }

    public int getStatusValue(){
        return this.status;
    }

    /**
     * Codes 2 to 6 return the label of the matching constant. Every other code goes to default, so
     * getDetail(1) and getDetail(0) both return the label of WAIT_PAY.
     */
    public static int getDetail(int pStatus){
        switch (pStatus){
            case 2:
                return PAY_SUCCESS.getStatusDetail();
            case 3:
                return PAY_FAIL.getStatusDetail();
            case 4:
                return REFUNDING.getStatusDetail();
            case 5:
                return REFUND_FAIL.getStatusDetail();
            case 6:
                return REFUND_SUCCESS.getStatusDetail();
            default:
                return WAIT_PAY.getStatusDetail();
        }
    }


    /**
     * Uses the same case split as getDetail but returns the icon resource; getImg(-1) yields the
     * icon of WAIT_PAY.
     */
    public static int getImg(int pStatus){
        switch (pStatus){
            case 2:
                return PAY_SUCCESS.getStatusImg();
            case 3:
                return PAY_FAIL.getStatusImg();
            case 4:
                return REFUNDING.getStatusImg();
            case 5:
                return REFUND_FAIL.getStatusImg();
            case 6:
                return REFUND_SUCCESS.getStatusImg();
            default:
                return WAIT_PAY.getStatusImg();
        }
    }
}
