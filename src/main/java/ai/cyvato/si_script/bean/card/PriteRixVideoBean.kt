/*
 * Serializable record of one digital business-card video. Its nullable fields default to empty
 * strings or -1, and mStatus starts as null.
 */
package ai.cyvato.si_script.bean.card

import java.io.Serializable
import java.util.Locale

/**
 * 数字名片列表
 */
class PriteRixVideoBean : Serializable {
    var progress: String? = ""
    var videoName: String? = ""
    var delFlag: Int? = -1
    var createTime: String? = ""
    var h5Url: String? = ""
    var sign: String? = ""
    var movJson: String? = ""
    var coverUrl: String? = ""
    var id: Int? = -1
    var vertical: Int? = -1
    var source: String? = ""
    var videoSize: String? = ""
    var videoUrl: String? = ""
    var duration: String? = ""
    var userId: Int? = -1
    var videoFormat: String? = ""
    var updateTime: String? = ""
    var reason: String? = ""
    var horizontal: Int? = -1
    var synthesisStatus: Int? = -1
    var proportion: String? = ""
    var mStatus: PriteRixVideoStatusEnum? = null
    /**
     * Compares source to PC after uppercasing it, so "pc" matches. A null source returns false,
     * because null never equals "PC".
     */
    fun fromPc(): Boolean {
        return source?.uppercase(Locale.getDefault()) == "PC"
    }
}
