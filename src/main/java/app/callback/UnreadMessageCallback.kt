/*
 * Reads the unread-message reply and hands a parsed bean, or null, to showResult through the main
 * page's handler. Each failure path posts null, so the page's follow-up still runs. showResult
 * reuses a single ErrorDialogHelper kept on pageUtil and fills it from the message.
 */
package app.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.message.UnReadMessageBean
import ai.cyvato.si_script.manager.MainPageUtil
import app.dialog.ErrorDialogHelper
import app.main.listener.MainGuideCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.util.TypeUtils

/**
 * Unread messages of the main page: shows the bottom-bar dot and, when the reply carries a
 * message, pops it up; confirming it (PageRefreshCallback) goes on to the new-user guide. Without
 * a message, and on every error, the guide follows at once.
 */
class UnreadMessageCallback(val pageUtil: MainPageUtil) : HttpClient.HttpCallback() {

    override fun onSuccess(json: JSONObject) {
        var bean: UnReadMessageBean? = null
        try {
            val code: Int? = TypeUtils.castToInt(json.get("code"))
            // Parsing needs code 0 and a data string; any other reply, or a parse exception,
            // leaves bean null.
            if (code != null && code == 0 && json.getString("data") != null) {
                bean = JSON.parseObject(json.getString("data"), UnReadMessageBean::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Posted after the try, so a reply whose parsing threw still reaches showResult.
        MainPageUtil.getHandler(pageUtil).post { showResult(bean) }
    }

    override fun onFailure(str: String?) {
        MainPageUtil.getHandler(pageUtil).post { showResult(null) }
    }

    override fun onAuthError(json: JSONObject?) {
        MainPageUtil.getHandler(pageUtil).post { showResult(null) }
    }

    override fun onUpdateRequired(json: JSONObject?) {
        MainPageUtil.getHandler(pageUtil).post { showResult(null) }
    }

    private fun showResult(bean: UnReadMessageBean?) {
        // A null callback, or one with no activity, ends here with nothing shown.
        val activity = (pageUtil.callback as MainGuideCallback?)?.activity ?: return
        // The dot shows only for a count above zero; a null bean hides it.
        activity.showIfHasNew(bean != null && bean.unReadCount > 0)
        val message = bean?.message
        if (message == null) {
            activity.loadDialog()
            return
        }
        if (pageUtil.activityDialog == null) {
            pageUtil.activityDialog = ErrorDialogHelper(pageUtil.context, PageRefreshCallback(pageUtil), false)
        }
        pageUtil.activityDialog?.let {
            it.title = message.title
            it.message = message.content
            it.confirmText = pageUtil.context.getString(R.string.tv_know)
            it.cancelable = false
            if (!it.isShowing) {
                it.show()
            }
        }
    }
}
