/*
 * Opens the make-video screen for one of the user's trained digital humans, chosen by id.
 * loadRobotList shows a loading dialog and posts a listMyRobot request with sortType 2.
 * ListMyRobotCallback filters the reply, finds the entry with the matching id, wraps it in a
 * RecordScriptBean and posts a task that starts the activity. Every callback path posts a runnable
 * through mHandler on the main looper that dismisses the loading dialog.
 */
package ai.cyvato.si_script.manager

import ai.cyvato.si_script.bean.common.RecordScriptBean
import ai.cyvato.si_script.bean.common.RecordScriptTypeEnum
import ai.cyvato.si_script.bean.digital.bean.DigitalBean
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity
import ai.cyvato.si_script.ui.dialog.ExchangeDialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.callback.HttpClient
import app.dialog.LoadingDialog
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.ExchangeTipDialog
import com.alibaba.fastjson.JSONObject
import app.json.JsonParser

class PririRoManager(
    @JvmField val mContext: Context,
    val listener: PririRoCallback?
) {
    val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private val mLoadingDialog: LoadingDialog by lazy { LoadingDialog(mContext) }

    var robotList: ConfirmDialog? = null
    /**
     * The spinner shown here is dismissed by whichever of the four callback methods runs. id is
     * kept in the callback and matched against DigitalBean.id in the reply.
     */
    fun loadRobotList(id: Int) {
        if (!mLoadingDialog.isShowing) {
            mLoadingDialog.show()
        }

        val param = JSONObject()
        param["sortType"] = 2
        HttpClient.getInstance().postJson(
            "https://api.example/guiyu-prompter-manager/robot/train/listMyRobot", param.toJSONString(),
            ListMyRobotCallback(id), 10000
        )
    }

    private inner class ListMyRobotCallback(private val id: Int) : HttpClient.HttpCallback() {
        /**
         * A null obj skips the search, but the finally block still posts the dismiss, so the
         * spinner closes alike on a match, a miss or a parse error.
         */
        override fun onSuccess(obj: JSONObject?) {
            try {
                obj?.let {
                    try {
                        // DigitalBean.filter is applied with true before matching, so an entry it
                        // drops can never match id.
                        val list =
                            DigitalBean.filter(
                                JsonParser.parseArray(obj.getString("data"), DigitalBean::class.java),
                                true
                            )

                        // 按 id 匹配数字人并跳转
                        var find: DigitalBean? = null
                        for (bean in list) {
                            if (bean == null) {
                                continue
                            }
                            // The first bean with the id wins, and later ones with the same id are
                            // ignored.
                            if (bean.id == id) {
                                find = bean
                                break
                            }
                        }

                        // When no id matches, no activity is started.
                        if (find == null) return@let
                        val intent =
                            Intent(mContext, UseDigitalMakeVideoActivity::class.java)
                        // The bean travels as an extra under this key, wrapped with a null second
                        // argument and type NULL.
                        intent.putExtra(
                            "INTENT_KEY_DIGITAL_RECORD_BEAN",
                            RecordScriptBean(find, null, RecordScriptTypeEnum.NULL)
                        )
                        // Posted so startActivity runs on the main looper.
                        mHandler.post(StartActivityTask(intent))
                    } catch (e: Exception) {
                        // 异常捕获
                        e.printStackTrace()
                    }
                }
            } finally {
                mHandler.post(DismissLoadingOnFinish())
            }
        }

        override fun onFailure(msg: String?) {
            mHandler.post(DismissLoadingOnError())
        }

        override fun onAuthError(obj: JSONObject?) {
            mHandler.post(DismissLoadingOnFailure())
        }

        override fun onUpdateRequired(obj: JSONObject?) {
            mHandler.post(DismissLoadingOnException())
        }

        /**
         * All four dismiss runnables do the same thing, and each callback path posts its own one.
         */
        inner class DismissLoadingOnFinish : Runnable {
            override fun run() {
                mLoadingDialog.dismiss()
            }
        }

        inner class DismissLoadingOnException : Runnable {
            override fun run() {
                mLoadingDialog.dismiss()
            }
        }

        inner class DismissLoadingOnError : Runnable {
            override fun run() {
                mLoadingDialog.dismiss()
            }
        }

        inner class DismissLoadingOnFailure : Runnable {
            override fun run() {
                mLoadingDialog.dismiss()
            }
        }

        /**
         * On Android, starting an activity from a non-Activity context without
         * FLAG_ACTIVITY_NEW_TASK fails, so mContext needs to be an Activity here.
         */
        inner class StartActivityTask(private val intent: Intent) : Runnable {
            override fun run() {
                mContext.startActivity(intent)
            }
        }
    }


    @JvmField var secondaryPanel: ConfirmDialog? = null

    var exchangeDialog: ExchangeDialog? = null

    @JvmField var purchaseDialog: ExchangeTipDialog? = null

    /**
     * A second lazy spinner, separate from mLoadingDialog, so dismissing one leaves the other as
     * it is.
     */
    val progressDialog: LoadingDialog by lazy { LoadingDialog(mContext) }

    interface PririRoCallback {
        fun onPurchaseSuccess()
    }
}
