/*
 * Plays a finished video passed in through an intent extra and lets the user save it to the
 * gallery or share it. onResume does all setup once: it reads the bean, derives the playback url
 * and shareId, configures VideoPlayerUtil with its views, wires the click and touch listeners, and
 * posts a detail query for the video. Both buttons request storage permission with a type code,
 * and permissionsGet branches on that code. Type 1 saves the video by downloading or inserting it,
 * and any other type opens the quick-share dialog. Losing window focus pauses playback.
 */
package ai.cyvato.si_script.ui.activity.card

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.card.PriteRixVideoBean
import ai.cyvato.si_script.bean.common.BatchOssOptBean
import ai.cyvato.si_script.bean.common.PersonalVideoInfo
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.dialog.QuickShareVideoDialog
import ai.cyvato.si_script.ui.view.GeneralTitleLayout
import ai.cyvato.si_script.utils.VideoPlayerUtil

import android.Manifest
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.SeekBar

import app.callback.HttpClient as ApiClient
import app.card.create.listener.FunctionClickListener
import app.card.create.listener.QuickShareCallback
import app.card.create.listener.SaveVideoCallback
import app.card.create.listener.SeekBarTouchListener
import app.card.create.listener.TitleFunctionListener
import app.card.create.listener.VideoDetailHandler
import app.card.create.listener.VideoSizeListener
import app.login.util.TimeUtils
import app.login.util.TouchUtil
import app.media.MediaUtil

import com.alibaba.fastjson.JSONObject

import java.io.File

class VideoMakeSuccessActivity : BaseActivity() {
    private var playerUtil: VideoPlayerUtil? = null
    private var priteRixBean: PriteRixVideoBean? = null
    private var personalVideoInfo: PersonalVideoInfo? = null

    var mQuickShareVideoDialog: QuickShareVideoDialog? = null

