/*
 * Fills the share page with the result of an invite check. The invitation code goes into
 * tv_agent_code, and the QR image is loaded with Glide into img_agent_qrcode. A QR value that
 * starts with "http" is loaded directly. Any other value waits for the base config and is appended
 * to its CDN configValue. A null field in the result leaves the matching view unchanged.
 */
package app.invite.proxy.listener

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.invite.InviteCheckBean
import ai.cyvato.si_script.bean.main.BaseConfigBean
import ai.cyvato.si_script.bean.main.BaseConfigItemBean
import ai.cyvato.si_script.ui.activity.invite.NewShareActivity
import android.widget.ImageView
import android.widget.TextView
import app.callback.CommonConfigManager
import com.bumptech.glide.Glide

class InvitationInfoListener(private val activity: NewShareActivity) : NewShareActivity.InviteCheckCallback {
    override fun onCheckResult(result: InviteCheckBean) {
        if (result.invitationCode != null) {
            activity.findViewById<TextView>(R.id.tv_agent_code).text = result.invitationCode
        }
        val qrCodeUrl = result.qrCodeUrl
        if (qrCodeUrl != null) {
            // startsWith is case-sensitive, so this prefix test also matches "https" but not
            // "HTTP".
            if (!qrCodeUrl.startsWith("http")) {
                // relative QR code path: prefix it with the configured CDN address
                CommonConfigManager.getInstance().fetchBaseConfig(object : CommonConfigManager.BaseConfigCallback {
                    override fun onConfigLoaded(bean: BaseConfigBean?) {
                        if (bean != null) {
                            val cdnUrlBean: BaseConfigItemBean? = bean.cdnUrl
                            val configValue = cdnUrlBean?.configValue
                            if (configValue != null) {
                                // The Glide call is posted to the activity from the config
                                // callback, and nothing loads if the config, its cdnUrl or its
                                // value is null. The two strings are joined by plain
                                // concatenation, so any separating slash must already be in one of
                                // them.
                                activity.post {
                                    Glide.with(SiScript.instance)
                                        .load(configValue + qrCodeUrl)
                                        .into(activity.findViewById<ImageView>(R.id.img_agent_qrcode))
                                }
                            }
                        }
                    }
                })
            } else {
                Glide.with(SiScript.instance).asDrawable().load(qrCodeUrl).into(activity.findViewById<ImageView>(R.id.img_agent_qrcode))
            }
        }
    }
}
