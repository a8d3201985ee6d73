/*
 * Holds one card record as a Serializable object. Most numeric fields start at -1 and most text
 * fields at empty text, while availableCount and existCount start as null.
 */
package ai.cyvato.si_script.bean.card

import java.io.Serializable

class DigitalMyCardBean : Serializable {
    var availableCount: Int? = null
    var existCount:Boolean ?= null
    var configJson: String? = ""
    var corpId: Int? = -1
    var coverUrl: String? = "" // 封面地址
    var createTime: String? = "" // 创建时间
    var delFlag: Int? = -1
    var functionType: Int? = -1
    var groupId: Int? = -1
    var id: Int? = -1
    var proportion: String? = ""
    var shareType: Int? = -1
    var sign: String? = ""
    var status: Int? = -1
    var themeCode: String? = ""
    var themeDesc: String? = ""
    var themeName: String? = ""
    var themeType: Int? = -1
    var updateTime: String? = "" // 更新时间
    var userId: Int? = -1
    var videoCoverUrl: String? = ""
}
