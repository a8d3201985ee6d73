/*
 * Hosts a signing web page in a WebView and wires it to native features: license checks, video
 * recording, file choosing and a JavaScript bridge. initView styles the title bar and configures
 * the WebView, then registers bridge handlers and stores a callback on the EsignSdk singleton
 * before the license check. Only that callback's onSuccess loads the page (through
 * processExtraData). A bridge "record" request opens PreviewActivity, and its result comes back
 * through onActivityResult into uploadFile. The file is encoded there and passed back to the page.
 * The companion holds the WebView, the title view and the current context so the static nested
 * clients can reach them, and finish clears them.
 */
package com.belretra.esignsdk.h5

import android.annotation.TargetApi
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.crypto.codec.AesDecryptor
import app.crypto.codec.Base64Tables
import app.crypto.codec.util.WebEnvHelper
import app.media.MediaUtil
import com.belretra.base.base.BaseActivity
import com.belretra.esignsdk.EsignSdk
import com.belretra.esignsdk.R
import com.belretra.esignsdk.data.AuthEvent
import com.belretra.esignsdk.data.CloseEvent
import com.belretra.esignsdk.data.LocalData
import com.belretra.esignsdk.h5.base.BaseWebViewClient
import com.belretra.esignsdk.h5.handle.CloseBridgeHandler
import com.belretra.esignsdk.h5.handle.NotificationBridgeHandler
import com.belretra.esignsdk.h5.handle.RouterBridgeHandler
import com.belretra.esignsdk.h5.jsbridge.BridgeUtil
import com.belretra.esignsdk.h5.jsbridge.BridgeWebView
import com.belretra.esignsdk.h5.view.CustomDialog
import com.belretra.esignsdk.h5.view.LoadingCircularRing
import com.belretra.esignsdk.h5.view.X5WebView
import com.belretra.esignsdk.video.PreviewActivity
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException

