/*
 * Runs the main page's startup checks: it loads the upgrade dictionary and base config into
 * SiScript's static fields, checks whether the user qualifies for the new-user offer, and shows
 * the upgrade and new-user dialogs. HTTP replies are handed to the main looper through
 * mainHandler, as RefreshOnStatusTask or LoginResultTask runnables or as lambdas. These call back
 * into the page through callback cast to MainGuideCallback. Each dialog is built on first use and
 * kept in a field, so later calls only show it again. A lifecycle observer added at construction
 * sets destroyed on ON_DESTROY, and after that showNewUserDialog no longer shows its dialog.
 */
package ai.cyvato.si_script.manager

import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.account.RechargeBean
import ai.cyvato.si_script.bean.login.LoginBean
import ai.cyvato.si_script.bean.main.BaseConfigBean
import ai.cyvato.si_script.bean.main.BaseConfigItemBean
import ai.cyvato.si_script.bean.main.SystemUpgradeBean
import ai.cyvato.si_script.bean.main.UpgradeAppBean
import android.Manifest
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.callback.HttpClient
import app.callback.RechargeListRequest
import app.callback.WxPayCallback
import app.dialog.ErrorDialogHelper
import app.dialog.LoadingDialog
import app.dialog.NewUserDialog
import app.dialog.UpgradeDialog
import app.main.listener.MainGuideCallback
import app.push.AnalysisUtils
import com.alibaba.fastjson.JSONObject
import app.media.MediaUtil
import java.text.SimpleDateFormat
import app.json.JsonParser
import app.json.util.JsonUtil as TypeConverter

/**
 * context backs every dialog and analytics event here. mLifecycle is read only in init to register
 * the destroy observer. callback may be null, and each use either null-checks it or goes through a
 * safe call.
 */
