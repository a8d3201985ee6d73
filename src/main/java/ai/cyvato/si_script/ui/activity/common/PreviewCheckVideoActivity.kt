/*
 * Previews a recorded check video and lets the user either give up or submit it. Giving up returns
 * to the recording screen and deletes the local check video. Submitting first checks the
 * whitelist, and a failed check shows a blocking upgrade dialog. Otherwise it requests an
 * idempotency sequence, then either uploads straight away (retry after failed training) or enters
 * a purchase flow through the two manager objects. uploadToOss stores the remote URLs of both
 * videos, and submit sends those URLs with the stored sequence, so submit only carries real values
 * after both steps have run.
 */
package ai.cyvato.si_script.ui.activity.common

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum
import ai.cyvato.si_script.bean.fenrotec.MakeDigitalByVideoBean
import ai.cyvato.si_script.bean.common.BatchOssOptBean
import ai.cyvato.si_script.bean.common.NetworkMedia
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum
import ai.cyvato.si_script.common.video2.RecordCheckVideoActivity
import ai.cyvato.si_script.manager.BuyDigitalManager
import ai.cyvato.si_script.ui.activity.main.MainActivity
import ai.cyvato.si_script.ui.view.GeneralTitleLayout
import ai.cyvato.si_script.utils.VideoPlayerUtil

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import app.callback.DigitalPurchaseHelper
import app.callback.HttpClient
import app.dialog.ErrorDialogHelper
import app.dialog.LoadingDialog
import app.login.util.TouchUtil
import app.ui.callback.DismissDialogListener
import app.ui.callback.DigitalBuyCallback
import app.ui.callback.HighDigitalCallback
import app.ui.callback.PreviewUploadListener
import app.ui.callback.PreviewCheckCallback
import app.ui.callback.SubmitOnSuccessListener

import com.alibaba.fastjson.JSONObject

import app.media.MediaUtil as AppUtils

import java.io.File

class PreviewCheckVideoActivity : BaseActivity() {
    /**
     * 播放器
     */
    private var videoPlayer: VideoPlayerUtil? = null
    /**
     * Remote URL of the check video. uploadToOss sets it to the check path itself when that path
     * already starts with "http", or to the URL of the upload built for it; submit sends it as
     * compareVideoUrl.
     */
    private var compareVideoUrl: String = ""

    /**
     * 训练视频地址
     */
    private var uploadVideoUrl: String = ""

    /**
     * 请求id
     */
    var sequence: String? = null

    /**
     * 最后操作的标识
     */
    var lastCode: String? = null
    /**
     * Guards onResume so views, player and managers are built once. It stays true if onResume
     * finishes early because no bean was passed.
     */
    private var needInit = true

    /**
     * 数字人管理bean
     */
    var makeDigitalBean: MakeDigitalByVideoBean? = null
    /**
     * 购买数字人
     */
    var buyDigitalManager: BuyDigitalManager? = null
    /**
     * 购买声音克隆
     */
    var aldaTorManager: DigitalPurchaseHelper? = null

    /**
     * 系统升级
     */
    var systemUpgradeDialog: ErrorDialogHelper? = null

    /**
     * Lazy, so the dialog is only created on the first submit, once mContext is available.
     */
    val loadingDialog by lazy {
        LoadingDialog(mContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_preview_check_video)
        needInit = true
    }

