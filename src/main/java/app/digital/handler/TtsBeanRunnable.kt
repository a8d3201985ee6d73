/*
 * Parses the response data as one TTS bean, picks its first list item as the voice and marks
 * generation as not done.
 */
package app.digital.handler

import ai.cyvato.si_script.bean.tts.DuofenTtsBean
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity
import com.alibaba.fastjson.JSONObject
import app.json.JsonParser

class TtsBeanRunnable(
        val activity: UseDigitalMakeVideoActivity,
        val response: JSONObject?
) : Runnable {
    override fun run() {
        if (response != null) {
            try {
                val bean = JsonParser.parseObject(
                        response.getString("data"), DuofenTtsBean::class.java
                )
                activity.ttsChild = bean.list[0]
                activity.generateStatue = UseDigitalMakeVideoActivity.GenerateStatue.NOT_GENERATE
            } catch (e: Exception) {
            }
            activity.updateTtsInfo()
        }
    }
}
