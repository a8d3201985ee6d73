/*
 * A runnable that creates or replays text-to-speech audio for the activity's script. It first
 * checks for a usable script and passes validation, then branches on the ordinal of
 * generateStatue. Ordinal 0 sets the status to GENERATING and posts a TTS request, whose response
 * goes to TryListenRequest. Ordinal 1 restarts playback.
 */
package app.digital.handler

import ai.cyvato.si_script.bean.tts.TtsExtendJson
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity
import app.callback.HttpClient as ApiClient
import app.callback.TryListenRequest
import com.alibaba.fastjson.JSONObject
import app.json.JsonParser

/**
 * TTS生成任务处理器
 */
class TtsGenerateTask(private val activity: UseDigitalMakeVideoActivity) : Runnable {
    override fun run() {
        // This is cleared first, so it is reset even when a check below returns early.
        activity.ttsTaskPending = false
        // 脚本id为-1或内容为空时不生成
        if (!((activity.recordScriptBean?.script == null
                    || -1L != activity.recordScriptBean!!.script.id)
                    && (activity.recordScriptBean?.script?.content?.length ?: 0) > 0)) {
            // This returns when the script is null, its id is -1 or its content is empty. A null
            // script yields content length 0, so it always returns here.
            return
        }
        if (activity.needsValidation() && !activity.validate(false)) {
            return
        }
        // Ordinals other than 0 and 1 do nothing here but still reach refreshViews.
        when (activity.generateStatue.ordinal) {
            0 -> {
                activity.generateStatue = UseDigitalMakeVideoActivity.GenerateStatue.GENERATING
                val manager = activity.mUseDigitalMakeVideoManager
                if (manager != null) {
                    val draftContent = activity.recordScriptBean?.script?.content ?: ""
                    val duofenTtsChildBean = activity.ttsChild
                    if (duofenTtsChildBean != null) {
                        val ttsExtendJsonStr = duofenTtsChildBean.ttsExtendJson
                        val ttsExtendJson = JsonParser.fromJson(ttsExtendJsonStr, TtsExtendJson::class.java)
                        val jsonObject = JSONObject()
                        jsonObject.put("content", draftContent)
                        jsonObject.put("isTry", "0")
                        jsonObject.put("engineType", "10")
                        jsonObject.put("isRelativePath", false)
                        jsonObject.put("isCheck", false)
                        jsonObject.put("srtFlag", 1)
                        jsonObject.put("soundCode", duofenTtsChildBean.ttsSpeaker)
                        // Speech rate, pitch and volume are sent only when ttsExtendJson parses to
                        // an object. Otherwise the request leaves them out.
                        if (ttsExtendJson != null) {
                            jsonObject.put("speechRate", ttsExtendJson.speed)
                            jsonObject.put("pitch", ttsExtendJson.intonation)
                            jsonObject.put("volume", ttsExtendJson.volume)
                        }
                        ApiClient.getInstance().postJson(
                            "https://api.example/biz-api/tts",
                            jsonObject.toJSONString(),
                            TryListenRequest(manager, draftContent),
                            60000
                        )
                    } else {
                        // Without a ttsChild, no request is sent. The manager's listener, if set,
                        // gets onError with an empty message.
                        manager.listener?.onError("")
                    }
                }
            }
            1 -> {
                // Both branches call onPlayCompletion. Only when playState is not 3 does playback
                // start again.
                if (3 == activity.playState) {
                    activity.onPlayCompletion()
                } else {
                    activity.onPlayCompletion()
                    activity.playSound()
                }
            }
        }
        activity.refreshViews()
    }
}