    /**
     * Back and soft-left are consumed and routed to giveUp. The default back handling would finish
     * without reopening the recorder or deleting the check video.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_SOFT_LEFT -> {
                giveUp()
                return true
            }
        }

        return super.onKeyUp(keyCode, event)
    }

    override fun onResume() {
        super.onResume()

        // Later resumes, for example after a purchase dialog or the upload screen, skip setup so
        // the player and managers are not rebuilt.
        if (!needInit) {
            return
        }

        var intent = intent
        // The extra only replaces the bean when present, so a missing extra leaves any existing
        // bean untouched.
        if (intent != null && intent.hasExtra("INTENT_MAKE_DIGITAL_BY_VIDEO")) {
            makeDigitalBean = intent.getSerializableExtra("INTENT_MAKE_DIGITAL_BY_VIDEO") as MakeDigitalByVideoBean
        }

        if (makeDigitalBean == null) {
            finish()
            return
        }

        findViewById<TextView>(R.id.tv_give_up)?.setOnClickListener(::onClick)
        findViewById<TextView>(R.id.tv_submit)?.setOnClickListener(::onClick)
        findViewById<LinearLayout>(R.id.layout_bottom)?.setOnClickListener(::onClick)
        // The title bar's click also gives up, matching the back key and the give-up button.
        findViewById<GeneralTitleLayout>(R.id.layout_title).setClickListener(::giveUp)

        // 播放预览视频
        val player = VideoPlayerUtil(mContext, Looper.getMainLooper(), lifecycle, false)
        videoPlayer = player
        player.playerView = findViewById(R.id.ttv_video)
        player.path = makeDigitalBean?.checkVideoPath
        player.playButton = findViewById(R.id.view_pause)
        player.coverView = findViewById(R.id.iv_play)
        player.positionText = findViewById(R.id.tv_cur_time)
        player.setupPlayer(null)

        // 购买数字人
        buyDigitalManager = BuyDigitalManager(mContext, findViewById(R.id.tv_give_up), BuyDigitalManager.Scene.UPLOAD_OSS_IN_PLAY, DigitalBuyCallback(this))
        buyDigitalManager?.highListener = HighDigitalCallback(this)

        // 声音克隆
        aldaTorManager = DigitalPurchaseHelper(
            mContext,
            findViewById(R.id.layout_title),
            makeDigitalBean!!.digitalPkg,
            PreviewUploadListener(this)
        )
        // Links the purchase helper to the same buy manager that the submit path uses for other
        // package levels.
        aldaTorManager?.buyDigitalManager = buyDigitalManager

        needInit = false
    }

    /**
     * [Activity.onWindowFocusChanged]
     * @param hasFocus true窗口获取焦点，否则没获焦
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Pauses playback whenever another window, such as a dialog, takes focus.
        if (!hasFocus) {
            videoPlayer?.pause2()
        }
    }

    /**
     * 放弃返回
     */
    private fun giveUp() {
        // The bean is passed back so the recording screen can record again with the same settings.
        var intent = Intent(mContext, RecordCheckVideoActivity::class.java)
        intent.putExtra("INTENT_MAKE_DIGITAL_BY_VIDEO", makeDigitalBean)
        startActivity(intent)
        finish()

        val bundle = makeDigitalBean
        if (bundle != null) {
            Log.d(TAG, "delete ${bundle.checkVideoPath}")
            // Deletes the file after the recorder is started. File.delete returns false without
            // throwing when the path is not a local file.
            File(bundle.checkVideoPath).delete()
        }
    }

    /**
     * 检查幂等
     */
    private fun checkIdempotent(callback: () -> Unit) {
        // When lastCode is set, it is added as the sequence parameter; otherwise only the prefix
        // is sent.
        val url = if (lastCode != null)
            "https://api.example/prompter-manager/tool/idempotent?prefix=uploadVideoIssue.commit" + "&sequence=$lastCode"
        else
            "https://api.example/prompter-manager/tool/idempotent?prefix=uploadVideoIssue.commit"
        // The callback runs only on a 200 response, after sequence has been stored.
        HttpClient.getInstance().get(url, SubmitResponseCallback(callback))
    }

    ///////////////////////////////////////////////////////////////////
    ////                        点击事件监听
    ///////////////////////////////////////////////////////////////////

