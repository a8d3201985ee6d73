/*
 * Mutable user record with nullable ids and names; organizationNumber is an Int while orgCode is a
 * String.
 */
package ai.cyvato.si_script.bean.login

class SwitchUser {
    var id: Int?=null
    var username: String?=null
    var mobile: String?=null
    var nickname: String?=null
    var email: String?=null
    var organizationId: Int?=null
    var roleId: Int?=null
    var organizationNumber: Int?=null
    var orgCode: String?=null
    var organizationName: String?=null
}
