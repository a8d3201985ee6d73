/*
 * Serializable record of one digital business-card theme. Its nullable fields default to empty
 * strings or -1, availableCount starts at 0, and setMealList holds optional meal packages. isFree
 * reads chargeType to tell whether a membership is needed.
 */
package ai.cyvato.si_script.bean.card

import ai.cyvato.si_script.bean.card.store.PriteRixStoreMealBean
import java.io.Serializable

/**
 *  数字名片Bean
 */
class CardInfoBean : Serializable {
    var proportion: String? = ""//视频比例，如：1：1
    var id: Int? = -1//名片id
    var sign: String? = ""//签名
    var themeType: Int? = -1//分类code
    var themeDesc: String? = ""//分类描述
    var corpId: Int? = -1
    var availableCount: Int = 0//用户该分类下的视频可用次数，>0表示有次数，<=0表示无次数
    var groupId: Int? = -1
    var configJson: String? = ""
    var videoCoverUrl: String? = ""
    var chargeType: Int? = -1//0不需要开通会员 1-开通会员
    var themeName: String? = ""//主题名字
    var coverUrl: String? = ""//封面
    var updateTime: String? = ""//数据更新时间
    var userId: Int? = -1
    var themeCode: String? = ""//分类种类
    var shareType: Int? = -1
    var status: Int? = -1
    var createTime: String? = ""//创建时间
    var delFlag: Int? = -1
    var functionType: Int? = -1
    var setMealList: ArrayList<PriteRixStoreMealBean>? = null
    /**
     * Only a chargeType of exactly 0 counts as free, so a null value or the default -1 returns
     * false.
     */
    fun isFree(): Boolean {
        return chargeType != null && chargeType == 0
    }
}
