/*
 * Nullable user and company strings plus three non-null Int settings that default to 2, 0 and 0.
 */
package ai.cyvato.si_script.bean.login

class SwitchUserInfo {
    var userId: String?=null
    var username: String?=null
    var corpId: String?=null
    var corpName: String?=null
    var source: String?=null
    var mobile: String?=null
    var accountLoggedTips: String?=null


    /**
     * 企业类型
     */
    var corpType = 2

    /**
     * 是否默认
     */
    var defaultFlag = 0

    /**
     * 用户类型
     */
    var type = 0
}
