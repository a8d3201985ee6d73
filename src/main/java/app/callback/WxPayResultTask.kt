/*
 * Runs one WeChat pay outcome on the page handler, chosen by kind. Kind 0 toasts the prepay bean's
 * message, 1 toasts the not-installed string, 2 toasts a raw message, 3 dismisses the loading
 * dialog, and any other kind throws.
 */
package app.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.common.WxPrePayBean
import app.media.MediaUtil

class WxPayResultTask(private val kind: Int, private val payload: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> MediaUtil.showToast((payload as WxPrePayBean).message)
            1 -> MediaUtil.showToast((payload as WxPayCallback).pageUtil.context.getString(R.string.tv_recharge_not_install_wechat))
            2 -> MediaUtil.showToast(payload as String?)
            3 -> (payload as WxPayCallback).pageUtil.loadingDialog!!.dismiss()
            else -> throw NullPointerException()
        }
    }
}
