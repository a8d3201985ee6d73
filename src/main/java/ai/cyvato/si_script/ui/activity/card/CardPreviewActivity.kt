/*
 * Plays a preview video for one of five kinds of item passed in the intent extra
 * "INTENT_DIGITAL_CARD_BEAN". The item's type decides the confirm button's look and action,
 * whether saving is offered, whether the buy tip shows, and which address is played. onResume does
 * one-time setup: it reads the intent, wires the listeners, lets refreshCardView fill mediaUrl,
 * then builds VideoPlayerUtil on that address with any PlayStatusBean restored by
 * onRestoreInstanceState. Save and share actions first request storage permission and continue in
 * permissionsGet, using request code 1 for saving and 0 for sharing. A Handler message hides the
 * control layer three seconds after it was last shown.
 */
package ai.cyvato.si_script.ui.activity.card

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.card.PriteRixVideoBean
import ai.cyvato.si_script.bean.card.DigitalMyCardBean
import ai.cyvato.si_script.bean.card.store.PriteRixStoreBean
import ai.cyvato.si_script.bean.common.AutoSaveVideo
import ai.cyvato.si_script.bean.common.BatchOssOptBean
import ai.cyvato.si_script.bean.common.PersonalVideoInfo
import ai.cyvato.si_script.bean.common.PlayStatusBean
import ai.cyvato.si_script.bean.order.OrderTypeEnum
import ai.cyvato.si_script.manager.BuyPriteRixTimeManager
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.dialog.QuickShareVideoDialog
import ai.cyvato.si_script.ui.view.BuyTipView
import ai.cyvato.si_script.ui.view.GeneralTitleLayout
import ai.cyvato.si_script.utils.VideoPlayerUtil
import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.push.AnalysisUtils
import app.card.create.listener.PriteRixPurchaseCallback
import app.dialog.FunctionClickListenerB
import app.card.create.listener.PreviewControlCallback
import app.card.create.listener.PreviewDoubleClickCallback
import app.card.create.listener.PreviewDoubleClickListener
import app.card.create.listener.PreviewPlayerListener
import app.card.create.listener.PreviewTapListener
import app.card.create.listener.SaveVideoProgressListener
import app.card.create.listener.ShareDialogCallback
import app.card.create.listener.BackTitleListener
import app.login.util.TimeUtils
import app.login.util.TouchUtil
import com.google.android.exoplayer2.Player
import app.media.MediaUtil
import java.io.File

/**
 * 数字名片预览：名片商城、名片视频、我的名片、个人视频、自动保存视频
 */
class CardPreviewActivity : BaseActivity() {

    /**
     * Null until the first onResume builds it. Later it is the player read by onSaveInstanceState,
     * onWindowFocusChanged and the full-screen handling.
     */
    var mVideoPlayerUtil: VideoPlayerUtil? = null

    /**
     * onResume sets at most one of these five fields, the one matching the intent extra's type.
     * The non-null one picks the branch taken in refreshCardView and onClick. If all five stay
     * null, onResume calls finish().
     */
    private var storeCardBean: PriteRixStoreBean? = null
    private var videoCardBean: PriteRixVideoBean? = null
    private var myCardBean: DigitalMyCardBean? = null
    private var personalVideo: PersonalVideoInfo? = null
    private var autoSaveVideo: AutoSaveVideo? = null

    /**
     * Play state from a saved Bundle. It is passed to setupPlayer, and stays null on a first
     * launch.
     */
    private var playStatus: PlayStatusBean? = null
    /**
     * Records whether the video was playing just before an orientation toggle. onSaveInstanceState
     * prefers it over the live player state, which a pause in onWindowFocusChanged may already
     * have changed.
     */
    private var fullScreenPlaying: Boolean? = null

