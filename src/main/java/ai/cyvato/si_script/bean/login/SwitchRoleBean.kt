/*
 * Groups user, user info and token with two nullable flags, where null means unset.
 */
package ai.cyvato.si_script.bean.login

class SwitchRoleBean {
    var hasPasswd: Boolean?=null//是否有密码
    var agentBounded: Boolean?=null//是否绑定邀请码

    var user: SwitchUser?=null
    var userInfo: SwitchUserInfo?=null
    var token: String?=null
}
