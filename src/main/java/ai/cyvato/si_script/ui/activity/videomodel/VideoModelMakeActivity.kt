/*
 * Hosts the video template editor page in a WebView and serves its native requests. The page calls
 * the VideoModelProxy.Listener methods through the JS interface videoModelProxy, and answers go
 * back through the proxy's response methods. The page URL comes from the launch ActivityBean: a
 * new template, an edit or a copy. Scripts, recordings and audio chosen on other screens return
 * through onNewIntent. Digital humans are fetched from the server and picked in
 * ChangeDigitalDialogFragment, and buying a template starts with a query for its details. Back
 * walks the page history and, while the page reports edits, asks the page to confirm.
 */
package ai.cyvato.si_script.ui.activity.videomodel

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.card.store.PriteRixStoreBean
import ai.cyvato.si_script.bean.common.ActivityBean
import ai.cyvato.si_script.bean.digital.bean.DigitalBean
import ai.cyvato.si_script.bean.digital.bean.DigitalSceneBean
import ai.cyvato.si_script.bean.notify.NotifyEnum
import ai.cyvato.si_script.bean.videomodel.ChangeDigitalItemBean
import ai.cyvato.si_script.manager.BuyPriteRixTimeManager
import ai.cyvato.si_script.manager.MakeDigitalVideoManager
import ai.cyvato.si_script.manager.ScriptHelper
import ai.cyvato.si_script.ui.activity.account.RechargeActivity
import ai.cyvato.si_script.ui.activity.common.BaseWebViewActivity
import ai.cyvato.si_script.ui.activity.main.MainActivity
import ai.cyvato.si_script.ui.js.VideoModelProxy
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.webkit.WebView
import app.callback.ApiClient
import app.dialog.ChangeDigitalDialogFragment
import app.dialog.DigitalBgFragment
import app.dialog.ErrorDialogHelper
import app.dialog.LoadingDialog
import app.media.MediaUtil
import app.ui.dialog.ConfirmDialog
import app.videomodel.listener.BackgroundChangeCallback
import app.videomodel.listener.CardInfoCallback
import app.videomodel.listener.ModelMakeResultCallback
import app.videomodel.listener.ModelWebViewClient
import app.videomodel.listener.PermissionRequestCallback
import app.videomodel.listener.TemplateBuyCallback
import app.videomodel.listener.VideoModelDigitalListener
import app.videomodel.listener.VideoModelFinishCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

/**
 * 视频模板制作：H5 编辑页，原生侧提供脚本、音频、数字人、背景和购买
 */
class VideoModelMakeActivity : BaseWebViewActivity(), VideoModelProxy.Listener {

    companion object {
        private const val JS_PROXY_KEY = "videoModelProxy"

        /**
         * Entry point for a new video from a store template. The bean is packed into an
         * ActivityBean in CREATE mode, which onResume turns into the tpl query.
         */
        fun start(context: Context, bean: PriteRixStoreBean) {
            val activityBean = ActivityBean()
            activityBean.mVideoModelType = ActivityBean.MakeVideoModelEnum.CREATE
            activityBean.mVideoModelBean = bean
            context.startActivity(Intent(context, VideoModelMakeActivity::class.java)
                .putExtra("INTENT_KEY_ACTIVITY_BEAN", activityBean))
        }
    }

    private var activityBean: ActivityBean? = null
    private var webView: WebView? = null
    /**
     * Set by the page through isEdit; while true, back at the page's root asks the page instead of
     * closing.
     */
    private var editing = false
    /**
     * Setup runs only on the first onResume of this instance, so returning from other screens
     * keeps the loaded page.
     */
    private var firstResume = true

    /**
     * Which request the next chosen script answers: true for the copywriter, false for the script.
     */
    private var copywriterRequested = false

    var videoModelProxy: VideoModelProxy? = null
    var makeVideoUrl: String? = null
    var buyCardTimeManager: BuyPriteRixTimeManager? = null
    var changeDigitalDialog: ChangeDigitalDialogFragment? = null
    var systemUpgradeDialog: ErrorDialogHelper? = null
    var insertDialog: ConfirmDialog? = null
    /**
     * Created on first use and then shared by every loading step.
     */
    val loadingDialog by lazy { LoadingDialog(this) }
    val digitalList = ArrayList<DigitalBean>()
    var selectedDigitalId: Int? = null
    var selectedDigitalName: String? = null

    private val makeManager by lazy {
        MakeDigitalVideoManager(this, mainLooper, VideoModelMakeActivity::class.java, PermissionRequestCallback(this))
    }

    /**
     * runOnUiThread runs the runnable at once when already on the UI thread and posts it
     * otherwise.
     */
    fun post(runnable: Runnable) {
        runOnUiThread(runnable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_model_make)
        firstResume = true
    }

