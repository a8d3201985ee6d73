package ai.cyvato.si_script.bean.video

import ai.cyvato.si_script.bean.common.AutoSaveVideo
import ai.cyvato.si_script.bean.common.PersonalVideoInfo

import java.io.Serializable

/**
 * 整合数字人视频和录屏视频的bean
 */
data class DigitalAndCaptureVideoBean(
        val digitalVideoBean: PersonalVideoInfo?,
        val captureBean: AutoSaveVideo?,
        val time: Long
) : Serializable
