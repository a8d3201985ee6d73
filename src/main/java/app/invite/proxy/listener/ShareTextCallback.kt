/*
 * Handles an invite check result by showing the invitation code and loading the QR image,
 * resolving a non-"http" path against the configured CDN prefix. It then builds a share text from
 * the result's fields and hands it to WXEntryActivity.shareText.
 */
package app.invite.proxy.listener

import ai.cyvato.guiyuprompter.wxapi.WXEntryActivity
import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.invite.InviteCheckBean
import ai.cyvato.si_script.bean.main.BaseConfigBean
import ai.cyvato.si_script.ui.activity.invite.NewShareActivity

import android.widget.ImageView
import android.widget.TextView

import app.callback.CommonConfigManager
import com.bumptech.glide.Glide

class ShareTextCallback(private val activity: NewShareActivity) : NewShareActivity.InviteCheckCallback {

    override fun onCheckResult(inviteCheckBean: InviteCheckBean) {
        // 更新邀请码和二维码（同 InviteCodeCallback）
        inviteCheckBean.invitationCode?.let { code ->
            activity.findViewById<TextView>(R.id.tv_agent_code).text = code
            // 不在这里复制
        }

        inviteCheckBean.qrCodeUrl?.let { qrUrl ->
            if (!qrUrl.startsWith("http")) {
                // The nested callback keeps this instance so it can reach the activity once the
                // base config is loaded.
                CommonConfigManager.getInstance().fetchBaseConfig(ShareCdnCallback(qrUrl, this))
            } else {
                val requestBuilder = Glide.with(SiScript.instance).asDrawable().load(qrUrl)
                requestBuilder.into(
                    activity.findViewById<ImageView>(R.id.img_agent_qrcode)
                )
            }
        }

        // 分享文本
        val shareText = StringBuilder().apply {
            // Each missing field becomes empty text, so the layout stays fixed. For introduce
            // null, link L, code C and expiry T, the text is a newline, the link label with L and
            // a newline, then the code label with C, followed directly by the validity text for T.
            append(inviteCheckBean.introduce ?: "").append("\n")
            append(activity.getString(R.string.tv_share_to_wx_link))
            append(inviteCheckBean.shareLink ?: "").append("\n")
            append(activity.getString(R.string.tv_share_to_wx_code))
            append(inviteCheckBean.invitationCode ?: "")
            // The expiry fills the string resource's format argument; a null expirationTime fills
            // it with empty text.
            append(activity.getString(R.string.tv_share_to_wx_valid_time, inviteCheckBean.expirationTime ?: ""))
        }.toString()

        // The share is issued on every call, whichever fields are null, and does not wait for the
        // QR image to load.
        WXEntryActivity.shareText(activity.activity, shareText)
    }

    // ShareTextCallback 内的静态内部类
    private class ShareCdnCallback(
        private val url: String,
        private val owner: ShareTextCallback
    ) : CommonConfigManager.BaseConfigCallback {
        /**
         * As in InviteCodeCallback, no CDN prefix means no image; otherwise the prefix and path
         * are joined with no separator added.
         */
        override fun onConfigLoaded(configBean: BaseConfigBean?) {
            val acc = configBean?.cdnUrl?.configValue ?: return
            owner.activity.post {
                Glide.with(SiScript.instance).load(acc + url).into(
                    owner.activity.findViewById<ImageView>(R.id.img_agent_qrcode)
                )
            }
        }
    }
}
