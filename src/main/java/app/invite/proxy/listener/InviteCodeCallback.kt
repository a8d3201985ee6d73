/*
 * Applies an invite check result to the share screen. A present invitation code is shown and
 * copied to the clipboard with a success message. A present QR URL is loaded into the QR image. A
 * URL not starting with "http" is treated as a path: the base config is fetched first, and its CDN
 * prefix is joined on before loading.
 */
package app.invite.proxy.listener

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.invite.InviteCheckBean
import ai.cyvato.si_script.bean.main.BaseConfigBean
import ai.cyvato.si_script.ui.activity.invite.NewShareActivity

import android.widget.ImageView
import android.widget.TextView

import app.callback.CommonConfigManager
import com.bumptech.glide.Glide

class InviteCodeCallback(private val activity: NewShareActivity) : NewShareActivity.InviteCheckCallback {

    override fun onCheckResult(inviteCheckBean: InviteCheckBean) {
        // 更新邀请码
        inviteCheckBean.invitationCode?.let { code ->
            activity.findViewById<TextView>(R.id.tv_agent_code).text = code
            activity.copyToClipboard(code, activity.getString(R.string.tv_share_copy_code_success))
        }

        // 更新二维码
        inviteCheckBean.qrCodeUrl?.let { qrUrl ->
            if (!qrUrl.startsWith("http")) {
                // The nested callback keeps this instance so it can reach the activity when the
                // config arrives.
                CommonConfigManager.getInstance().fetchBaseConfig(CdnUrlCallback(qrUrl, this))
            } else {
                val requestBuilder = Glide.with(SiScript.instance).asDrawable().load(qrUrl)
                requestBuilder.into(
                    activity.findViewById<ImageView>(R.id.img_agent_qrcode)
                )
            }
        }
    }

    private class CdnUrlCallback(
        private val url: String,
        private val owner: InviteCodeCallback
    ) : CommonConfigManager.BaseConfigCallback {
        override fun onConfigLoaded(configBean: BaseConfigBean?) {
            // A null config, missing cdnUrl or null value drops the load silently. Otherwise
            // prefix P and path q load as plain P+q, with no separator added.
            val acc = configBean?.cdnUrl?.configValue ?: return
            // The load is posted through the activity instead of running inline in the config
            // callback.
            owner.activity.post {
                Glide.with(SiScript.instance).load(acc + url).into(
                    owner.activity.findViewById<ImageView>(R.id.img_agent_qrcode)
                )
            }
        }
    }
}