class MainPageUtil(
    @JvmField val context: Context,
    private val mLifecycle: Lifecycle,
    @JvmField val callback: MainPageCallback?
) {

    /**
     * Built on first access and bound to the main looper, so posted tasks touch views and dialogs
     * on the UI thread. getHandler exposes it to static callers.
     */
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Shared spinner that the new-user confirm shows before requesting the plan list. Because it
     * is lazy, it uses the context given at construction.
     */
    val loadingDialog: LoadingDialog by lazy { LoadingDialog(context) }

    val logTag = "MainPageUtil"

    /**
     * 系统配置
     */
    fun loadSystemConfig() {
        // 查询系统配置
        HttpClient.getInstance().get(
            "https://api.example/config-server/dictionary/getDictByName?dictName=\u670d\u52a1\u5347\u7ea7",
            object : HttpClient.HttpCallback() {
                override fun onFailure(s: String?) {
                    // A failed request still calls updateUpgradeTip, so the page goes on without
                    // this config.
                    mainHandler.post { (callback as MainGuideCallback?)?.updateUpgradeTip() }
                }

                // Handles the upgrade dictionary reply, routing each child option by its
                // optionValue. When several options share one kind, each overwrites the last, so
                // the last one in the list wins.
                override fun onSuccess(obj: JSONObject?) {
                    Log.d(logTag, "queryBaseConfig")
                    try {
                        // Only code 0 is parsed. Any other code posts status 2, which also calls
                        // updateUpgradeTip. With code 0, updateUpgradeTip runs once for each
                        // scrollbar or switch item, and not at all when neither is present.
                        if (null != obj && TypeConverter.toInteger(obj["code"]) == 0) {
                            val bean = JsonParser.parseObject(obj.getString("data"), SystemUpgradeBean::class.java)
                            // Both items are reset before the loop, so an option missing from this
                            // reply does not linger from an earlier load. If parsing throws first,
                            // they keep their old values.
                            SiScript.upgradeItem = null
                            SiScript.pendingUpgradeItem = null

                            val list = bean?.childOption
                            if (null != list) {
                                for (item in list) {
                                    val type = item.optionValue
                                    // Options without an optionValue are skipped, and values not
                                    // listed below fall through the when unchanged.
                                    if (null == type) {
                                        continue
                                    }
                                    when (type) {
                                        "scrollbar" -> {
                                            // The item is stored before the task is posted, so it
                                            // is already set when the posted task runs.
                                            SiScript.upgradeItem = item
                                            mainHandler.post(
                                                RefreshOnStatusTask(0)
                                            )
                                        }

                                        "notice" -> SiScript.pendingUpgradeItem = item
                                        "switch" -> {
                                            // pending is true only when extend is exactly "1".
                                            // Null, "0" or any other text gives false.
                                            SiScript.pending = "1" == item.extend
                                            mainHandler.post(
                                                RefreshOnStatusTask(1)
                                            )
                                        }

                                        "testPhone" -> {
                                            // The whitelist is cleared first, so each testPhone
                                            // option replaces it. If extend does not parse as a
                                            // string array, the exception is swallowed and the
                                            // list stays empty.
                                            SiScript.whitelist.clear()
                                            try {
                                                for (phone in JsonParser.parseArray(item.extend,
                                                    String::class.java)) {
                                                    // Null and empty entries are dropped.
                                                    if (TextUtils.isEmpty(phone)) {
                                                        continue
                                                    }
                                                    SiScript.whitelist.add(phone)
                                                }
                                            } catch (_: Exception) {
                                            }
                                        }

                                        "systemUpdate" -> {
                                            // allowAll is true only when extend is exactly "0".
                                            // For example, "1" or null gives false.
                                            val allowAll = "0" == item.extend
                                            if (SiScript.allowAll != allowAll) {
                                                SiScript.allowAll = allowAll
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // 加载失败
                            mainHandler.post(
                                RefreshOnStatusTask(2)
                            )
                        }
                    } catch (e: Exception) {
                        // 异常捕获
                        e.printStackTrace()
                    }
                }

                // Auth errors and forced-update replies are ignored for this request, so
                // updateUpgradeTip is not called for them.
                override fun onAuthError(obj: JSONObject?) {
                }

                override fun onUpdateRequired(obj: JSONObject?) {
                }
            })

        // 查询基础配置
        HttpClient.getInstance().get(
            "https://api.example/guiyu-prompter-manager/baseConfig/get?namespace=base-config",
            object : HttpClient.HttpCallback() {
                // Only a code-0 reply with a non-null cdnUrl changes SiScript.tag. Any other reply
                // or a parse error keeps the previous value, and this handler posts nothing to the
                // page.
                override fun onSuccess(rst: JSONObject) {
                    try {
                        Log.i(logTag, "onResult: $rst")
                        val code = TypeConverter.toInteger(rst["code"])
                        if (code == 0) {
                            val bean = JsonParser.parseObject(
                                rst.getString("data"),
                                BaseConfigBean::class.java
                            )
                            if (bean != null) {
                                if (null != bean.cdnUrl) {
                                    // tag takes the configValue of the cdnUrl item as is, even
                                    // when that value is null.
                                    SiScript.tag = bean.cdnUrl.configValue
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onAuthError(obj: JSONObject?) {
                }

                override fun onUpdateRequired(obj: JSONObject?) {
                }
            }
        )
    }

    /**
     * 新用户检查
     */
    fun checkNewUser() {
        // Code 0 posts LoginResultTask with the parsed LoginBean, and any other code posts it with
        // the server msg. Failure and parse errors call onGuideDismissed directly, while
        // onAuthError and onUpdateRequired post nothing.
        HttpClient.getInstance().get(
            "https://api.example/guiyu-prompter-manager/user/newUserCheck",
            object : HttpClient.HttpCallback() {
                override fun onFailure(msg: String) {
                    mainHandler.post { (callback as MainGuideCallback?)?.onGuideDismissed() }
                }

                override fun onSuccess(rst: JSONObject) {
                    try {
                        val code = TypeConverter.toInteger(rst["code"])
                        val msg = rst.getString("msg")
                        if (code == 0) {
                            val data = rst.getString("data")

                            val bean = JsonParser.parseObject(data, LoginBean::class.java)
                            mainHandler.post(LoginResultTask(0, bean))
                        } else {
                            mainHandler.post(LoginResultTask(1, msg))
                        }
                    } catch (e: Exception) {
                        // 异常捕获
                        e.printStackTrace()

                        // A parse failure still calls onGuideDismissed, so the guide flow goes
                        // on.
                        mainHandler.post { (callback as MainGuideCallback?)?.onGuideDismissed() }
                    }
                }

                override fun onAuthError(obj: JSONObject?) {
                }

                override fun onUpdateRequired(obj: JSONObject?) {
                }
            })
    }

    /**
     * data holds a LoginBean when code is 0 and a message string otherwise, so the cast in run
     * depends on code. The task runs on the main looper via mainHandler.
     */
    private inner class LoginResultTask internal constructor(
        private val code: Int,
        private val data: Any?
    ) : Runnable {

        override fun run() {
            // The server msg is shown as a toast and the guide flow moves on.
            if (code != 0) {
                MediaUtil.showToast(data as String?)
                (callback as MainGuideCallback?)?.onGuideDismissed()
            } else {
                // The dialog is offered only when isNewRegisterUser is 1, purchasedNewUserPackage
                // is 0 and noPaymentOrder is 1. Any other combination calls onGuideDismissed.
                newUserDialog?.dismiss()
                (callback as MainGuideCallback?)?.activity?.layoutNewUserActivity?.visibility = View.GONE

                // 判断是否是新用户
                if (1 == (data as LoginBean).isNewRegisterUser &&
                    0 == data.purchasedNewUserPackage &&
                    1 == data.noPaymentOrder
                ) {
                    // 是新用户弹框
                    val format = SimpleDateFormat("yyyy-MM-dd")
                    // Today's date in the default time zone, formatted as yyyy-MM-dd and compared
                    // as text with the stored day.
                    val currentData = format.format(System.currentTimeMillis())
                    // This local data shadows the task's data field, so from here on it is the
                    // stored day string, not the LoginBean. The key is the user id followed by a
                    // fixed suffix: user id 42 gives "42new_user_activity_dialog".
                    val data = SiScript.getDeviceSharedPreferences()
                        .getString(
                            MediaUtil.getUserInfo().userId + "new_user_activity_dialog",
                            ""
                        )
                    // The day is saved before the dialog is shown, so a second check on the same
                    // day goes to onVisibilityChanged(false).
                    if (data != currentData) {
                        // apply updates the in-memory preferences at once and writes them to disk
                        // later, so a check soon after this already sees today's date.
                        SiScript.getDeviceSharedPreferences().edit()
                            .putString(
                                MediaUtil.getUserInfo().userId + "new_user_activity_dialog",
                                format.format(System.currentTimeMillis())
                            ).apply()
                        showNewUserDialog()
                    } else {
                        callback?.onVisibilityChanged(false)
                    }
                } else {
                    callback?.onGuideDismissed()
                }
            }
        }
    }

    /**
     * code records which reply caused the refresh: 0 for scrollbar, 1 for switch and 2 for a
     * non-zero reply. Any other value does nothing.
     */
    private inner class RefreshOnStatusTask internal constructor(
        private val code: Int
    ) : Runnable {

        override fun run() {
            when (code) {
                // All three status codes lead to the same updateUpgradeTip call.
                0, 1, 2 -> (callback as MainGuideCallback?)?.updateUpgradeTip()
            }
        }
    }

    /**
     * 升级页面
     */
    @JvmField
    internal var upgradeDialog: UpgradeDialog? = null

    /**
     * The dialog is built only on the first call, and later calls reuse it with the first call's
     * itemBean and bean, ignoring new arguments. It is shown only when it is not already showing.
     */
    fun showUpgradeDialog(
        itemBean: BaseConfigItemBean,
        bean: UpgradeAppBean
    ) {
        if (upgradeDialog == null) {
            var channelUrl: String? = null
            // Picks the url of the last path whose flavor contains "qh360". With no match,
            // channelUrl stays null and is passed to the dialog as null.
            bean.path?.forEach {
                if (it != null && it.flavor?.contains("qh360") == true) {
                    channelUrl = it.url
                }
            }
            // The boolean argument is true unless forceUpdate is exactly 1, so 0 or null gives
            // true and 1 gives false.
            upgradeDialog = UpgradeDialog(
                context,
                channelUrl,
                itemBean.configValue,
                bean.updateContent,
                bean.forceUpdate == null || 1 != bean.forceUpdate,
                object : UpgradeDialog.UpgradeListener {
                    // Requests write-storage permission through the activity, using request code
                    // 10.
                    override fun onConfirm() {
                        val mainPageCallback = callback as MainGuideCallback?
                        mainPageCallback?.activity?.requestPermission(
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            10
                        )
                    }

                    // Dismissing the upgrade dialog lets the activity go on with beginLoad.
                    override fun onDismiss() {
                        (callback as MainGuideCallback?)?.activity?.beginLoad()
                    }
                }
            )
        }
        if (upgradeDialog?.isShowing == false) {
            upgradeDialog?.show()
        }
    }


    @JvmField
    var pendingDialog: ErrorDialogHelper? = null

    @JvmField
    var activityDialog: ErrorDialogHelper? = null

    /**
     * 新人活动微信支付的订单号，支付失败或取消时用来取消订单
     */
    @JvmField
    var orderNum: String? = null

    /**
     * 新人活动弹窗
     */
    @JvmField
    var newUserDialog: NewUserDialog? = null


    /**
     * The dialog is built on the first call and reused after that. It is shown only before
     * ON_DESTROY and only when not already showing, and the new-user banner layout is hidden
     * whenever callback is non-null.
     */
    fun showNewUserDialog() {
        if (newUserDialog == null) {
            newUserDialog =
                NewUserDialog(
                    context,
                    object : NewUserDialog.NewUserDialogCallback {
                        // Confirm logs the click event, shows the shared spinner and requests the
                        // new-user plan list, handing this MainPageUtil to RechargeListRequest.
                        override fun onConfirm() {
                            AnalysisUtils.onEvent(
                                context,
                                "new_user_activity_click_get"
                            )
                            // The isShowing check keeps a second tap during the request from
                            // calling show again.
                            if (!loadingDialog.isShowing) {
                                loadingDialog.show()
                            }
                            HttpClient.getInstance()
                                .get(
                                    "https://api.example/guiyu-prompter-manager/diamondPlan/getDiamondPlanList?type=2&tag=10001",
                                    RechargeListRequest(this@MainPageUtil)
                                )
                        }

                        // Closing hides the dialog, tells the page the offer is no longer visible
                        // and logs the pop event.
                        override fun onClose() {
                            newUserDialog?.dismiss()
                            (callback as MainGuideCallback?)?.onVisibilityChanged(false)
                            AnalysisUtils.onEvent(context, "new_user_activity_pop")
                        }
                    },
                    false
                )
        }

        if (!destroyed && newUserDialog?.isShowing == false){
            newUserDialog?.show()
        }

        if (null != callback) {
            (callback as MainGuideCallback).activity.layoutNewUserActivity.visibility = View.GONE
        }

    }

    /**
     * Only the ON_DESTROY observer sets this, and nothing resets it, so once destroyed this
     * instance never shows the new-user dialog again.
     */
    private var destroyed = false

    /**
     * The ON_PAUSE and ON_RESUME handlers are empty, so only ON_DESTROY has an effect.
     */
    init {
        mLifecycle.addObserver(object :
                LifecycleObserver {

                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                private fun pause() {
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                private fun resume() {
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                private fun destroy() {
                    destroyed = true
                }
            })
    }

    /**
     * The code here casts callback to MainGuideCallback to reach the activity, so the object
     * passed in must also be a MainGuideCallback or those casts fail.
     */
    interface MainPageCallback {
        fun onVisibilityChanged(visible: Boolean)
        fun onGuideDismissed()
        fun updateUpgradeTip()
    }

    companion object {
        /**
         * Lets static code reach an instance's main-looper handler.
         */
        @JvmStatic
        fun getHandler(util: MainPageUtil): Handler {
            return util.mainHandler
        }

        /**
         * Posts a WeChat app order whose JSON body holds cardId from bean.id and the appId. The
         * reply goes to a WxPayCallback that holds mainPage.
         */
        @JvmStatic
        fun createWxOrder(mainPage: MainPageUtil, bean: RechargeBean) {
            val json = JSONObject()
            json["cardId"] = bean.id
            json["appId"] = "YOUR_WECHAT_APP_ID"
            HttpClient.getInstance().postJson(
                "https://api.example/prompter-manager/pay/wxAppCreateOrder",
                json.toJSONString(),
                WxPayCallback(mainPage),
                -1
            )
        }
    }
}
