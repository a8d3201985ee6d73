/*
 * Bridges a WebView page and native screens for a video-model editor. Page script calls the
 * @JavascriptInterface methods, which parse any JSON argument and pass the values to the Listener
 * on the UI thread through post. Native code answers through the response* methods, which load a
 * javascript: URL that calls a same-named page function with a quoted argument built by
 * toJsLiteral. requestExit is the one page call that the native side starts. In the JSON handlers,
 * parse errors are caught and the listener call is skipped.
 */
package ai.cyvato.si_script.ui.js

import ai.cyvato.si_script.bean.videomodel.ChangeBgBean
import ai.cyvato.si_script.bean.videomodel.ChangeDigitalBean
import ai.cyvato.si_script.bean.videomodel.ChangeDigitalItemBean

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView

import com.alibaba.fastjson.JSONObject

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.util.TypeUtils

import java.util.ArrayList

@SuppressLint("SetJavaScriptEnabled")
class VideoModelProxy(val mActivity: Activity, val mWebView: WebView, val mListener: Listener?) {
    private val TAG = "VideoModelProxy"

    /**
     * WebView calls bridge methods on a background thread, so every listener call is moved onto
     * the activity's UI thread here.
     */
    private fun post(runnable: Runnable) {
        mActivity?.runOnUiThread(runnable)
    }

    private fun toJsLiteral(value: String): String {
        val sb = StringBuilder("'")
        for (c in value) {
            if (c in 'a'..'z' || c in 'A'..'Z' || c in '0'..'9') {
                sb.append(c)
            } else {
                sb.append("\\u").append("%04x".format(c - '\u0000'))
            }
        }
        return sb.append('\'').toString()
    }

    /**
     * An empty URL is ignored; otherwise loadUrl runs on the UI thread, and any exception it
     * throws is printed rather than passed to the caller.
     */
    private fun runJs(url: String) {
        if(TextUtils.isEmpty(url)) {
            return
        }

        mActivity.runOnUiThread {
            try {
                Log.e("123", "run js: $url")
                mWebView?.loadUrl(url)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Native-side handler for page requests; all calls arrive on the UI thread, and a null
     * listener means requests are dropped.
     */
    interface Listener {
        fun requestScript(maxDuration: Long)
        fun requestCopywriter(maxDuration: Long)
        fun requestAudio(maxDuration: Long)
        fun requestSelectDigital(robotId: Int?, sceneCode: String?, template: ArrayList<ChangeDigitalItemBean>?)
        fun requestRenewDigital(id: Int)
        fun requestChangeBg(path: String?, proportion: String)
        fun requestUploadBgImage(proportion: String)
        fun requestBuyDigitalTime()
        fun requestBuyModel(id: Int, name: String)
        fun requestBuyTemplate(proportion: String)
        fun exit(type: Int)
        fun isEdit(edit: Boolean)
    }

    @JavascriptInterface
    fun requestScript(maxDuration: Long) {
        post {
            mListener?.requestScript(maxDuration)
        }
    }

    @JavascriptInterface
    fun requestCopywriter(maxDuration: Long) {
        post {
            mListener?.requestCopywriter(maxDuration)
        }
    }

    @JavascriptInterface
    fun requestAudio(maxDuration: Long) {
        post {
            mListener?.requestAudio(maxDuration)
        }
    }

    @JavascriptInterface
    fun requestUploadBgImage(proportion: String) {
        post {
            mListener?.requestUploadBgImage(proportion)
        }
    }

    @JavascriptInterface
    fun isEdit(edit: Boolean) {
        post {
            mListener?.isEdit(edit)
        }
    }

    /**
     * 请求更换数字人
     */
    @JavascriptInterface
    fun requestSelectDigital(jsonStr: String) {
        // Any fastjson parse failure or exception from the listener is swallowed here, so a bad
        // payload produces no call and no log.
        post {
            try {
                val changeDigitalBean: ChangeDigitalBean = JSON.parseObject(jsonStr, ChangeDigitalBean::class.java)
                mListener?.requestSelectDigital(changeDigitalBean.robotId, changeDigitalBean.sceneCode, changeDigitalBean.template)
            } catch (e: Exception) {

            }
        }
    }

    @JavascriptInterface
    fun requestRenewDigital(id: Int) {
        post {
            mListener?.requestRenewDigital(id)
        }
    }

    /**
     * 请求更换背景
     */
    @JavascriptInterface
    fun requestChangeBg(jsonStr: String) {
        Log.d(TAG, jsonStr)
        post {
            try {
                // A null bean or a missing proportion falls back to the 9:16 ratio, while path may
                // still be null.
                val changeBgBean: ChangeBgBean? = JSON.parseObject(jsonStr, ChangeBgBean::class.java)
                mListener?.requestChangeBg(changeBgBean?.path, changeBgBean?.proportion ?: "9:16")
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 回传脚本
     */
    fun responseScript(jsonStr: String) {
        runJs("javascript:responseScript(${toJsLiteral(jsonStr)})")
    }

    /**
     * 回传文案
     */
    fun responseCopywriter(jsonStr: String) {
        runJs("javascript:responseCopywriter(${toJsLiteral(jsonStr)})")
    }

    /**
     * 回传音频
     */
    fun responseAudio(jsonStr: String) {
        runJs("javascript:responseAudio(${toJsLiteral(jsonStr)})")
    }

    /**
     * 回传数字人选择结果
     */
    fun responseSelectDigital(jsonStr: String) {
        runJs("javascript:responseSelectDigital(${toJsLiteral(jsonStr)})")
    }

    /**
     * 回传背景图
     */
    fun responseChangeBg(path: String) {
        Log.d(TAG, path)
        runJs("javascript:responseChangeBg(${toJsLiteral(path)})")
    }

    /**
     * 回传自定义背景图
     */
    fun responseUploadBgImage() {
        runJs("javascript:responseUploadBgImage()")
    }

    @JavascriptInterface
    fun requestBuyModel(jsonStr: String) {
        post {
            try {
                // The id value is converted with TypeUtils.castToInt rather than cast directly; if
                // parsing or reading id or name throws, the call is dropped without a log.
                val jsonObj: JSONObject = JSON.parseObject(jsonStr)
                if (mListener != null) {
                    val id: Int = TypeUtils.castToInt(jsonObj["id"])
                    val name: String = jsonObj.getString("name")
                    mListener?.requestBuyModel(id, name)
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * 请求购买模板
     */
    @JavascriptInterface
    fun requestBuyTemplate(jsonStr: String) {
        post {
            // The raw JSON string is passed unchanged as the proportion argument.
            mListener?.requestBuyTemplate(jsonStr)
        }
    }

    /**
     * 回传购买结果
     */
    fun responseBuyModel() {
        runJs("javascript:responseBuyModel()")
    }

    /**
     * 回传模板购买结果
     */
    fun responseBuyTemplate() {
        runJs("javascript:responseBuyTemplate()")
    }

    /**
     * 请求退出
     */
    fun requestExit() {
        // Works in the opposite direction from exit: instead of being called by the page, it calls
        // the page's requestExit function.
        runJs("javascript:requestExit()")
    }

    @JavascriptInterface
    fun exit(type: Int) {
        post {
            mListener?.exit(type)
        }
    }

    @JavascriptInterface
    fun requestBuyDigitalTime() {
        post {
            mListener?.requestBuyDigitalTime()
        }
    }

}
