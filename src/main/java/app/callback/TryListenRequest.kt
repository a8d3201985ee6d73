/*
 * Handles the response to a try-listen request made for RestTimeManager. A response whose code is
 * 0 or 200 and that carries an object is parsed into a TtsTryListenBean and posted through
 * TryListenRunnable. Any other response, or a network failure, posts a failure toast to the
 * presenter's handler.
 */
package app.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.tts.TtsTryListenBean
import app.media.MediaUtil
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.util.TypeUtils
import app.callback.HttpClient as ApiClient

class TryListenRequest(val presenter: RestTimeManager, fileToken: String) : ApiClient.JsonCallback() {

    override fun onSuccess(json: JSONObject?) {
        if (json != null) {
            try {
                val valueOf = TypeUtils.castToInt(json.get("code"))
                json.getString("msg")
                // The condition is false only for code 0 or 200, so code 500 or a missing code
                // posts the failure toast.
                if (!(valueOf != null && valueOf == 0) && (valueOf == null || valueOf != 200)) {
                    presenter.handler.post(object : Runnable {
                        override fun run() {
                            MediaUtil.showToast(presenter.context.getString(R.string.tv_use_digital_make_video_try_listen_Fail))
                        }
                    })
                } else if (json.getString("object") != null) {
                    val runnable = TryListenRunnable(
                        JSON.parseObject(json.getString("object"), TtsTryListenBean::class.java),
                        this
                    )
                    // Exceptions from parsing on this path are caught below and only logged, with
                    // no toast.
                    presenter.handler.post(runnable)
                } else {
                    presenter.handler.post(object : Runnable {
                        override fun run() {
                            MediaUtil.showToast(presenter.context.getString(R.string.tv_use_digital_make_video_try_listen_Fail))
                        }
                    })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onFailure(str: String?) {
        presenter.handler.post(object : Runnable {
            override fun run() {
                MediaUtil.showToast(presenter.context.getString(R.string.tv_use_digital_make_video_try_listen_Fail))
                // After the toast, a network failure also reaches the listener through onError
                // with an empty string.
                presenter.listener?.onError("")
            }
        })
    }

    override fun onAuthError(json: JSONObject?) {
    }

    override fun onUpdateRequired(json: JSONObject?) {
    }
}
