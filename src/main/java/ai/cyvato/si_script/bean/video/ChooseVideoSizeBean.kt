/*
 * Serializable width-to-height proportion pair; both values default to -1.
 */
package ai.cyvato.si_script.bean.video

import java.io.Serializable

class ChooseVideoSizeBean : Serializable {
    var mProportionWidth: Int = -1// 视频宽度比例值
    var mProportionHeight: Int = -1// 视频高度比例值
}
