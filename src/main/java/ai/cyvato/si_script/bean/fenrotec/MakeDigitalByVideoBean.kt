package ai.cyvato.si_script.bean.fenrotec

import ai.cyvato.si_script.bean.digital.DigitalPkg
import ai.cyvato.si_script.bean.aldator.HighDigitalUploadBean
import java.io.Serializable

/**
 * 通过视频制作数字人的中间参数
 */
data class MakeDigitalByVideoBean(
    val digitalPkg: DigitalPkg,//套餐
    val name: String,//形象名字
    var trainVideoPath: String,//训练集视频
    var checkVideoPath: String,//核身视频
    var originId: Int?,//制作的形象对应的数字人形象
    var highDigitalUploadBean: HighDigitalUploadBean?
) :
    Serializable
