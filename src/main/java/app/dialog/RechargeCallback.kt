/*
 * Handles the reply to an exchange request made from ExchangeDialog and runs every UI step through
 * ExchangeDialog.postToInput. Code 0 or 200 closes the dialog, shows a success toast and notifies
 * its listener. Other codes show an error toast. Failure, auth-error and update-required replies
 * close the loading dialog, and failure also shows a toast.
 */
package app.dialog

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.common.ExchangeDigitalTimeErrorEnum
import ai.cyvato.si_script.ui.dialog.ExchangeDialog
import app.callback.HttpClient as ApiClient
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject

/**
 * 数字人兑换时间回调
 */
class RechargeCallback(private val dialog: ExchangeDialog) : ApiClient.SimpleJsonCallback() {
    override fun onSuccess(rst: JSONObject) {
        val cancelTask = Runnable {
            dialog.loadingDialog.dismiss()
        }
        val confirmTask = Runnable {
            dialog.dismiss()
            MediaUtil.showToast(dialog.mContext.getString(R.string.tv_recharge_time_success))
            dialog.listener?.onSuccess()
        }
        try {
            val code = com.alibaba.fastjson.util.TypeUtils.castToInt(rst["code"])
            val message = rst.getString("message")
            if (code == 0 || 200 == code) {
                ExchangeDialog.postToInput(dialog, confirmTask)
            } else {
                ExchangeDialog.postToInput(dialog) {
                    // A message from ExchangeDigitalTimeErrorEnum for the code takes priority. The
                    // server's message is shown only when that lookup is empty.
                    val errorMsg = ExchangeDigitalTimeErrorEnum.getMsg(code.toString())
                    MediaUtil.showToast(if (errorMsg.isNotEmpty()) errorMsg else message)
                }
            }
        } catch (e: Exception) {
            // the loading dialog is closed in finally
        } finally {
            // The finally block posts cancelTask on every path, so the loading dialog closes after
            // success, after an error code, and when reading the reply throws.
            ExchangeDialog.postToInput(dialog, cancelTask)
        }
    }

    override fun onFailure(msg: String?) {
        ExchangeDialog.postToInput(dialog) {
            dialog.loadingDialog.dismiss()
            MediaUtil.showToast(dialog.mContext.getString(R.string.tv_recharge_time_fail))
        }
    }

    override fun onAuthError(o: JSONObject?) {
        ExchangeDialog.postToInput(dialog) {
            dialog.loadingDialog.dismiss()
        }
    }

    override fun onUpdateRequired(o: JSONObject?) {
        ExchangeDialog.postToInput(dialog) {
            dialog.loadingDialog.dismiss()
        }
    }
}
