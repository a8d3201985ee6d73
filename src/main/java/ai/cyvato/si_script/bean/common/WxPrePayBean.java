/*
 * Prepay response with a success flag, code, message and order number, plus a Content object
 * holding the payment parameter strings.
 */
package ai.cyvato.si_script.bean.common;

public class WxPrePayBean {

    public Content object;
    public Boolean success;
    public String code;
    public String message;
    public String orderNum;

    /**
     * Inner non-static class, so each Content instance needs an enclosing WxPrePayBean.
     */
    public class Content {
        public String appId;
        public String nonceStr;
        public String partnerid;
        public String prepayid;
        public String sign;
        public String timeStamp;
    }
}
