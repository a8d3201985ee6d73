/*
 * Handles the JSON reply of redeeming an exchange code for an account package from ExchangeDialog.
 * Results are sent as ExchangeResultTask objects posted through ExchangeDialog.postToInput. The
 * task's untyped first and second fields mean different things for each kind, so each branch casts
 * them back. The finally step always posts a task that dismisses the loading dialog. The network,
 * auth and update callbacks only do that, and onFailure also shows a failure toast.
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
 * Purpose: 使用兑换码账号套餐异步回调
 */
class ExchangeLoggingCallback(private val dialog: ExchangeDialog) : HttpClient.SimpleJsonCallback() {
    override fun onSuccess(rst: JSONObject) {
        try {
            Log.d(dialog.tag, rst.toJSONString())
            val code = rst.getInteger("code")
            val message = rst.getString("message")
            if (code == 0 || code == 200) {
                // For kind 0, first is this callback and second is the whole reply, which the task
                // later reads for its "object" integer.
                ExchangeDialog.postToInput(dialog, ExchangeResultTask(0, this, rst))
            } else {
                // For kind 1, first is the Int? code and second is the String? message.
                ExchangeDialog.postToInput(dialog, ExchangeResultTask(1, code, message))
            }
        } catch (e: Exception) {
            // 出错时只在finally中关闭加载框
        } finally {
            ExchangeDialog.postToInput(dialog, Runnable { run { dialog.loadingDialog.dismiss() } })
        }

    }

    override fun onFailure(s: String) {
        ExchangeDialog.postToInput( dialog,Runnable { run { dialog.loadingDialog.dismiss()
            MediaUtil.showToast(dialog.mContext.getString(R.string.tv_recharge_time_fail))
        } } )
    }

    override fun onAuthError(json: JSONObject) {
        ExchangeDialog.postToInput( dialog,Runnable { dialog.loadingDialog.dismiss() } )

    }

    override fun onUpdateRequired(json: JSONObject) {
        ExchangeDialog.postToInput( dialog,Runnable { dialog.loadingDialog.dismiss() } )
    }

    /**
     * ExchangeResultTask class
     */
    class ExchangeResultTask(
        private val kind: Int,
        private val first: Any?,
        private val second: Any?
    ): Runnable {
        override fun run() {
            when (kind) {
                0 -> {
                    val callback = first as ExchangeLoggingCallback
                    callback.dialog.dismiss()
                    MediaUtil.showToast(callback.dialog.mContext.getString(R.string.tv_recharge_time_success))
                    callback.dialog.listener?.let { listener->
                        val jsonObject = second as JSONObject
                        val integer: Int = jsonObject.getInteger("object")
                        listener.onFailure(integer)
                    } }

                1 -> {
                    // A null code turns into the text "null" before the lookup. When getMsg
                    // returns an empty string, the server message is shown instead.
                    val msg = ExchangeDigitalPkgErrorEnum.getMsg((first as Int?).toString())
                    MediaUtil.showToast(if (msg.isEmpty()) second as String? else msg)
                }
            }
        }
    }
}
