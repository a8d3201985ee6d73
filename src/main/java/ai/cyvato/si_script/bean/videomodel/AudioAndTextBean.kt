package ai.cyvato.si_script.bean.videomodel

import java.io.Serializable

/**
 * 用于保存语音的bean
 */
data class AudioAndTextBean(
        val type: String,
        val url: String?,
        val duration: Double?,
        val content: String?
) : Serializable
