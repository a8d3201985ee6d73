/*
 * Shows a bottom share sheet with three share actions and a close button, and each share action
 * needs the proxy detail fetched from the agent endpoint. Every share tap goes through
 * loadProxyDetail with its own callback. A cached detail is handed over at once; otherwise a
 * request runs, and ResultCallback stores the parsed detail in proxyDetail and posts the tap's
 * callback to the UI thread through the close button. show() starts a fetch with no callback, so
 * the cache is refreshed each time the dialog opens and later taps can be answered from it.
 */
package ai.cyvato.si_script.ui.dialog

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.invite.ProxyDetailBean
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import app.callback.HttpClient as ApiClient
import app.dialog.CopyShareLinkCallback
import app.dialog.PartnerShareCallback2 as LinkQrCodeCallback
import app.dialog.PartnerShareCallback
import app.json.JsonParser
import app.json.util.JsonUtil
import app.login.util.TouchUtil
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject

class PartnerShareDialog : Dialog {

    val mContext: Context
    val listener: ShareListener?
    var proxyDetail: ProxyDetailBean? = null
    val tag = "PartnerShareDialog"

    val contentView: View


    constructor(mContext: Context, listener:ShareListener?) : super(mContext) {
        this.mContext = mContext
        this.listener = listener
        this.contentView =  LayoutInflater.from(context).cloneInContext(SiScript.applyMainTheme(context))
            .inflate(R.layout.partner_dialog_share, null)
        setContentView(contentView)
    }

    /**
     * When the detail is cached, the callback is invoked directly inside loadProxyDetail; when it
     * is fetched, the callback is posted to the UI thread.
     */
    interface ProxyDetailCallback{
        fun  onProxyDetail(detail: ProxyDetailBean?)
    }
    interface ShareListener{

    }

    /**
     * A null callback always starts a request, even if a detail is cached, and this is how show()
     * refreshes. A callback combined with a cached detail starts no request.
     */
    fun loadProxyDetail(callback: ProxyDetailCallback?) {
        val detail = proxyDetail
        if (detail != null && callback != null) {
            //直接执行回调
            callback.onProxyDetail(detail)
            return
        }
        ApiClient.getInstance().get(
            "https://api.example/kb-sys-api/agent/get",
            ResultCallback(callback)
        )
    }

    /**
     * An inner class, so that a successful reply can write the dialog's proxyDetail field.
     */
    inner class ResultCallback(val callback: ProxyDetailCallback?) : ApiClient.ApiCallback() {

        /**
         * On failure the cache keeps its old value; a tap that asked for the detail is told the
         * network failed.
         */
        override fun onFailure(message: String?) {
            // A failed prefetch, which has a null callback, shows nothing; a failed tap gets a
            // network-failure toast posted to the UI thread.
            if (callback != null) {
                postToCloseButton(this@PartnerShareDialog) { MediaUtil.showToastRes(mContext, R.string.si_base_net_fail) }
            }
        }

        override fun onSuccess(result: JSONObject?) {
            result?.let { json ->
                try {
                    Log.d("ShareDialog", "onResult: " + json.toJSONString())
                    val code: Int? = JsonUtil.castToInt(json["code"])
                    json.getString("message")

                    // Only code 0 with a non-null data string updates the cache. Any other reply,
                    // or an exception caught below, leaves the tap's callback uncalled. A parse
                    // that yields null sets the cache to null and posts nothing.
                    if (code != null && code == 0) {
                        if (json.getString("data") != null) {
                            proxyDetail = JsonParser.parseObject(
                                json.getString("data"), ProxyDetailBean::class.java
                            )
                            if (proxyDetail != null) {
                                // Posting through the close button moves the callback onto the UI
                                // thread.
                                postToCloseButton(this@PartnerShareDialog,ProxyRunnable(this, json))
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

        }

        override fun onAuthError(result: JSONObject?) {

        }

        override fun onUpdateRequired(result: JSONObject?) {
        }

        inner class ProxyRunnable(
            private val resultCallback: ResultCallback,
            result: JSONObject?,
        ) : Runnable {
            override fun run() {
                // Reads proxyDetail when it runs rather than when it was posted, so it passes the
                // newest cached value.
                resultCallback.callback?.onProxyDetail(proxyDetail)
            }

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置dialog相关属性
        if (window != null) {
            window!!.setGravity(Gravity.BOTTOM)
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
        findViewById<ImageView>(R.id.img_close).apply {
            setOnClickListener {
                handleClick(this@PartnerShareDialog, it)
            }
        }
        findViewById<LinearLayout>(R.id.ll_wx_share).apply {
            setOnClickListener {
                handleClick(this@PartnerShareDialog, it)
            }
        }
        findViewById<LinearLayout>(R.id.ll_link_share).apply {
            setOnClickListener {
                handleClick(this@PartnerShareDialog, it)
            }
        }
        findViewById<LinearLayout>(R.id.ll_link_qrcode).apply {
            setOnClickListener {
                handleClick(this@PartnerShareDialog, it)
            }
        }

    }


    override fun show() {
        super.show()
        // Prefetches with no callback, so opening the dialog only fills the cache.
        loadProxyDetail(null)
    }

    companion object {
        /**
         * Each share action passes its own callback to loadProxyDetail; clicks are dropped unless
         * TouchUtil.isFastClick() returns true.
         */
        fun handleClick(d: PartnerShareDialog, v: View) {
            if (TouchUtil.isFastClick()) {
                when (v.id) {
                    R.id.img_close -> {
                       d.dismiss()
                    }
                    R.id.ll_wx_share -> {
                        d.loadProxyDetail(PartnerShareCallback(d))

                    }
                    R.id.ll_link_share ->{
                        d.loadProxyDetail(CopyShareLinkCallback(d))

                    }
                    R.id.ll_link_qrcode ->{
                        d.loadProxyDetail(LinkQrCodeCallback(d))
                    }
                }
            }

        }
        /**
         * Uses the close button as a handle to the UI thread's queue, so r runs there.
         */
        fun postToCloseButton(d:PartnerShareDialog,r:Runnable){
            d.findViewById<ImageView>(R.id.img_close).post(r)
        }
    }
}
