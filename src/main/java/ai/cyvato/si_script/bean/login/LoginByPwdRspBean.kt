/*
 * Pairs a token with user info; both stay null until filled.
 */
package ai.cyvato.si_script.bean.login

class LoginByPwdRspBean {

    var token : String?=null
    var userInfo: LoginByPwdRspUserInfoBean?=null
}
