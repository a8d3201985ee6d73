/*
 * Holds a login result: token, user and company ids, login type and new-user or purchase flags,
 * with field defaults kept unless assigned.
 */
package ai.cyvato.si_script.bean.login;

public class LoginBean {
    public String token; //令牌
    public String corpId;
    public int defaultFlag;
    public int type; //登录类型：1-密码登录 2-短信登录
    public int isNewUser = 0; //是否新用户：1-是
    public String userId; //用户id
    public String areaCode; //手机区号
    public int isNewRegisterUser = 0;
    public int purchasedNewUserPackage = 0; //1:购买过 0:未购买过
    public  int noPaymentOrder = 0;
    public Boolean agentBounded;
    public int corpType = 2;
}