    override fun onResume() {
        super.onResume()
        if (!firstResume) return
        firstResume = false
        activityBean = intent.getSerializableExtra("INTENT_KEY_ACTIVITY_BEAN") as ActivityBean?
        val user = MediaUtil.getUserInfo()
        // 模板创建传 tpl，编辑传 opus，复制传 source
        val query = when (activityBean?.mVideoModelType) {
            // A missing id in the chosen mode gives a null query. So does a missing ActivityBean,
            // which falls into the template branch.
            ActivityBean.MakeVideoModelEnum.EDIT -> activityBean?.mVideoModelVideoBean?.id?.let { "opus=$it" }
            ActivityBean.MakeVideoModelEnum.COPY -> activityBean?.mVideoModelVideoBean?.id?.let { "source=$it" }
            else -> activityBean?.mVideoModelBean?.id?.let { "tpl=$it" }
        }
        // Without a query or a token the page can't be opened, so the activity closes at once.
        if (query == null || TextUtils.isEmpty(user.userToken)) {
            Log.e(TAG, "intent data or token is null!")
            finish()
            return
        }
        // The token and user ids travel in the query string. systemUpdate is 0 for whitelisted
        // users and 1 otherwise, the same test that shows the upgrade dialog below.
        makeVideoUrl = "https://show.example/appcard/#/app/videoModel?" + query +
                "&token=" + user.userToken + "&userId=" + user.userId + "&corpId=" + user.corpId +
                "&systemUpdate=" + (if (SiScript.isWhitelisted()) 0 else 1)
        webView = findViewById<WebView>(R.id.layout_web_view).also {
            initWebView(it)
            // The client and the JS interface are set before loadUrl, so the first page already
            // sees videoModelProxy.
            it.webViewClient = ModelWebViewClient(this)
            videoModelProxy = VideoModelProxy(this, it, this)
            it.addJavascriptInterface(videoModelProxy!!, JS_PROXY_KEY)
            it.loadUrl(makeVideoUrl!!)
        }
        if (!SiScript.isWhitelisted()) {
            showUpgradeDialog()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // 选中的脚本、在线录音或本地音频回到本页面
        if (intent.hasExtra("INTENT_KEY_SCRIPT_OBJECT")) {
            // The first matching extra wins: a script, then an online recording, then a local
            // audio path.
            val script = intent.getSerializableExtra("INTENT_KEY_SCRIPT_OBJECT") as ScriptHelper.Script
            val json = JSON.toJSONString(script)
            // copywriterRequested was set by the last requestScript or requestCopywriter call, so
            // the script goes back to whichever of the two asked last.
            if (copywriterRequested) videoModelProxy?.responseCopywriter(json) else videoModelProxy?.responseScript(json)
        } else if (intent.hasExtra("TAG_RECORD_ONLINE")) {
            intent.getStringExtra("TAG_RECORD_ONLINE")?.let { sendAudio(it) }
        } else if (intent.hasExtra("audio_path")) {
            // A local file is uploaded first through makeManager, while an online recording is
            // sent to the page as it is.
            intent.getStringExtra("audio_path")?.let { makeManager.uploadAudio(it) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is destroyed after the base class, then dropped so that later calls through
        // webView do nothing.
        webView?.destroy()
        webView = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back walks the page history first; at its root an edited page is asked to confirm.
            if (webView?.canGoBack() == true) {
                webView?.goBack()
                // Returning false without calling super skips the default back handling, so the
                // activity stays open.
                return false
            }
            if (editing) {
                videoModelProxy?.requestExit()
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 系统维护中时提示并退出
     */
    fun showUpgradeDialog() {
        // Created once; later calls reuse the same dialog.
        if (systemUpgradeDialog == null) {
            systemUpgradeDialog = ErrorDialogHelper(this, VideoModelFinishCallback(this), false)
        }
        // With no pending upgrade item, the dialog shows with whatever texts it already has.
        SiScript.pendingUpgradeItem?.let {
            systemUpgradeDialog?.title = it.optionName
            systemUpgradeDialog?.message = it.extend
            systemUpgradeDialog?.confirmText = getString(R.string.tv_know)
            systemUpgradeDialog?.cancelable = false
        }
        systemUpgradeDialog?.show()
    }

    /**
     * Selects the digital human with the given id from digitalList and sends it to the page; with
     * reload the list is fetched again first.
     */
    fun selectDigitalById(id: Int, reload: Boolean) {
        // With reload, the list is fetched again and the rest is left to ModelMakeResultCallback,
        // which is given the id.
        if (reload) {
            loadDigitals(id)
            return
        }
        // An id that is not in digitalList ends here without any answer to the page.
        val bean = digitalList.firstOrNull { it.id == id } ?: return
        selectedDigitalId = bean.id
        // The first scene is the one selected, and its code is what selectedDigitalName holds.
        // Example: robot 7 with scenes s1 and s2 sends robotId 7 and sceneCode s1.
        selectedDigitalName = bean.sceneList?.firstOrNull()?.sceneCode
        videoModelProxy?.responseSelectDigital(buildDigitalJson(bean, bean.sceneList?.firstOrNull()))
        SiScript.refreshNotifies(NotifyEnum.CHANGE_DIGITAL)
    }

    private fun loadDigitals(selectId: Int) {
        if (!loadingDialog.isShowing) loadingDialog.show()
        val json = JSONObject()
        // The request carries sortType 2 and is given 10000 as its last argument. The loading
        // dialog is shown only when it is not already up.
        json["sortType"] = 2
        ApiClient.getInstance().postJson("https://api.example/prompter-manager/robot/train/listMyRobot",
            json.toJSONString(), ModelMakeResultCallback(this, selectId), 10000)
    }

    /**
     * The digital human as the page reads it back: robot id, its name and the chosen scene code.
     */
    fun buildDigitalJson(bean: DigitalBean?, scene: DigitalSceneBean?): String {
        // A null bean or scene leaves its fields null.
        val json = JSONObject()
        json["robotId"] = bean?.id
        json["robotName"] = bean?.name
        json["sceneCode"] = scene?.sceneCode
        return json.toJSONString()
    }

    fun sendAudio(url: String) {
        val json = JSONObject()
        // The page receives an object with a single url field.
        json["url"] = url
        videoModelProxy?.responseAudio(json.toJSONString())
    }

    override fun requestScript(maxDuration: Long) {
        // The flag is set before the picker opens, so onNewIntent knows which response method to
        // call.
        copywriterRequested = false
        makeManager.openSelectScript(true, false)
    }

    override fun requestCopywriter(maxDuration: Long) {
        copywriterRequested = true
        makeManager.openSelectScript(false, false)
    }

    override fun requestAudio(maxDuration: Long) {
        makeManager.openRecordAudio()
    }

    override fun requestSelectDigital(robotId: Int?, sceneCode: String?, template: ArrayList<ChangeDigitalItemBean>?) {
        // The robot and scene the page currently has are kept before the dialog opens.
        selectedDigitalId = robotId
        selectedDigitalName = sceneCode
        // A null template list becomes an empty one, and the same list goes to both the dialog and
        // its listener.
        val items = template ?: ArrayList()
        changeDigitalDialog = ChangeDigitalDialogFragment(VideoModelDigitalListener(this, items), items)
        changeDigitalDialog?.show(supportFragmentManager, "changeDigital")
    }

    override fun requestRenewDigital(id: Int) {
        // Renewing a digital human and buying digital time both open the recharge page.
        startActivity(Intent(this, RechargeActivity::class.java))
    }

    override fun requestChangeBg(path: String?, proportion: String) {
        DigitalBgFragment(BackgroundChangeCallback(this)).apply {
            // The ratio sent by the page is set on the fragment before it is shown.
            aspectRatio = proportion
        }.show(supportFragmentManager, "changeBg")
    }

    override fun requestUploadBgImage(proportion: String) {
        // Uploading a background reuses the change dialog, with no current path.
        requestChangeBg(null, proportion)
    }

    override fun requestBuyDigitalTime() {
        startActivity(Intent(this, RechargeActivity::class.java))
    }

    override fun requestBuyModel(id: Int, name: String) {
        queryTemplate(id)
    }

    override fun requestBuyTemplate(proportion: String) {
        // The template id comes from the launch bean, or 0 when that bean holds no template.
        queryTemplate(activityBean?.mVideoModelBean?.id ?: 0)
    }

    /**
     * 查询模板详情，结果由 CardInfoCallback 弹出购买框
     */
    private fun queryTemplate(id: Int) {
        // The purchase manager is created on the first query and kept for later ones.
        if (buyCardTimeManager == null) {
            buyCardTimeManager = BuyPriteRixTimeManager(this, mainLooper, TemplateBuyCallback(this))
        }
        ApiClient.getInstance().get("https://show.example/digital-api/robot/queryThemeDetailsById?id=" + id +
                "&corpId=" + MediaUtil.getUserInfo().corpId, CardInfoCallback(this))
    }

    override fun exit(type: Int) {
        // Listeners are notified of DIGITAL_VIDEO for every exit type.
        SiScript.refreshNotifies(NotifyEnum.DIGITAL_VIDEO)
        // 1 回到视频列表
        if (type == 1) {
            val intent = Intent(this, MainActivity::class.java)
            // CLEAR_TOP brings back the existing main page and closes what is above it;
            // INTENT_KEY_NEED_JUMP_TO_MAIN carries 10 to that page.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 10)
            startActivity(intent)
        }
        // The page closes whatever the type.
        finish()
    }

    override fun isEdit(edit: Boolean) {
        editing = edit
    }
}