    /**
     * Limits setup in onResume to the first resume, so returning from a permission prompt or the
     * background does not read the intent again or build a second player.
     */
    private var isFirst = true
    private var url: String = ""
    private var shareId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake while this screen is shown, so playback is not cut off by the
        // screen timeout.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_video_make_success_detail)
        isFirst = true
    }

    override fun onResume() {
        super.onResume()
        if (isFirst) {
            intent?.let {
                // The same extra key may carry either bean type, and at most one of the two checks
                // below matches.
                val obj = it.getSerializableExtra("INTENT_DIGITAL_CARD_BEAN")
                if (obj is PriteRixVideoBean) {
                    priteRixBean = obj
                }
                if (obj is PersonalVideoInfo) {
                    personalVideoInfo = obj
                }
            }
            // finish() only schedules closing, and the rest of this block still runs with url left
            // empty.
            if (priteRixBean == null && personalVideoInfo == null) {
                finish()
            }
            priteRixBean?.let {
                url = it.videoUrl ?: ""
                shareId = it.id.toString()
            }
            personalVideoInfo?.let {
                // A videoType of 1 plays resultUrl, and any other value, including null, plays
                // synthesisUrl.
                val playUrl = if (1 != it.videoType) {
                    it.synthesisUrl
                } else {
                    it.resultUrl
                }
                url = playUrl
                // A null synthesisCode leaves shareId at its previous value, which is empty unless
                // the other bean set it.
                it.synthesisCode?.let { code ->
                    shareId = code
                }
            }
            playerUtil = VideoPlayerUtil(
                mContext,
                Looper.getMainLooper(),
                lifecycle,
                true
            )
            playerUtil?.loadingView = findViewById(R.id.loading)
            playerUtil?.playerView = findViewById(R.id.playerview)

            // Relative paths that are not local files are resolved against the server prefix
            if (!File(url).exists() && !url.startsWith("http")) {
                // For example, "videos/a.mp4" becomes SiScript.tag + "videos/a.mp4", while http(s)
                // URLs and existing local paths stay as they are.
                url = SiScript.tag + url
            }
            playerUtil?.path = url
            playerUtil?.coverView = findViewById(R.id.img_play)
            playerUtil?.playButton = findViewById(R.id.view_pause)
            playerUtil?.seekBar = findViewById(R.id.seek_bar)
            playerUtil?.positionText = findViewById(R.id.tv_cur)
            playerUtil?.durationText = findViewById(R.id.tv_total)
            playerUtil?.volumeButton = findViewById(R.id.layout_audio)
            // All views and the path are assigned before setupPlayer, so the player can use them
            // when it is set up.
            playerUtil?.setupPlayer(null)
            playerUtil?.listener = VideoSizeListener(this)

            findViewById<GeneralTitleLayout>(R.id.layout_title)?.setClickListener(
                TitleFunctionListener { finish() }
            )
            findViewById<LinearLayout>(R.id.layout_confirm)?.setOnClickListener(
                FunctionClickListener(::onClick)
            )
            findViewById<LinearLayout>(R.id.layout_save)?.setOnClickListener(
            FunctionClickListener(::onClick)
            )
            findViewById<SeekBar>(R.id.seek_bar)?.setOnTouchListener(
                SeekBarTouchListener(this))

            shareId?.let {
                // The request body is an empty JSON object, and the video id travels only in the
                // query string.
                val ds = JSONObject()
                val detailUrl: String = String.format(
                    "https://video.example/biz-api/queryVideoDetail?videoId=%s", shareId
                )
                ApiClient.getInstance().postJson(detailUrl, ds.toJSONString(), VideoDetailHandler(this), -1)
            }

            // Cleared only after setup completes, so later resumes skip the whole block.
            isFirst = false
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!hasFocus) {
            // Pauses when focus goes to something else, such as the share dialog or a permission
            // prompt, and does not resume automatically.
            playerUtil?.pause2()
        }
    }

    // 权限处理
    override fun permissionsGet(isOpen: Boolean, type: Int) {
        super.permissionsGet(isOpen, type)
        // Type 1 comes from the save button and takes the save path, and every other granted type
        // opens the share dialog.
        if (isOpen) {
            if (1 == type) {
                if (url.startsWith("http")) {
                    val localPath =
                        cacheDir.absolutePath + url.substring(url.lastIndexOf("/"))
                    val ossOptBean = BatchOssOptBean()
                    ossOptBean.mShowDialog = true
                    ossOptBean.mCenterTitle = getString(R.string.tv_downloading)
                    ossOptBean.mCenterContent = getString(R.string.tip_download)
                    ossOptBean.mErrorTitle = getString(R.string.tv_recording_back_title)
                    ossOptBean.mErrorContent = getString(R.string.tv_download_fail)
                    ossOptBean.mErrorBtnStr = getString(R.string.tv_i_see)
                    ossOptBean.mDownloadUrls = arrayListOf(url)
                    ossOptBean.mLocalPaths = arrayListOf(localPath)
                    SiScript.instance.startBatchDownload(
                        mContext, SaveVideoCallback(this, localPath), ossOptBean)
                } else {
                    // A local file is copied into the media store under a generated name with a
                    // "Clip_" prefix and an ".mp4" suffix. A null result is reported as a failed
                    // save.
                    val res = MediaUtil.insertVideoFile(
                        mContext,
                        TimeUtils.createFileName("Clip_", ".mp4"), File(url))
                    if (res != null) {
                        MediaUtil.showToast(getString(R.string.si_save_success))
                    } else {
                        MediaUtil.showToast(getString(R.string.tv_save_fail))
                    }
                }
            } else {
                // The dialog is created on first use and then reused, and only its shareId is
                // refreshed on each request.
                if (mQuickShareVideoDialog == null) {
                    val quickShareCallback =
                        QuickShareCallback(this)
                    mQuickShareVideoDialog = QuickShareVideoDialog(mContext, quickShareCallback)
                }
                mQuickShareVideoDialog?.shareId = url
                // Skipping show() while the dialog is already visible avoids calling it twice on
                // the same dialog.
                if (mQuickShareVideoDialog != null && !mQuickShareVideoDialog!!.isShowing) {
                    mQuickShareVideoDialog?.show()
                }
            }
        } else {
            MediaUtil.showToast(getString(R.string.tv_mul_permission_deny))
        }
    }

    private fun onClick(view: View?) {
        // A click is acted on only when TouchUtil.isFastClick() returns true.
        if (TouchUtil.isFastClick()) {
            when (view?.id) {
                R.id.layout_confirm ->
                    requestPermission(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 0)

                R.id.layout_save ->
                    requestPermission(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 1)

                else -> {}
            }
        }
    }
}
