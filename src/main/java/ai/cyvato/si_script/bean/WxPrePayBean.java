/*
 * Wraps a prepay response: a success flag, code and message, plus a Content object holding app,
 * partner, prepay, nonce, timestamp and signature fields.
 */
package ai.cyvato.si_script.bean;

public class WxPrePayBean {

    public Boolean success;
    public String code;
    public String message;
    public Content object;

    public class Content {
        public String appId;
        public String partnerid;
        public String prepayid;
        public String nonceStr;
        public String timeStamp;
        public String sign;
    }
}
