/*
 * Holds four nullable string values, all null by default.
 */
package ai.cyvato.si_script.bean.login

class LoginByPwdRspUserInfoBean {
    var userId: String? = null
    var corpId: String? = null
    var mobile: String? = null
    var areaCode: String? = null
}
