/*
 * Gathers every child voice from a parsed array of TTS beans, in order, and selects the first one.
 * With no children it reports an empty list; a null response does nothing.
 */
package app.digital.handler

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.tts.DuofenTtsBean
import ai.cyvato.si_script.bean.tts.DuofenTtsChildBean
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject
import app.json.JsonParser

class TtsChildListRunnable(
        val activity: UseDigitalMakeVideoActivity,
        val response: JSONObject?
) : Runnable {
    override fun run() {
        if (response != null) {
            val children: MutableList<DuofenTtsChildBean> = ArrayList()
            try {
                val beans = JsonParser.parseArray(
                        response.getString("data"), DuofenTtsBean::class.java
                )
                for (bean in beans) {
                    for (child in bean.child) {
                        children.add(child)
                    }
                }
            } catch (e: Exception) {
            }
            // Example: beans with children [a, b] and [c] give [a, b, c], and a is chosen.
            if (children.size > 0) {
                activity.ttsChild = children[0]
                activity.generateStatue = UseDigitalMakeVideoActivity.GenerateStatue.NOT_GENERATE
                // An invalid voice is still kept and shown; the toast only warns.
                if (!activity.isTtsValid()) {
                    MediaUtil.showToast(activity.getString(R.string.tv_tts_invalid))
                }
                activity.updateTtsInfo()
            } else {
                activity.onTtsListEmpty()
            }
        }
    }
}
