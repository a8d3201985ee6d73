/*
 * Serializable group record whose fields default to -1 or empty strings; only the cover proportion
 * starts as null.
 */
package ai.cyvato.si_script.bean.card.store

import java.io.Serializable

class ModelGroupBean : Serializable {
    var mProportion: String? = null// 模型的封面比例

    var createTime: String? = ""
    var delFlag: Int? = -1
    var groupName: String? = ""
    var groupType: Int? = -1
    var id: Int? = -1
    var parentId: Int? = -1
    var updateTime: String? = ""
}