class H5Activity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Shared with the nested client classes, which are static and have no reference to the
         * activity; cleared in finish.
         */
        private var mWebView: X5WebView? = null
        private var mTitle: TextView? = null
        /**
         * Read by MyWebViewClient to show dialogs and start external apps; null once the activity
         * finishes.
         */
        var curContext: Context? = null

        /**
         * Intent extra key for the page address read by processExtraData.
         */
        val URL = "url"
        /**
         * Name of the page-side bridge handler that receives the encoded recording in uploadFile.
         */
        val H5_FUNC = "getRecordFile"
        /**
         * Prefix that turns the encoded recording into a data URI.
         */
        val ENCODE_TITLE = "data:video/mp4;base64,"

        /**
         * Uses startActivityForResult with REQUEST_CODE_H5, so the calling activity's
         * onActivityResult sees this screen closing.
         */
        @JvmStatic
        fun startActivity(
            context: Activity,
            url: String
        ) {
            val intent = Intent(context, H5Activity::class.java)
            intent.putExtra(URL, url)
            context.startActivityForResult(
                intent,
                EsignSdk.REQUEST_CODE_H5
            )
        }
    }

    /**
     * Holds only the first URL taken from the URL extra; later intents do not overwrite it.
     */
    var curUrl: String? = null

    override fun layoutId(): Int {
        return R.layout.activity_h5
    }

    private var llException: LinearLayout? = null
    private var mBack: ImageView? = null
    private var mClose: TextView? = null
    private var rlTitle: RelativeLayout? = null
    private var loading: LoadingCircularRing? = null


    /**
     * Window features must be requested before content is set, so this runs ahead of the layout
     * being applied.
     */
    override fun setNoTitle() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    override fun start() {

    }

    override fun initView() {
        curContext = this
        mWebView = findViewById(R.id.webview)
        llException = findViewById(R.id.ll_exception)
        mTitle = findViewById(R.id.tv_title)
        this.rlTitle = findViewById(R.id.rl_title)
        mBack = findViewById(R.id.back)
        mBack?.setOnClickListener(this)
        this.mClose = findViewById(R.id.close)
        loading = findViewById(R.id.loading)
        mClose?.setOnClickListener(this)
        val sdk = EsignSdk.getInstance()
        val titleHeight = sdk.titleHeight
        // A title height of zero or less keeps the height defined in the layout.
        if (titleHeight > 0) {
            val layoutParams = rlTitle?.layoutParams
            layoutParams?.height = MediaUtil.dpToPx(this, 1f * titleHeight)
            rlTitle?.layoutParams = layoutParams
        }
        // defaultColor is used as a color resource id, since ContextCompat.getColor resolves
        // resources; 0 means keep the layout background.
        if (sdk.defaultColor != 0) {
            rlTitle?.setBackgroundColor(ContextCompat.getColor(this, sdk.defaultColor))
        }
        val titleSize = sdk.titleSize
        if (titleSize > 0) {
            // TextView.setTextSize(float) takes scaled pixels, so the SDK value is read as sp.
            mTitle?.textSize = 1f * titleSize
        }
        val closeSize = sdk.closeSize
        if (closeSize > 0) {
            findViewById<TextView>(R.id.close).textSize = 1f * closeSize
        }
        val titleText = ""
        if (titleText.isNotEmpty()) {
            mTitle?.text = titleText
        }

        val settings = mWebView!!.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.setAppCacheMaxSize((1024 * 1024 * 8).toLong())
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.allowFileAccess = true // 设置可以访问文件
        settings.setAppCacheEnabled(true)
        settings.setAppCachePath(
            application.cacheDir.absolutePath
        )
        settings.databaseEnabled = true
        // LOAD_NO_CACHE makes every request go to the network instead of the HTTP cache.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // Remote DevTools inspection is enabled only when the app is built with the debuggable
        // flag.
        WebView.setWebContentsDebuggingEnabled(0 != (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE))
        // 设置webview的cookie与JSBridge
        setJSBridge()
        val helper = WebEnvHelper.getInstance()
        val mWebView = mWebView
        val applicationContext = applicationContext
        if (mWebView != null) {
            // Acts on the same settings object as above, so these values replace the earlier ones.
            // For example, the layout algorithm ends as NARROW_COLUMNS and the app cache path ends
            // as the private "appcache" directory.
            val settings = mWebView.settings
            settings.javaScriptEnabled = true
            settings.textZoom = 100
            settings.allowFileAccess = true
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            // 支持缩放
            settings.setSupportZoom(true)
            // 启用内置缩放装置
            settings.builtInZoomControls = true
            // 自适应屏幕
            settings.useWideViewPort = true
            // 不支持多窗口
            settings.setSupportMultipleWindows(false)
            settings.loadWithOverviewMode = true
            settings.setAppCacheEnabled(true)
            settings.databaseEnabled = true
            settings.domStorageEnabled = true
            settings.setGeolocationEnabled(true)
            settings.setAppCacheMaxSize(Long.MAX_VALUE)
            settings.setAppCachePath(applicationContext.getDir("appcache", Context.MODE_PRIVATE).path)
            settings.databasePath = applicationContext.getDir("databases", Context.MODE_PRIVATE).path
            settings.setGeolocationDatabasePath(applicationContext.getDir("geolocation", Context.MODE_PRIVATE).path)
            settings.pluginState = WebSettings.PluginState.ON_DEMAND
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH)

            settings.allowUniversalAccessFromFileURLs = true
            // Takes that named interface off the page's reach so scripts cannot call it.
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_")

            // 设置UA
            val ua = settings.userAgentString
            try {
                // Appends network type, version code and package name tokens to the default user
                // agent. If package info cannot be read, only the fixed tokens are appended.
                settings.userAgentString = ("$ua;"
                        + "webank/h5face;webank/1.0;" + "netType:" + WebEnvHelper.getNetType(
                    applicationContext
                ) + ";" + "appVersion:"
                        + applicationContext.packageManager.getPackageInfo(
                    applicationContext.packageName, 0
                ).versionCode +
                        ";" + "packageName:" + applicationContext.packageName)
            } catch (e: PackageManager.NameNotFoundException) {
                settings.userAgentString = "$ua;webank/h5face;webank/1.0"
                e.printStackTrace()
            }
        }

        // The spinner stays up until the license check below reports through one of the callback
        // methods.
        loading?.visibility = View.VISIBLE
        loading?.startAnim()
        val context = applicationContext

        // onSuccess shows the WebView and loads the page; onFail hides the WebView and shows the
        // exception layout instead.
        val callback = object : EsignSdk.EsignCallback {
            override fun onSuccess() {
                loading?.stopAnim()
                loading?.visibility = View.GONE
                H5Activity.mWebView?.visibility = View.VISIBLE
                llException?.visibility = View.GONE
                processExtraData()

            }

            override fun onFail() {
                loading?.stopAnim()
                loading?.visibility = View.GONE
                llException?.visibility = View.VISIBLE
                H5Activity.mWebView?.visibility = View.GONE
            }
        }
        sdk.callback = callback


        // Both the key and the secret must be present. The log prints the key and masks the secret
        // as "***".
        if (sdk.appKey == null || sdk.secret == null) {
            Log.e("日志1", sdk.appKey + (if (sdk.secret == null) "null" else "***"))
            sdk.notifyFail()
        } else {
            sdk.callback = callback
            val path = context.getExternalFilesDir(null)
            if (!path.exists()) {
                path.mkdirs()
            }
            // The license file is kept as "pituLicense" under the app's external files directory,
            // and the path is shared through EsignSdk.cacheDir.
            EsignSdk.cacheDir = "$path/pituLicense"
            val fileKey = File(EsignSdk.cacheDir)
            var result = ""
            // Each branch yields a (log tag, message) pair that is logged before notifyFail.
            // Branches that hand the check to the SDK use a non-local return instead, ending
            // initView without calling notifyFail.
            val pair = run {
                val decrypt: String?
                decrypt = try {
                    // The key and secret are decrypted into JSON that Gson maps to LocalData. A
                    // decryption exception gives the "日志2" pair.
                    AesDecryptor.getInstance()
                        .decryptAes(sdk.appKey, sdk.secret)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@run Pair("日志2", "解析异常")
                }

                val localData = Gson().fromJson(decrypt, LocalData::class.java)
                sdk.localData = localData
                // Missing data or a missing appDate gives "日志3".
                return@run if (localData == null || localData.appDate == null) {
                    Pair("日志3", "数据转换失败")
                } else if (sdk.appKey != localData.appDate.feature || localData.appDate.bundleId != context.packageName) {
                    Pair("日志4", "校验key和包名失败")
                } else if (fileKey.exists()) {    /**读取文件 进行校验.*/
                    val file = File(fileKey.absolutePath)
                    // If the license path is a directory, result stays empty and that empty text
                    // is still passed to handleCheckResult.
                    if (file.isDirectory) {
                    } else {
                        try {
                            val instream = FileInputStream(file)
                            val inputreader = InputStreamReader(instream)
                            val buffreader = BufferedReader(inputreader)
                            var line: String?

                            while (buffreader.readLine().also { line = it } != null) {
                                result = result + line + "\n"
                            }
                            instream.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // The try is the branch's value: a successful check returns from initView, and
                    // an exception makes the value the "日志5" pair.
                    try {
                        sdk.handleCheckResult(context, result)
                        return
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Pair("日志5", "本地文件校验")
                    }
                } else {
                    if (sdk.localData != null) {
                        // With no stored license file, the check is made remotely; the second
                        // argument is passed as true.
                        sdk.sendCheckRequest(context, true)
                        return
                    } else {
                        Pair("日志5", "本地文件不存在")
                    }
                }
            }

            Log.e(pair.first, pair.second)
            sdk.notifyFail()
        }

    }

    override fun initData() {

    }

    /**
     * The chooser is reopened after any permission result, whether the permissions were granted or
     * denied.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val helper = WebEnvHelper.getInstance()
        helper.openChooser(this)
    }

    class MyWebViewClient(activity: Activity, webView: BridgeWebView) :
        BaseWebViewClient(activity, webView) {
        /**
         * http and https addresses are loaded in this same view, and the method returns true. js,
         * jsbridge and the SDK's real-name and sign schemes are consumed with no action. The
         * "alipays" scheme goes to an external app. Anything else returns false, so the WebView
         * handles it.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            url: String?
        ): Boolean {
            // 处理自定义的scheme
            val uri = Uri.parse(url)
            Log.e(
                "test",
                "要加载的地址:" + uri.scheme + " " + url + " "
            )
            if (uri.scheme == "http" || uri.scheme == "https") {
                view?.loadUrl(url)
            } else if (uri.scheme == "js" || uri.scheme == "jsbridge") {

            } else if (url?.contains(EsignSdk.getInstance().realScheme) == true) {

            } else if (url?.contains(
                    EsignSdk.getInstance().signScheme
                ) == true
            ) {
            } else if (uri.scheme == "alipays") {
                // Checks the installed package list through the activity's method. When the app is
                // missing, a dialog is shown and false is returned.
                val isWeixin = ((curContext as? H5Activity)?.isWeixinAvilible(curContext!!))
                if (isWeixin!! == false) {
                    val builder: Dialog? = CustomDialog.Builder(curContext!!)
                        .setMessage("使用此功能，请确保安装支付宝")
                        .setTitle("提示")
                        .setMessageCenter(true)
                        .setPositiveButton("确定") { dialog, _ ->
                            dialog.dismiss()
                            // Confirming the dialog steps the page back, if it has history, away
                            // from the address that needed the app.
                            mWebView?.let {
                                if (it.canGoBack()) {
                                    it.goBack()
                                }
                            }
                        }
                        .create()
                    builder?.setCanceledOnTouchOutside(false)
                    // Sets the dialog width to 80% of the display width, for example 864 px on a
                    // 1080 px wide screen.
                    val dm = mActivity.windowManager.defaultDisplay //为获取屏幕宽、高
                    val p = builder!!.window!!.attributes // 获取对话框当前的参数值
                    p.width = (dm.width * 0.8).toInt() // 宽度设置为屏幕的0.8
                    builder.window!!.attributes = p
                    builder.show()
                    return false
                }
                try {
                    // 交给外部应用打开
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    curContext?.startActivity(intent)
                    return true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return false
            } else {
                return false
            }
            return true
        }

        override fun doUpdateVisitedHistory(
            view: WebView,
            url: String,
            isReload: Boolean
        ) {
            super.doUpdateVisitedHistory(view, url, isReload)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }

        /**
         * Cancelling aborts the load on any certificate error instead of continuing.
         */
        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            handler.cancel()
        }

        override fun onLoadResource(view: WebView, url: String) {
            super.onLoadResource(view, url)
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
        }

    }

    /**
     * Answers page file inputs, permission prompts, confirms and title changes. Chooser callbacks
     * are parked on the WebEnvHelper singleton until onActivityResult delivers a choice.
     */
    class H5FaceWebChromeClient(val activity: Activity) : WebChromeClient() {
        //js上传文件的<input type="file" name="fileField" id="fileField" />事件捕获
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams
        ): Boolean {
            val webEnvHelper = WebEnvHelper.getInstance()
            val activity = activity

            // Only the fixed video accept type, or pages under that one fixed host, get the native
            // chooser. Every other input receives null at once, so the WebView can open a chooser
            // again later.
            if ("video/webank" == fileChooserParams.acceptTypes[0]) {
                webEnvHelper.multiUriCallback = filePathCallback
                webEnvHelper.openChooser(activity)
            } else if (webView.url.startsWith("https://ida.webank.com/")) {
                webEnvHelper.multiUriCallback = filePathCallback
                webEnvHelper.openChooser(activity)
            } else {
                filePathCallback?.onReceiveValue(null)
            }
            return true
        }

        /**
         * Older WebView versions call these openFileChooser overloads with a single-Uri callback.
         * That callback is stored separately from the multi-Uri one used by onShowFileChooser.
         */
        fun openFileChooser(filePathCallback: ValueCallback<Uri?>?, acceptType: String?) {
            val webEnvHelper = WebEnvHelper.getInstance()
            val activity = activity
            if ("video/webank" == acceptType) {
                webEnvHelper.filePathCallback = filePathCallback
                webEnvHelper.openChooser(activity)
            }
        }

        override fun openFileChooser(
            filePathCallback: ValueCallback<Uri?>?,
            acceptType: String?,
            capture: String?
        ) {
            val webEnvHelper = WebEnvHelper.getInstance()
            val activity = activity
            if ("video/webank" == acceptType) {
                webEnvHelper.filePathCallback = filePathCallback
                webEnvHelper.openChooser(activity)
            }
        }

        override fun onPermissionRequest(request: PermissionRequest?) {
            // Runs only above API 21. "Allow" grants every resource the page asked for, and the
            // dialog cannot be dismissed without choosing.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                request?.let {
                    AlertDialog.Builder(activity)
                        .setMessage("${it.origin} wants to use the camera or microphone")
                        .setPositiveButton("Allow") { _, _ -> it.grant(it.resources) }
                        .setNegativeButton("Deny") { _, _ -> it.deny() }
                        .setCancelable(false)
                        .show()
                }
                request?.origin
            }
        }

        override fun onJsPrompt(
            view: WebView,
            url: String,
            message: String,
            defaultValue: String,
            result: JsPromptResult
        ): Boolean {
            return super.onJsPrompt(view, url, message, defaultValue, result)
        }

        /**
         * Every JavaScript confirm() is accepted without showing a dialog; returning true tells
         * the WebView it was handled.
         */
        override fun onJsConfirm(
            view: WebView,
            url: String,
            message: String,
            result: JsResult
        ): Boolean {
            result.confirm()
            return true
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // Progress can reach 100 more than once per page, so the bridge script may be injected
            // repeatedly.
            if (newProgress == 100) {
                BridgeUtil.webViewLoadLocalJs(view, "EsignWebViewJavascriptBridge.js")
            }
        }

        @TargetApi(Build.VERSION_CODES.FROYO)
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            return super.onConsoleMessage(consoleMessage)
        }

        override fun onReceivedTitle(view: WebView, title: String?) {
            // Shows the page's own title in the title bar through the shared companion view.
            mTitle?.text = title
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val helper = WebEnvHelper.getInstance()
        version_till_L(requestCode, resultCode, data, helper)
        // A successful recording returns its path in the "fileName" extra, which uploadFile
        // encodes and then deletes.
        if (requestCode == PreviewActivity.REQUEST_CODE_SDK && resultCode == Activity.RESULT_OK && data != null) {
            val fileName = data.getStringExtra("fileName")
            uploadFile(fileName!!)
        }
    }

    /**
     * Handles only REQUEST_VIDEO. A cancelled or empty result delivers null, which ends the page's
     * pending chooser.
     */
    private fun version_till_L(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        helper: WebEnvHelper
    ) {
        when (requestCode) {
            WebEnvHelper.REQUEST_VIDEO -> {
                if (helper.filePathCallback == null && helper.multiUriCallback == null) {
                    return
                }
                var uri: Uri? = null
                if (data != null && resultCode == RESULT_OK) {
                    uri = data.data
                }
                // The multi-Uri callback takes priority over the single-Uri one. Clearing each one
                // after use lets a later chooser store a fresh one.
                var uris: Array<Uri>? = null
                if (uri != null) {
                    uris = arrayOf(uri)
                }
                if (helper.multiUriCallback != null) {
                    helper.multiUriCallback!!.onReceiveValue(uris)
                    helper.multiUriCallback = null
                } else {
                    helper.filePathCallback!!.onReceiveValue(uri)
                    helper.filePathCallback = null
                }
            }
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first walks the page history; with no history left, the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView?.canGoBack() == true) { //表示按返回键
            mWebView!!.goBack() //后退
            return true //已处理
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            //直接退出
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Unlike the key handler, this closes the screen without stepping back through page history.
     */
    override fun onBackPressed() {
        finish()
    }


    /**
     * 检测是否安装支付宝
     */
    fun isWeixinAvilible(context: Context): Boolean {
        val packageManager = context.packageManager

        var flag = false
        // 获取所有已安装程序的包信息
        val pinfo = packageManager.getInstalledPackages(0)
        if (pinfo != null) {
            for (i in pinfo.indices) {
                if (pinfo[i].packageName == "com.eg.android.AlipayGphone") {
                    flag = true
                    break
                }
            }
        }
        return flag
    }

    /**
     * True only when some installed activity resolves an ACTION_VIEW intent for that fixed scheme
     * URI.
     */
    fun isAliPayInstalled(context: Context): Boolean {
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val componentName = intent.resolveActivity(context.packageManager)
        return componentName != null
    }

    private fun setJSBridge() {
        CookieSyncManager.createInstance(this)
        val cookieManager = CookieManager.getInstance()
        // Third-party cookies must be allowed per WebView, separately from the global accept flag.
        cookieManager.setAcceptThirdPartyCookies(mWebView, true)
        cookieManager.setAcceptCookie(true)
        mWebView?.registerHandler(
            "router",
            RouterBridgeHandler(this)
        )
        // Bridge "notification" messages can close the screen, start a recording, or post the
        // business result as an AuthEvent on the EventBus.
        mWebView?.registerHandler(
            "notification",
            NotificationBridgeHandler(this, object : NotificationBridgeHandler.OnNotification {
                override fun backToFinish() {
                    finish()
                }

                override fun record(videos: String) {
                    recordVideo(videos)
                }

                override fun businessResult(string: String) {
                    val event = AuthEvent()
                    event.result = string
                    EventBus.getDefault().post(event)
                }
            })
        )
        mWebView?.registerHandler("close", CloseBridgeHandler(this))
        // The clients are set after the handlers; the !! requires the WebView to have been found
        // in the layout.
        mWebView?.setWebViewClient(MyWebViewClient(this, mWebView!!))
        mWebView?.setWebChromeClient(H5FaceWebChromeClient(this))
    }

    fun recordVideo(actionList: String?) {
        val intent = Intent(this, PreviewActivity::class.java)
        intent.putExtra("actionList", actionList)
        startActivityForResult(intent, PreviewActivity.REQUEST_CODE_SDK)
    }

    interface onResultListener {
        fun result(result: String)
    }


    /**
     * Runs only after the license check succeeds, and again for each new intent.
     */
    private fun processExtraData() {
        val data = intent
        val uri = data.data
        if (uri != null) {
            // A launch URI carrying realnameUrl loads that address only when its scheme is http or
            // https, ignoring case. Either way the method returns without reading the URL extra.
            val realnames =
                uri.getQueryParameter("realnameUrl")
            if (!TextUtils.isEmpty(realnames)) {
                val realScheme = Uri.parse(realnames).scheme
                if ("http".equals(realScheme, ignoreCase = true)
                    || "https".equals(realScheme, ignoreCase = true)
                ) {
                    try {
                        mWebView!!.loadUrl(realnames)
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }
                }
                return
            }
        } else {
            var url = data.getStringExtra(URL)
            // An address containing "alipay" is handed to an external app first. If that throws,
            // execution falls through and the address loads in the WebView.
            if (url!!.contains("alipay")) {
                try {
                    // 交给外部应用打开
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    return
                } catch (e: Exception) {
                }
            }
            if (curUrl == null) {
                curUrl = url
            }
            mWebView!!.loadUrl(url)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent is stored so processExtraData reads it instead of the launch intent.
        setIntent(intent)
        processExtraData()
    }


    /**
     * Any CloseEvent posted on the EventBus closes this screen, which only works while the
     * activity is registered in onCreate.
     */
    @Subscribe
    fun closeActivity(event: CloseEvent?) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }


    /**
     * Statics and the SDK callback are cleared so nested clients and later SDK calls no longer
     * reach this finished activity.
     */
    override fun finish() {
        curContext = null
        mTitle = null
        mWebView = null
        EsignSdk.getInstance().callback = null
        System.gc()
        super.finish()
    }

    fun uploadFile(fileName: String) {
        val file = File(fileName)
        var buffer: ByteArray? = null
        try {
            // The whole file is read with one read() call, sized by available().
            FileInputStream(file).use { fis ->
                val b = ByteArray(fis.available())
                fis.read(b)
                buffer = b
            }
        } catch (e: FileNotFoundException) {
            buffer = null
            e.printStackTrace()
        } catch (e: IOException) {
            buffer = null
            e.printStackTrace()
        }

        val fcBs = buffer!!
        // Hand-rolled Base64: j is a bit offset that moves forward by 6 for each output character
        // and is reduced mod 8 at each new byte. Over three bytes the offsets run 0 and 6 on the
        // first byte, 4 on the second and 2 on the third, giving four characters.
        var base64EncType = 0
        var data = 0
        val base64Builder = StringBuilder(ENCODE_TITLE)
        val base64Type = Base64Tables.LOW_4
        // Capacity is about 4/3 of the input size plus room for padding; for example, 300 bytes
        // reserve 405 characters.
        val base64Buffer = StringBuffer((fcBs.size * 1.34).toInt() + 3)
        var j: Byte = 0
        for (i in fcBs.indices) {
            j = (j % 8).toByte()
            while (j.toInt() < 8) {
                when (j.toInt()) {
                    0 -> {
                        data = (fcBs[i].toInt() and Base64Tables.HIGH_6.toInt()).ushr(2)
                    }
                    2 -> {
                        data = fcBs[i].toInt() and Base64Tables.LOW_6.toInt()
                    }
                    // Offsets 4 and 6 straddle a byte boundary, so bits from the next byte are
                    // merged in only if one exists. Otherwise the missing bits stay zero.
                    4 -> {
                        data = (fcBs[i].toInt() and Base64Tables.LOW_4.toInt()) shl 2
                        base64EncType = i + 1
                        if (base64EncType < fcBs.size) {
                            data = data or (fcBs[base64EncType].toInt() and Base64Tables.HIGH_2.toInt()).ushr(
                                6
                            )
                        }
                    }
                    6 -> {
                        data = (fcBs[i].toInt() and Base64Tables.LOW_2.toInt()) shl 4
                        base64EncType = i + 1
                        if (base64EncType < fcBs.size) {
                            data = (data
                                    or (fcBs[base64EncType].toInt() and Base64Tables.HIGH_4.toInt()).ushr(4))
                        }
                    }
                }
                base64Buffer.append(Base64Tables.ALPHABET[data])
                j = (j + 6).toByte()
            }
        }
        // Pads the character count up to a multiple of four. One input byte gives 2 characters
        // plus "==", and two bytes give 3 characters plus "=".
        if (base64Buffer.length % 4 != 0) for (v in 4 - base64Buffer.length % 4 downTo 1) base64Buffer.append(
            "="
        )
        base64Builder.append(base64Buffer.toString())
        val finalZipFile = base64Builder.toString()
        val jsonObject = JSONObject()
        jsonObject.put("file", finalZipFile)
        // The recording is deleted once encoded. The page receives {"file": data URI} through its
        // getRecordFile handler, and its reply is ignored.
        file.delete()
        mWebView?.callHandler(H5_FUNC, jsonObject.toString()) { }
    }

    /**
     * Back steps through page history when possible and otherwise closes. Close always finishes,
     * and clicks from any other view are ignored.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.back) {
            if (mWebView?.canGoBack() == true) {
                mWebView?.goBack()
                return
            }
        } else if (v?.id != R.id.close) return
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate so the bus no longer holds this activity.
        EventBus.getDefault().unregister(this)

    }

}
