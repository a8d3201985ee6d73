/*
 * Builds a multi-line text from the invite-share response and passes it to
 * WXEntryActivity.shareText; on any other outcome it toasts the server message. Both actions are
 * posted through the handler returned by DigitalFragmentUtil.getHandler. Exceptions while parsing
 * are swallowed, so nothing is shown in that case.
 */
package app.callback

import ai.cyvato.guiyuprompter.wxapi.WXEntryActivity
import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.invite.InviteCheckBean
import ai.cyvato.si_script.manager.DigitalFragmentUtil
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject
import app.json.JsonParser
import app.json.util.JsonUtil

/**
 * 获取邀请分享信息的请求回调，成功后分享到微信
 */
class InviteShareCallback(val fragmentUtil: DigitalFragmentUtil) : HttpClient.HttpCallback() {

    override fun onSuccess(result: JSONObject?) {
        result?.let { it ->
            try {
                val code = JsonUtil.toInteger(it["code"])
                val message = it.getString("message")

                // The data string is used only when code is 0. A null data field, or any other
                // code including 200 or null, falls through to the run block and toasts message.
                it.getString("data")?.takeIf { code == 0 }?.let { js ->
                    val bean: InviteCheckBean = JsonParser.parseObject<InviteCheckBean>(js, InviteCheckBean::class.java)
                    val stringBuilder = StringBuilder()
                    // Missing bean fields are appended as empty strings. The expiration time is
                    // formatted into its string resource, and the text ends without a trailing
                    // newline.
                    val shareText = stringBuilder
                        .append(bean.introduce ?: "").append("\n")
                        .append(fragmentUtil.context.getString(R.string.tv_share_to_wx_link))
                        .append(bean.shareLink ?: "").append("\n")
                        .append(fragmentUtil.context.getString(R.string.tv_share_to_wx_code))
                        .append(bean.invitationCode ?: "")
                        .append(
                            fragmentUtil.context.getString(
                                R.string.tv_share_to_wx_valid_time,
                                bean.expirationTime ?: ""
                            )
                        )

                    // 启动分享动作
                    val action: Runnable = Runnable {
                        WXEntryActivity.shareText(fragmentUtil.context, shareText.toString())
                    }
                    DigitalFragmentUtil.getHandler(fragmentUtil).post(action)
                } ?: run {
                    DigitalFragmentUtil.getHandler(fragmentUtil).post {
                        MediaUtil.showToast(message)
                    }
                }
            } catch (e: Exception) {}
        }
    }

    /**
     * Auth and update-required results are ignored, so no toast or share follows them.
     */
    override fun onAuthError(result: JSONObject?) {
    }

    override fun onUpdateRequired(result: JSONObject?) {
    }

}
