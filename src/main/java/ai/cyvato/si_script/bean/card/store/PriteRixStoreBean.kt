/*
 * Serializable store item that carries pricing, theme, media and scene data plus a nested list of
 * meal beans, and works out its access state from chargeType and sold. A chargeType of 0 means
 * free. Free or sold equal to 1 means unlocked, and setIsSold sets sold to 1 so that later
 * isUnlocked calls return true.
 */
package ai.cyvato.si_script.bean.card.store

import java.io.Serializable

class PriteRixStoreBean : Serializable {
    var availableCount: Int? = null
    var chargeType: Int? = -1
    var configJson: String? = ""
    var corpId: Int? = -1
    var coverUrl: String? = ""
    var createTime: String? = ""
    var delFlag: Int? = -1
    var duration: Int = 0
    var existCount: Boolean? = null
    var functionType: Int? = -1
    var groupId: Int? = -1
    var id: Int? = -1
    var price: Double? = 0.00
    var proportion: String? = ""
    var sceneNum: Int = 0
    var setMealList: ArrayList<PriteRixStoreMealBean>? = null
    var shareType: Int? = -1
    var sign: String? = ""
    var sold: Int? = -1
    var status: Int? = -1
    var themeCode: String? = ""
    var themeDesc: String? = ""
    var themeName: String? = ""
    var themeType: Int? = -1
    var updateTime: String? = ""
    var userId: Int? = -1
    var videoCoverUrl: String? = ""
    var applications: String = ""

    // 是否免费使用：免费
    fun isFree(): Boolean {
        if (chargeType != null && chargeType == 0) {
            // 免费
            return true
        }
        return false
    }

    /**
     * 免费则使用中
     * 已解锁则使用中
     * */
    fun isUnlocked(): Boolean {
        return if (chargeType != null && chargeType == 0) {
            // The default sold of -1, or a null, counts as locked; for example chargeType 2 with
            // sold 0 returns false.
            true
        } else sold != null && 1 == sold

    }

    fun setIsSold() {
        this.sold = 1
    }
}
