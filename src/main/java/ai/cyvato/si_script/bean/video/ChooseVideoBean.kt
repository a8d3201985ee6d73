/*
 * Serializable options for picking a local video: the follow-up action, duration and width limits,
 * the page and tag to return to, and allowed proportions; the numbers default to -1.
 */
package ai.cyvato.si_script.bean.video

import android.app.Activity

import java.io.Serializable
import java.util.ArrayList

/*
 * 选择本地视频的bean
 * */
class ChooseVideoBean : Serializable {
    var type = ChooseVideoEnum.VIDEO_2_SCRIPT //选择视频之后需要执行的操作类型
    var maxTime = -1// 最大时长
    var minTime = -1// 最小时长
    var mMinWidth = -1// 视频最小的宽度
    var mReturnActivity: Class<Activity>? = null //什么页面返回
    var mReturnTag: String? = null //什么页面返回的tag
    var sizes: ArrayList<ChooseVideoSizeBean>? = null
}
