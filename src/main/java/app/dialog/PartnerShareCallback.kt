/*
 * Turns the partner detail of a PartnerShareDialog into a text share in two asynchronous steps.
 * The link from the detail is kept in a ShareConfigCallback while the base config is fetched. Once
 * the config holds kolShareText, a ShareTextTask is posted through
 * PartnerShareDialog.postToCloseButton. That task closes the dialog, joins the text and link, and
 * shares the result through WXEntryActivity.shareText. A missing link or missing share text stops
 * the chain silently.
 */
package app.dialog

import ai.cyvato.guiyuprompter.wxapi.WXEntryActivity
import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.invite.ProxyDetailBean
import ai.cyvato.si_script.bean.main.BaseConfigBean
import ai.cyvato.si_script.ui.dialog.PartnerShareDialog
import android.util.Log
import app.callback.CommonConfigManager

/**
 * Purpose: 回调类
 */
internal class PartnerShareCallback(
    private val dialog: PartnerShareDialog
) : PartnerShareDialog.ProxyDetailCallback {
    override fun onProxyDetail(bean: ProxyDetailBean?) {
        bean?.partnerShareLink?.let {
            CommonConfigManager.getInstance().fetchBaseConfig(ShareConfigCallback(it, this))
        }
    }

    /**
     * ShareConfigCallback class
     */
    class ShareConfigCallback(
        private val partnerShareLink: String,
        private val callback: PartnerShareCallback
    ) : CommonConfigManager.BaseConfigCallback {
        override fun onConfigLoaded(bean: BaseConfigBean) {
            bean.kolShareText?.configValue?.let {
                PartnerShareDialog.postToCloseButton(
                    callback.dialog,
                    ShareTextTask(it, this)
                )
            }
        }

        /**
         * ShareTextTask class
         */
        class ShareTextTask(
            private val configValue: String,
            private val parent: ShareConfigCallback
        ) : Runnable {
            override fun run() {
                parent.callback.dialog.dismiss()

                // Example: share text "Join us" and link "L" give "Join us", a line break, the
                // tv_share_to_wx_link string, then "L" directly after it with no separator.
                val recommendationContent = StringBuilder()
                    .append(configValue)
                    .append("\n")
                    .append(parent.callback.dialog.mContext.getString(R.string.tv_share_to_wx_link))
                    .append(parent.partnerShareLink)
                    .toString()
                Log.d(parent.callback.dialog.tag, "onClickCallback: " + recommendationContent)
                WXEntryActivity.shareText(parent.callback.dialog.mContext, recommendationContent)
            } }
    }

}
