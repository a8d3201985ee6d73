/*
 * Mutable holder of agent and invitation details. Every field is nullable and stays null until a
 * caller or deserializer sets it.
 */
package ai.cyvato.si_script.bean.invite

class AgentInfoBean {

    var id: Int? = null
    var name: String? = null
    var qrCodeUrl: String? = null
    var shareLink: String? = null
    var corpId: Int? = null
    var status: Int? = null
    var createCorp: Int? = null
    var createCorpName: String? = null
    var createTime: String? = null
    var linkman: String? = null
    var phone: String? = null
    var delFlag: Int? = null
    var remark: String? = null
    var invitationCode: String? = null
    var createId: Int? = null
    var updateId: Int? = null
    var updateTime: String? = null
    var source: Int? = null
    var agentCorpName: String? = null
    var modelId: String? = null
    var modelName: String? = null
    var createCorpPhone: String? = null
    var accountType: Int? = null

    /**
     * Stored as text, not a number, so any parsing is left to whoever reads it.
     */
    var diamondsNum: String? =null  //赠送钻石数量
    /**
     * An Int id, unlike the two text amounts beside it.
     */
    var durationPackageId: Int? =null  // 赠送时长id
    var duration: String? =null    //赠送时长，单位分钟
}
