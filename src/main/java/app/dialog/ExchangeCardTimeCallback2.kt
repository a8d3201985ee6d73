/*
 * Handles the server reply to a card-time exchange request made from an ExchangeCardTimeDialog. A
 * reply with code 0 or 200 and non-null data passes that data string to the dialog's
 * requestExchange. Every other outcome dismisses the dialog's loading view through runOnInput: a
 * rejected code, an exception, a network failure, an auth error or an update-required reply. Only
 * the rejected-code case also toasts the server's msg.
 */
package app.dialog

import ai.cyvato.si_script.ui.dialog.ExchangeCardTimeDialog
import app.callback.HttpClient as ApiClient
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject
import app.json.util.JsonUtil

internal class ExchangeCardTimeCallback2(
    private val dialog: ExchangeCardTimeDialog
) : ApiClient.JsonCallback() {
    override fun onSuccess(rst: JSONObject) {
        try {
            val code: Int? = JsonUtil.toInteger(rst["code"])
            val msg: String? = rst.getString("msg")
            // For example, code 200 with data present goes on to requestExchange. Code null, 1 or
            // 500, or any code whose data is missing, counts as a failed exchange.
            if ((code == null
                 || code != 0)
                && (code == null
                    || 200 != code)
                || rst.getString("data") == null
            ) {
                // 兑换失败
                ExchangeCardTimeDialog.runOnInput(dialog, {
                    MediaUtil.showToast(msg)
                    ExchangeCardTimeDialog.getLoadingDialog(dialog).dismiss()
                })
                return
            }
            val re: String = rst.getString("data")
            ExchangeCardTimeDialog.requestExchange(dialog, re)
        } catch (e: Exception) {
            // 兑换失败
            ExchangeCardTimeDialog.runOnInput(dialog, { ExchangeCardTimeDialog.getLoadingDialog(dialog).dismiss() })
            return
        }
    }

    override fun onFailure(msg: String?) {
        ExchangeCardTimeDialog.runOnInput(dialog, { ExchangeCardTimeDialog.getLoadingDialog(dialog).dismiss() })
    }

    override fun onAuthError(jsonObject: JSONObject?) {
        ExchangeCardTimeDialog.runOnInput(dialog, { ExchangeCardTimeDialog.getLoadingDialog(dialog).dismiss() })
    }

    override fun onUpdateRequired(jsonObject: JSONObject?) {
        ExchangeCardTimeDialog.runOnInput(dialog, { ExchangeCardTimeDialog.getLoadingDialog(dialog).dismiss() })
    }
}
