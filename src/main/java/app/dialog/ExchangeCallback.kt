/*
 * Handles the JSON reply of an exchange request made from ExchangeDialog, wrapping each outcome in
 * a Runnable handed to ExchangeDialog.postToInput. A success code closes the dialog, shows a toast
 * and notifies its listener. Any other code shows an error toast. The network, auth and update
 * callbacks only dismiss the loading dialog. Whatever onSuccess finds, its finally step posts a
 * second task that dismisses the loading dialog.
 */
package app.dialog

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.common.ExchangeDigitalPkgErrorEnum
import ai.cyvato.si_script.ui.dialog.ExchangeDialog
import android.util.Log
import app.callback.HttpClient
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject

/**
 * Purpose: ExchangeDialog兑换回调
 */
internal class ExchangeCallback(
    private val dialog: ExchangeDialog
) : HttpClient.SimpleJsonCallback() {
    override fun onSuccess(rst: JSONObject) {
        try {
            Log.d(dialog.tag, rst.toJSONString())
            val code = rst.getInteger("code")
            val message = rst.getString("message")
            // Both 0 and 200 count as success. A missing code gives null, which matches neither,
            // so it reaches the error task with a null code.
            if (code == 0 || code == 200) {
                ExchangeDialog.postToInput(dialog, ExchangeSuccessTask(0, this))
            } else {
                ExchangeDialog.postToInput(dialog, ExchangeErrorTask(code, message))
            }
        } catch (e: Exception) {
            // 出错时只在finally中关闭加载框
        } finally {
            // This is posted after the result task, so the loading dialog closes even when parsing
            // throws and the exception is swallowed.
            ExchangeDialog.postToInput(dialog, ExchangeSuccessTask(1, this))
        }
    }

    override fun onFailure(s: String) {
        ExchangeDialog.postToInput(dialog,  Runnable { run {
            dialog.loadingDialog.dismiss()
            MediaUtil.showToast(dialog.mContext.getString(R.string.tv_recharge_time_fail))
        }})
    }

    override fun onAuthError(json: JSONObject) {
        ExchangeDialog.postToInput(dialog, Runnable { run { dialog.loadingDialog.dismiss() } })
    }

    override fun onUpdateRequired(json: JSONObject) {
        ExchangeDialog.postToInput( dialog,Runnable { run { dialog.loadingDialog.dismiss() } })
    }

    /**
     * ExchangeSuccessTask class
     */
    class ExchangeSuccessTask(
        private val kind: Int,
        private val callback: ExchangeCallback
    ): Runnable {
        override fun run() {
            when (kind) {
                0 -> {
                    callback.dialog.dismiss()
                    MediaUtil.showToast(callback.dialog.mContext.getString(R.string.tv_recharge_time_success))
                    callback.dialog.listener?.onSuccess()
                }

                1 -> callback.dialog.loadingDialog.dismiss()

            }
        }
    }

    /**
     * ExchangeErrorTask class
     */
    class ExchangeErrorTask(
        private val code: Int?,
        private val message: String?
    ): Runnable {
        override fun run() {
            // With a null code, or when getMsg returns an empty string, the server's own message
            // is shown instead.
            val msg = if (code == null) "" else ExchangeDigitalPkgErrorEnum.getMsg(code.toString())
            MediaUtil.showToast(if (msg.isEmpty()) message else msg)
        } }
}