    private fun onClick(view: View) {
        // A click is handled only when TouchUtil.isFastClick() returns true; otherwise it is
        // ignored.
        if (TouchUtil.isFastClick()) {
            when (view.id) {
                R.id.tv_give_up -> {
                    giveUp()
                }

                R.id.tv_submit -> {
                    videoPlayer?.pause2()

                    // 系统升级
                    var canUpgrade = SiScript.isWhitelisted()
                    // A non-whitelisted user gets a non-cancelable dialog and the submit stops
                    // here. The dialog is dismissed and reused instead of stacking a second one.
                    if (!canUpgrade) {
                        // 必须升级，无法进行下一步操作
                        systemUpgradeDialog?.dismiss()
                        if (systemUpgradeDialog == null) {
                            systemUpgradeDialog = ErrorDialogHelper(mContext, DismissDialogListener(this), false)
                        }

                        val upgradeInfoItem = SiScript.pendingUpgradeItem
                        // Without a pending upgrade item, the dialog keeps whatever title and
                        // message it already had.
                        if (upgradeInfoItem != null) {
                            systemUpgradeDialog?.let {
                                it.title = upgradeInfoItem.optionName
                                it.message = upgradeInfoItem.extend
                                it.confirmText = mContext.getString(R.string.tv_know)
                                it.cancelable = false
                            }
                        }

                        systemUpgradeDialog?.show()
                        return
                    }

                    // 先检查幂等
                    if (isFailTrainRetry()) {
                        // A retry skips purchasing and uploads as soon as the idempotency check
                        // passes.
                        checkIdempotent {
                            post(Runnable { uploadToOss() })
                        }
                    } else {
                        checkIdempotent {
                            // Posted through a view so the work runs on the main thread, whatever
                            // thread the HTTP response arrives on.
                            post(Runnable {
                            // HIGH2 packages start the custom figure flow; every other level goes
                            // to checkBuy. isFailTrainRetry() is always false in this branch.
                            if (DigitalTypeEnum.getDigitalTypeEnum(makeDigitalBean!!.digitalPkg.packageLevel) == DigitalTypeEnum.HIGH2) {
                                aldaTorManager?.run {
                                    startCustom(HighDigitalCustomTypeEnum.FIGURE)
                                }
                            } else {
                                buyDigitalManager?.checkBuy(DigitalTypeEnum.getDigitalTypeEnum(makeDigitalBean!!.digitalPkg.packageLevel), isFailTrainRetry())
                            }
                            })
                        }
                    }
                }
            }
        }
    }

    /**
     * 在主线程执行
     */
    fun post(runnable: Runnable) {
        // If the view is not found, the runnable is silently dropped.
        findViewById<TextView>(R.id.tv_give_up)?.post(runnable)
    }

    /**
     * 是否为训练失败后的重试
     */
    fun isFailTrainRetry(): Boolean {
        // Retry is decided only by a non-null originId. It throws if no bean is set.
        return makeDigitalBean!!.originId != null
    }

