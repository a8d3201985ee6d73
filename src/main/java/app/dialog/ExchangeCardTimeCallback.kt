/*
 * Handles the JSON reply of a card time exchange started from ExchangeCardTimeDialog and passes
 * each outcome to ExchangeCardTimeDialog.runOnInput. The task's kind picks the action: 0 shows a
 * success toast, hands the dialog's args to its listener and closes the dialog; 1 shows a toast
 * that the code is invalid; 2 dismisses the loading dialog. onSuccess always ends by posting kind
 * 2. The failure, auth and update callbacks only dismiss the loading dialog.
 */
package app.dialog

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.dialog.ExchangeCardTimeDialog
import app.callback.HttpClient
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject

/**
 * Purpose: ExchangeCardTimeDialog回调类
 */
internal class ExchangeCardTimeCallback(
    private val dialog: ExchangeCardTimeDialog
) : HttpClient.HttpCallback() {
    override fun onSuccess(rst: JSONObject) {
        try {
            val code = rst.getInteger("code")
            rst.getString("message")
            // Any code other than 0 or 200, including a missing one, is reported as an invalid
            // exchange code, and the server message is not shown.
            if (code == 0 || code == 200) {
                ExchangeCardTimeDialog.runOnInput(dialog, ExchangeCardTimeTask(0, this))
            } else {
                ExchangeCardTimeDialog.runOnInput(dialog, ExchangeCardTimeTask(1, this))
            }
        } catch (e: Exception) {
            // 出错时只在finally中关闭加载框
        } finally {
            ExchangeCardTimeDialog.runOnInput(dialog, ExchangeCardTimeTask(2, this))
        }
    }

    override fun onFailure(s: String) {
        ExchangeCardTimeDialog.runOnInput(dialog, Runnable { ExchangeCardTimeDialog.getLoadingDialog(dialog).dismiss() })
    }

    override fun onAuthError(json: JSONObject) {
        ExchangeCardTimeDialog.runOnInput(dialog, Runnable { ExchangeCardTimeDialog.getLoadingDialog(dialog).dismiss() })
    }

    override fun onUpdateRequired(json: JSONObject) {
        ExchangeCardTimeDialog.runOnInput(dialog, Runnable { ExchangeCardTimeDialog.getLoadingDialog(dialog).dismiss() })
    }

    /**
     * Task class
     */
    internal class ExchangeCardTimeTask(
        private val kind: Int,
        private val callback: ExchangeCardTimeCallback
    ): Runnable {
        override fun run() {
            when (kind) {
                0 -> {
                    MediaUtil.showToast(callback.dialog.mContext.getString(R.string.tv_card_exchange_success))
                    // Null args become an empty array, so the listener always receives a non-null
                    // array.
                    callback.dialog.listener?.onResult(callback.dialog.args ?: arrayOf())
                    callback.dialog.dismiss()
                }

                1 -> MediaUtil.showToast(callback.dialog.mContext.resources.getString(R.string.tv_exchange_code_invalid))

                2 -> ExchangeCardTimeDialog.getLoadingDialog(callback.dialog).dismiss()
            }
        } }
}
