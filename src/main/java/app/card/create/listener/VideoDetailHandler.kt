/*
 * Fills the video-success screen's model and tts labels from a video-detail response. When code is
 * 200 and "object" parses, the first entries of its "model" and "tts" arrays are formatted into
 * two strings and set on the UI thread. A failed request toasts through NetFailToaster.
 */
package app.card.create.listener

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.card.VideoMakeSuccessActivity

import android.util.Log
import android.widget.TextView

import app.json.JsonParser
import app.json.util.JsonUtil
import app.ui.callback.NetFailToaster

import com.alibaba.fastjson.JSONObject

class VideoDetailHandler(private val activity: VideoMakeSuccessActivity) : ApiCallback(activity) {
    override fun onSuccess(jsonObject: JSONObject?) {
        Log.d("queryVideoDetail", "onResult: $jsonObject")

        if (jsonObject == null) {
            return
        }
        try {
            val code = JsonUtil.toInteger(jsonObject["code"])

            // Success here means code 200, while the other handlers in this package check for 0.
            // Any other code, or a missing "object", shows nothing at all.
            if (code != null && 200 == code && jsonObject.getString("object") != null) {
                val video = JsonParser.parseJsonObject(jsonObject.getString("object") )
                if (video != null) {
                    val ttSs = video.getJSONArray("tts")
                    val model = video.getJSONArray("model")
                    // A missing or empty array throws here, through the !! or the index. The catch
                    // then prints it, and both labels stay unchanged.
                    val modelName = model!![0]
                    val ttsName = ttSs!![0]
                    activity.runOnUiThread {
                        // The first entries of "model" and "tts" fill the labels. They are read
                        // before posting, inside the surrounding try.
                        activity.findViewById<TextView>(R.id.tv_model_name).text =activity.getString(R.string.tv_video_success_model_name, modelName)
                        activity.findViewById<TextView>(R.id.tv_model_tts).text =activity.getString(R.string.tv_video_success_model_tts, ttsName)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onFailure(errorMsg: String?) {
        // NetFailToaster receives this callback rather than the activity and runs on the UI
        // thread; errorMsg is not passed along.
        activity.runOnUiThread(NetFailToaster(this))
    }

}