    /**
     * Built lazily on the first unlock attempt for a locked store card, then reused for later
     * attempts.
     */
    private var buyCardTimeManager: BuyPriteRixTimeManager? = null
    var mQuickShareVideoDialog: QuickShareVideoDialog? = null
    private var buyTipView: BuyTipView? = null

    /**
     * Set true in onCreate and false at the end of the setup block. Because onResume runs on every
     * return to the foreground, this flag keeps the intent parsing and player creation to once per
     * activity instance.
     */
    private var needsInit = true

    /**
     * Filled by refreshCardView, and possibly prefixed in onResume. It then serves as the player
     * path, the share id and the save source.
     */
    private var mediaUrl = ""

    /**
     * 隐藏控制栏的消息
     */
    private val hideControlsMessage = 1001

    /**
     * 统计参数
     */
    val statParams = HashMap<String, String>()

    /**
     * 按钮点击
     */
    private fun onClick(v: View?) {
        // A click is handled only when TouchUtil.isFastClick() returns true. Otherwise it is
        // dropped.
        if (TouchUtil.isFastClick()) {
            when (v?.id) {
                R.id.img_back -> back()
                R.id.layout_full_screen -> {
                    // Captures the play state before rotating, so the value saved in
                    // onSaveInstanceState reflects it.
                    fullScreenPlaying = mVideoPlayerUtil?.isPlaying()
                    toggleOrientation()
                }
                // Each let block below runs only for the bean that is set. The analytics event at
                // the end is sent whichever block ran.
                R.id.layout_confirm -> {
                    // 数字名片商城
                    storeCardBean?.let {
                        if (it.isUnlocked()) { // 已解锁
                            CardCreateActivity.storeCreate(mContext, it)
                        } else if (it.isUnlocked()) { // 已解锁
                            MediaUtil.showToast("use")
                        } else { // 未解锁
                            // args carries the store bean. PriteRixPurchaseCallback(this) is
                            // handed in at construction to receive the purchase result.
                            buyCardTimeManager = buyCardTimeManager ?: BuyPriteRixTimeManager(mContext, mainLooper,
                                PriteRixPurchaseCallback(this)
                            )
                            buyCardTimeManager?.args = arrayOf<Any>(it)
                            buyCardTimeManager?.showBuyDialog(
                                OrderTypeEnum.getType(
                                    OrderTypeEnum.DIGITAL_CARD
                                )
                            )
                        }
                    }

                    // 名片视频
                    videoCardBean?.let {
                        // Request code 0 makes permissionsGet open the quick-share dialog once
                        // permission is granted.
                        requestPermission(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 0)
                    }
                    // 我的名片
                    myCardBean?.let {
                        CardCreateActivity.myCreate(mContext, it)
                    }
                    // 个人视频
                    personalVideo?.let {
                        requestPermission(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 0)
                    }
                    // 自动保存视频
                    autoSaveVideo?.let {
                        requestPermission(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 0)
                    }

                    // 统计埋点
                    AnalysisUtils.onEventWithMap(mContext, "card_unlock_or_use", statParams)
                }
                R.id.layout_save -> { // 保存视频到相册
                    // Request code 1 makes permissionsGet save mediaUrl: it downloads http
                    // addresses and copies local files into the gallery.
                    requestPermission(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 1)
                }
                R.id.layout_show_control -> {
                    findViewById<ConstraintLayout>(R.id.layout_control)?.visibility = View.VISIBLE
                    // Restarts the three-second timer so the controls just shown will hide again.
                    scheduleHideControls()
                }
                R.id.layout_control -> {
                    findViewById<ConstraintLayout>(R.id.layout_control)?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Handles the delayed message from scheduleHideControls. The hide is posted to the control
     * layout rather than applied directly.
     */
    override fun onMessage(msg: Message) {
        if (msg.what == hideControlsMessage) {
            findViewById<ConstraintLayout>(R.id.layout_control)?.post {
                findViewById<ConstraintLayout>(R.id.layout_control)?.visibility = View.GONE
            }
        }
    }

    /**
     * In landscape, back leaves full screen instead of closing. It records the play state first,
     * as the full-screen button does.
     */
    private fun back() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            finish()
        } else {
            fullScreenPlaying = mVideoPlayerUtil?.isPlaying()
            toggleOrientation()
        }
    }

    /**
     * Requests the opposite of the current configuration's orientation. For example, portrait
     * requests landscape, and any non-portrait value requests portrait.
     */
    private fun toggleOrientation() {
        requestedOrientation =
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
    }

    /**
     * Dropping any pending hide message first means only the latest call counts. For example, with
     * calls at 0 s and 2 s, the controls hide at 5 s, not 3 s.
     */
    fun scheduleHideControls() {
        val handler = messageHandler
        handler?.removeMessages(hideControlsMessage)
        handler?.sendEmptyMessageDelayed(hideControlsMessage, 3000L)
    }

    /**
     * 数字名片
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun refreshCardView() {

        // 数字名片商城 Start
        storeCardBean?.let {
            // For an unlocked store card the button offers making the same card. For a locked one
            // it offers unlocking and shows the lock icon. onClick's purchase path checks the same
            // isUnlocked() result.
            if (it.isUnlocked()) { // 已解锁
                findViewById<LinearLayout>(R.id.layout_confirm)?.background = resources.getDrawable(
                    R.drawable.shape_corners_6_solid_4349a9,
                    null
                )
                findViewById<TextView>(R.id.tv_confirm)?.text =
                    getString(R.string.tv_go_to_make_same_card)
                findViewById<ImageView>(R.id.img_lock)?.visibility = View.GONE
            } else { // 未解锁
                findViewById<LinearLayout>(R.id.layout_confirm)?.background = resources.getDrawable(
                    R.drawable.shape_corners_6_solid_f0b670_to_f0a85b,
                    null
                )
                findViewById<TextView>(R.id.tv_confirm)?.text =
                    getString(R.string.tv_unlock)
                findViewById<ImageView>(R.id.img_lock)?.visibility = View.VISIBLE
            }
            // Store cards, like my cards below, preview videoCoverUrl. A null address becomes an
            // empty string.
            mediaUrl = it.videoCoverUrl ?: ""
            // 数字名片商城不可下载
            findViewById<LinearLayout>(R.id.layout_save)?.visibility = View.GONE
            // 显示购买提示
            buyTipView?.visibility = View.VISIBLE
        }
        // 数字名片商城 End

        // 名片视频 Start
        videoCardBean?.let {
            // 按钮
            findViewById<LinearLayout>(R.id.layout_confirm)?.background = resources.getDrawable(
                R.drawable.shape_corners_6_solid_4349a9,
                null
            )
            findViewById<TextView>(R.id.tv_confirm)?.text =
                getString(R.string.tv_quick_share_video)
            findViewById<ImageView>(R.id.img_lock)?.visibility = View.GONE
            // url
            mediaUrl = it.videoUrl ?: ""
            // 名片视频可下载
            findViewById<LinearLayout>(R.id.layout_save)?.visibility = View.VISIBLE
            // 隐藏购买提示
            buyTipView?.visibility = View.GONE
        }
        // 名片视频 End

        // 我的名片 Start
        myCardBean?.let {
            // 按钮
            findViewById<LinearLayout>(R.id.layout_confirm)?.background = resources.getDrawable(
                R.drawable.shape_corners_6_solid_4349a9,
                null
            )
            findViewById<TextView>(R.id.tv_confirm)?.text =
                getString(R.string.tv_go_to_make_same_card)
            findViewById<ImageView>(R.id.img_lock)?.visibility = View.GONE
            // url
            mediaUrl = it.videoCoverUrl ?: ""
            // 我的名片不可下载
            findViewById<LinearLayout>(R.id.layout_save)?.visibility = View.GONE
            // 显示购买提示
            buyTipView?.visibility = View.VISIBLE
        }
        // 我的名片 End

        // 个人视频 Start
        personalVideo?.let {
            // 按钮
            findViewById<LinearLayout>(R.id.layout_confirm)?.background = resources.getDrawable(
                R.drawable.shape_corners_6_solid_4349a9,
                null
            )
            findViewById<TextView>(R.id.tv_confirm)?.text =
                getString(R.string.tv_quick_share_video)
            findViewById<ImageView>(R.id.img_lock)?.visibility = View.GONE
            // videoType 1 plays resultUrl. Any other value plays synthesisUrl.
            mediaUrl = if (1 == it.videoType) {
                it.resultUrl
            } else {
                it.synthesisUrl
            }
            // 个人视频可下载
            findViewById<LinearLayout>(R.id.layout_save)?.visibility = View.VISIBLE
            // 隐藏购买提示
            buyTipView?.visibility = View.GONE
        }
        // 个人视频 End

        // 自动保存视频 Start
        autoSaveVideo?.let {
            // 显示：按钮
            findViewById<LinearLayout>(R.id.layout_confirm)?.background = resources.getDrawable(
                R.drawable.shape_corners_6_solid_4349a9,
                null
            )
            findViewById<TextView>(R.id.tv_confirm)?.text =
                getString(R.string.tv_quick_share_video)
            findViewById<ImageView>(R.id.img_lock)?.visibility = View.GONE
            // 自动保存视频地址
            mediaUrl = it.path
            // 可下载
            findViewById<LinearLayout>(R.id.layout_save)?.visibility = View.VISIBLE
            // 隐藏购买提示
            buyTipView?.visibility = View.GONE
        }
        // 自动保存视频 End
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Applies only from API 29 (above P). Short-edges cutout mode lets the preview extend into
        // a display cutout.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        setContentView(R.layout.activity_card_preview)
        // Marks a fresh instance so the next onResume runs the full setup.
        needsInit = true
    }

    /**
     * The framework calls this between onStart and onResume. playStatus is therefore ready before
     * onResume passes it to setupPlayer.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val mStatusBean =
            savedInstanceState.getSerializable("INTENT_PLAY_STATUS_BEAN")
        if (mStatusBean is PlayStatusBean) {
            playStatus = mStatusBean
        }
    }

    override fun onResume() {
        super.onResume()
        if (needsInit) {
            // Intent
            intent?.let { intent ->
                val obj = intent.getSerializableExtra("INTENT_DIGITAL_CARD_BEAN")
                // The type checks are independent ifs. The single extra object matches at most one
                // of them. Stat params are filled only for the store, video-card and my-card
                // types.
                if (obj is PriteRixStoreBean) {
                    storeCardBean = obj
                    statParams["id"] = storeCardBean?.id.toString()
                    statParams["name"] = storeCardBean?.themeName.toString()
                }
                if (obj is PriteRixVideoBean) {
                    videoCardBean = obj
                    statParams["id"] = videoCardBean?.id.toString()
                    statParams["name"] = videoCardBean?.videoName.toString()
                }
                if (obj is DigitalMyCardBean) {
                    myCardBean = obj
                    statParams["id"] = myCardBean?.id.toString()
                    statParams["name"] = myCardBean?.themeName.toString()
                }
                if (obj is PersonalVideoInfo) {
                    personalVideo = obj
                }
                if (obj is AutoSaveVideo) {
                    autoSaveVideo = obj
                }
            }

            // Closes the screen when the extra is absent or matches none of the five types.
            if (storeCardBean == null && videoCardBean == null && myCardBean == null && personalVideo == null && autoSaveVideo == null) {
                finish()
            }

            // Back
            findViewById<ImageView>(R.id.img_back)?.setOnClickListener(FunctionClickListenerB { v ->
                onClick(
                    v
                )
            })
            findViewById<GeneralTitleLayout>(R.id.layout_title)?.setClickListener(
                BackTitleListener { back() })
            // Confirm
            findViewById<LinearLayout>(R.id.layout_confirm)?.setOnClickListener(FunctionClickListenerB { v ->
                onClick(
                    v
                )
            })
            // Full Screen
            findViewById<ImageView>(R.id.layout_full_screen)?.setOnClickListener(
                FunctionClickListenerB { v -> onClick(v) })
            // Save
            findViewById<LinearLayout>(R.id.layout_save)?.setOnClickListener(
                FunctionClickListenerB { v -> onClick(v) })
            // The layer shown while the controls are hidden gets a double-tap touch listener,
            // which reports through PreviewControlCallback.
            findViewById<ConstraintLayout>(R.id.layout_show_control)?.setOnTouchListener(
                PreviewDoubleClickListener(
                    this,
                    PreviewControlCallback(this),
                    mainLooper
                )
            )
            // The visible control layer gets its own tap listener, which reports through
            // PreviewDoubleClickCallback.
            findViewById<ConstraintLayout>(R.id.layout_control)?.setOnTouchListener(
                PreviewTapListener(
                    this,
                    PreviewDoubleClickCallback(this),
                    mainLooper
                )
            )
            // Buy Tip View
            buyTipView = BuyTipView(mContext, findViewById<View>(R.id.cl_parent))
            buyTipView?.setTipType(BuyTipView.TipType.TIP_CARD)
            // The buy tip sits at the end of the title bar. refreshCardView, called next, then
            // sets its visibility per item type.
            findViewById<GeneralTitleLayout>(R.id.layout_title)?.setEndView(buyTipView)
            // 刷新View
            refreshCardView()
            // Video Player
            mVideoPlayerUtil = VideoPlayerUtil(
                mContext,
                Looper.getMainLooper(),
                lifecycle, true
            )
            mVideoPlayerUtil?.let { videoPlayer ->
                // 监听
                videoPlayer.listener = PreviewPlayerListener(this)
                // 组件
                videoPlayer.loadingView = findViewById(R.id.loading)
                // Views are assigned before setupPlayer is called, so the player has its loading
                // and display views when it starts.
                videoPlayer.playerView = findViewById(R.id.playerview)
                // 地址
                mediaUrl = if (!File(mediaUrl).exists() && !mediaUrl.startsWith("http")) {
                    "${SiScript.tag}${mediaUrl}"
                } else {
                    mediaUrl
                }
                // mediaUrl was rewritten just above. A value that is neither an existing file nor
                // starts with "http" gets SiScript.tag put in front. For example, "v.mp4" becomes
                // SiScript.tag followed by "v.mp4". Existing files and http addresses pass through
                // unchanged.
                videoPlayer.path = mediaUrl
                // 按钮
                videoPlayer.playButton = findViewById(R.id.img_pause)
                videoPlayer.coverView = findViewById(R.id.img_play)
                videoPlayer.seekBar = findViewById(R.id.seek_bar)
                videoPlayer.positionText = findViewById(R.id.tv_cur)
                videoPlayer.durationText = findViewById(R.id.tv_total)
                videoPlayer.volumeButton = findViewById(R.id.layout_audio)

                // playStatus is null on a first launch, and holds position, play flag, path and
                // volume after a recreation.
                videoPlayer.setupPlayer(playStatus)
            }
            // Starts the first auto-hide countdown after setup.
            scheduleHideControls()

            // back的marginTop
            findViewById<ImageView>(R.id.img_back)?.let { imgBack ->
                val statusBarHeight = MediaUtil.getStatusBarHeightSafe(mContext)
                // The margin is changed only when a positive status bar height is known. The new
                // top margin is dp12 plus that height.
                if (statusBarHeight > 0) {
                    val lp = imgBack.layoutParams as ConstraintLayout.LayoutParams
                    lp.topMargin = resources.getDimensionPixelSize(R.dimen.dp12) + statusBarHeight
                }
            }

            // Set last, so the whole setup block runs again only in a new instance.
            needsInit = false
        }
    }

    /**
     * Saves playback so setupPlayer can resume it if the activity is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val mStatusBean = PlayStatusBean()
        mStatusBean.mTotal = mVideoPlayerUtil?.durationMs ?: 0L
        // A finished video saves position 0, so a restore starts from the beginning instead of the
        // end.
        mStatusBean.mCur =
            if (mVideoPlayerUtil?.player?.playbackState == Player.STATE_ENDED) 0 else mVideoPlayerUtil?.getContentPosition()
                ?: 0L
        // The play flag falls back in order: the state captured before rotation, then the live
        // state, then true when there is no player.
        mStatusBean.mIsPlaying = fullScreenPlaying ?: mVideoPlayerUtil?.isPlaying() ?: true
        mStatusBean.mPath = mVideoPlayerUtil?.path ?: ""
        // Volume defaults to 1f when there is no player.
        mStatusBean.mVolume = mVideoPlayerUtil?.player?.volume ?: 1f
        outState.putSerializable("INTENT_PLAY_STATUS_BEAN", mStatusBean)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!hasFocus) {
            // Losing window focus pauses the video through pause2().
            mVideoPlayerUtil?.pause2()
        }
    }

    override fun permissionsGet(suc: Boolean, request: Int) {
        super.permissionsGet(suc, request)
        if (suc) {
            if (request == 1) {
                // For http addresses, the file name is the text from the last "/" onward, slash
                // included. For example, ".../clip.mp4" is downloaded to cacheDir plus
                // "/clip.mp4". SaveVideoProgressListener receives that path.
                if (mediaUrl.startsWith("http")) {
                    val fileName = mediaUrl.substring(mediaUrl.lastIndexOf("/"))
                    val path = cacheDir.absolutePath + fileName
                    val bean = BatchOssOptBean()
                    bean.mShowDialog = true
                    bean.mCenterTitle = getString(R.string.tv_downloading)
                    bean.mCenterContent = getString(R.string.tip_download)
                    bean.mErrorTitle = getString(R.string.tv_recording_back_title)
                    bean.mErrorContent = getString(R.string.tv_download_fail)
                    bean.mErrorBtnStr = getString(R.string.tv_i_see)
                    bean.mDownloadUrls = listOf(mediaUrl)
                    bean.mLocalPaths = listOf(path)
                    SiScript.instance.startBatchDownload(
                        mContext,
                        SaveVideoProgressListener(this, path),
                        bean
                    )
                } else {
                    // A local file is copied into the gallery under a generated name with prefix
                    // "Clipora_" and extension ".mp4". A null result means the copy failed and
                    // shows the failure toast.
                    val fileName = TimeUtils.generateFileName("Clipora_", ".mp4")
                    val file = MediaUtil.insertVideoFile(mContext, fileName, File(mediaUrl))
                    if (file != null) {
                        MediaUtil.showToast(getString(R.string.si_save_success))
                    } else {
                        MediaUtil.showToast(getString(R.string.tv_save_fail))
                    }
                }
            } else {
                // The dialog is created once and reused. shareId is refreshed on every share, and
                // show() is skipped while the dialog is already visible.
                if (mQuickShareVideoDialog == null) {
                    mQuickShareVideoDialog = QuickShareVideoDialog(mContext, ShareDialogCallback(this))
                }
                mQuickShareVideoDialog?.shareId = mediaUrl
                if (mQuickShareVideoDialog?.isShowing == false) {
                    mQuickShareVideoDialog?.show()
                }
            }
        } else {
            // Any denial, for either request code, shows the same toast and does nothing else.
            MediaUtil.showToast(this.getString(R.string.tv_mul_permission_deny))
        }
    }

}