    /**
     * 上传训练视频和校验视频
     */
    fun uploadToOss() {
        val bean = makeDigitalBean ?: return
        val optBean = BatchOssOptBean()
        optBean.mShowDialog = true
        optBean.mCenterTitle = getString(R.string.tv_uploading)
        optBean.mCenterContent = getString(R.string.tip_upload)
        optBean.mErrorTitle = getString(R.string.tv_recording_back_title)
        optBean.mErrorContent = getString(R.string.tv_upload_fail)
        optBean.mErrorBtnStr = getString(R.string.tv_i_see)
        optBean.mNetworkMedia = ArrayList()
        // A path starting with "http" is already remote, so it is reused without uploading. A
        // local file is queued and its length is added to mTotalSize. For example, local train and
        // check files of 10 MB and 5 MB give two media and add 15 MB. Two remote paths leave the
        // list empty.
        if (!bean.trainVideoPath.startsWith("http")) {
            val file = File(bean.trainVideoPath)
            val media: NetworkMedia = NetworkMedia.buildUploadDigitalByVideo(AppUtils.getUserInfo().userId, bean.trainVideoPath, "train")
            optBean.mNetworkMedia.add(media)
            optBean.mTotalSize = file.length() + optBean.mTotalSize
            // The URL is known as soon as the upload is built, before any bytes are sent.
            uploadVideoUrl = media.url
        } else {
            uploadVideoUrl = bean.trainVideoPath
        }
        if (!bean.checkVideoPath.startsWith("http")) {
            val file = File(bean.checkVideoPath)
            val media: NetworkMedia = NetworkMedia.buildUploadDigitalByVideo(AppUtils.getUserInfo().userId, bean.checkVideoPath, "check")
            optBean.mNetworkMedia.add(media)
            optBean.mTotalSize = file.length() + optBean.mTotalSize
            compareVideoUrl = media.url
        } else {
            compareVideoUrl = bean.checkVideoPath
        }
        optBean.mOssKey = AppUtils.ossKey
        optBean.mOssSecret = AppUtils.ossSecret
        optBean.mNotifyTitle = getString(R.string.tv_upload_video)
        optBean.mNotifyContent = ""
        // The listener receives both the upload options and this activity.
        SiScript.instance.startBatchUpload(mContext, SubmitOnSuccessListener(optBean, this), optBean)
    }

    /**
     * 提交上传结果
     */
    fun submit(bean: BatchOssOptBean) {
        loadingDialog.show()
        val json = JSONObject()
        json["compareVideoUrl"] = compareVideoUrl
        // id is sent only on a retry, converted with toInt.
        makeDigitalBean?.originId?.let {
            json["id"] = it.toInt()
        }
        json["name"] = makeDigitalBean?.name
        // The package id must come from the same source the purchase used: the helper's figure set
        // meal for HIGH2, otherwise the count package id.
        if (DigitalTypeEnum.getDigitalTypeEnum(makeDigitalBean!!.digitalPkg.packageLevel) == DigitalTypeEnum.HIGH2) {
            json["packageId"] = aldaTorManager!!.getSetMeal(HighDigitalCustomTypeEnum.FIGURE).setMealId
        } else {
            json["packageId"] = makeDigitalBean?.digitalPkg?.countPackageId
        }
        json["uploadVideoUrl"] = uploadVideoUrl
        // sequence comes from the earlier idempotency response. PreviewCheckCallback handles the
        // reply.
        HttpClient.getInstance().post(
            "https://api.example/prompter-manager/uploadVideoIssue/commit?sequence=$sequence",
            json.toJSONString(),
            PreviewCheckCallback(this),
            20000
        )
    }

    /**
     * 提交成功，回到首页
     */
    fun success() {
        AppUtils.showToast(getString(R.string.tv_check_video_submit_success))
        val intent = Intent(mContext, MainActivity::class.java)
        // CLEAR_TOP removes the activities above an existing MainActivity in the task, including
        // this one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 3)
        startActivity(intent)
    }

    /**
     * 检查http回复
     */
    private inner class SubmitResponseCallback(
        private val callback: () -> Unit
    ) : ApiCallback() {
        override fun onSuccess(json: JSONObject?) {
            if (json == null) {
                return
            }
            try {
                // A missing code or msg leaves null in a non-null Kotlin variable. That throws,
                // the catch block takes it, and the flow stops with no message shown.
                val code: Int = json.getInteger("code")
                val data = json.getString("data")
                val msg: String = json.getString("msg")
                if (200 == code) {
                    sequence = data
                    callback.invoke()
                } else {
                    // On a non-200 code the server message is shown on the main thread and the
                    // callback is skipped, so the submit goes no further.
                    post(ShowMessageTask(msg))
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /** 提示消息 */
        private inner class ShowMessageTask(val message: String) : Runnable {
            override fun run() {
                AppUtils.showToast(message)
            }
        }
    }
}
