/*
 * Handles the JSON reply that lists digital beans. It parses the "data" array, filters it, and
 * picks the bean matching selectedId or else the first one. It then hands that bean to the
 * callback on util.handler. Every reply path, including failure, auth error and update-required,
 * posts a loading-dialog dismiss to the same handler.
 */
package app.callback

import ai.cyvato.si_script.bean.digital.bean.DigitalBean
import ai.cyvato.si_script.manager.DigitalFragmentUtil
import app.json.JsonParser
import com.alibaba.fastjson.JSONObject
import app.callback.HttpClient as ApiClient

class DigitalFragmentCallback(
    private val util: DigitalFragmentUtil,
    private val selectedId: Int?,
    private val callback: (DigitalBean?) -> Unit
) : ApiClient.JsonCallback() {

    /**
     * Carries the chosen bean to the host's callback so that the call runs on the handler's
     * thread; selected may be null.
     */
    class DigitalSelectRunnable(
        private val selected: DigitalBean?,
        private val host: DigitalFragmentCallback
    ) : Runnable {
        override fun run() {
            host.callback.invoke(selected)
        }
    }

    override fun onFailure(s: String?) {
        util.handler.post { util.loadingDialog.dismiss() }
    }

    override fun onAuthError(json: JSONObject?) {
        util.handler.post { util.loadingDialog.dismiss() }
    }

    override fun onSuccess(json: JSONObject?) {
        if (json == null) {
            util.handler.post { util.loadingDialog.dismiss() }
            return
        }
        try {
            val beans = JsonParser.parseArray(json.getString("data"), DigitalBean::class.java)
            val filteredBeans = DigitalBean.filter(beans, true)
            var target: DigitalBean? = null
            for (b in filteredBeans) {
                if (b != null && b.id == selectedId) {
                    target = b
                    break
                }
            }
            // Fallback example: filtered ids [4, 7, 9] with selectedId 5 match nothing, so bean 4
            // is picked; an empty filtered list passes null to the callback.
            if (target == null) {
                target = if (filteredBeans.isNotEmpty()) filteredBeans[0] else null
            }
            util.handler.post(DigitalSelectRunnable(target, this))
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // This is posted after the selection runnable on the same handler, so the dialog
            // closes after the callback has run; on a parse error only this dismiss is posted.
            util.handler.post { util.loadingDialog.dismiss() }
        }
    }

    override fun onUpdateRequired(json: JSONObject?) {
        util.handler.post { util.loadingDialog.dismiss() }
    }
}
