/*
 * Finds the digital item whose id equals videoId in a query reply and passes it to callback on the
 * manager's handler thread. Every path posts a dismissal of the manager's loading dialog: failure,
 * auth or update errors, a null result, and a success with or without a match. onSuccess parses
 * the "data" string into a list and keeps what DigitalBean.filter(list, false) returns. It then
 * takes the first non-null item with a matching id, and with no match callback is never called.
 */
package app.callback

import ai.cyvato.si_script.bean.digital.bean.DigitalBean
import ai.cyvato.si_script.manager.MakeDigitalVideoManager
import app.json.JsonParser
import com.alibaba.fastjson.JSONObject

class DigitalBeanQueryCallback(
    private val manager: MakeDigitalVideoManager<*>,
    private val videoId: Int,
    private val callback: (DigitalBean) -> Unit
) : HttpClient.HttpCallback() {

    private class DigitalBeanFound(
        private val bean: DigitalBean,
        private val owner: DigitalBeanQueryCallback
    ) : Runnable {
        override fun run() {
            owner.callback(bean)
        }
    }

    override fun onFailure(message: String) {
        manager.handler.post(object : Runnable {
            override fun run() {
                manager.loadingDialog.dismiss()
            }
        })
    }

    override fun onAuthError(result: JSONObject) {
        manager.handler.post(object : Runnable {
            override fun run() {
                manager.loadingDialog.dismiss()
            }
        })
    }

    override fun onUpdateRequired(result: JSONObject) {
        manager.handler.post(object : Runnable {
            override fun run() {
                manager.loadingDialog.dismiss()
            }
        })
    }

    override fun onSuccess(result: JSONObject?) {
        if (result == null) {
            manager.handler.post(object : Runnable {
                override fun run() {
                    manager.loadingDialog.dismiss()
                }
            })
            return
        }
        try {
            // Catching here keeps a bad "data" string from skipping the finally block, so the
            // dialog still closes.
            try {
                val list = JsonParser.parseList(result.getString("data"), DigitalBean::class.java)
                val filtered = DigitalBean.filter(list, false)
                var target: DigitalBean? = null
                for (item in filtered) {
                    if (item != null && item.id == videoId) {
                        target = item
                        break
                    }
                }
                if (target != null) {
                    manager.handler.post(DigitalBeanFound(target, this))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            // Queued after DigitalBeanFound, so callback runs before the dialog is dismissed.
            manager.handler.post(object : Runnable {
                override fun run() {
                    manager.loadingDialog.dismiss()
                }
            })
        }
    }
}
