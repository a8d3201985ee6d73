/*
 * Shows one video template from the ActivityBean passed in the intent: it plays a preview, fills
 * in the name, use case and price, and the confirm button either opens the make screen or starts a
 * purchase. onCreate only sets the layout and raises needUpdate. The first onResume then builds
 * the title bar, buy tip, player and texts, and clears the flag so later resumes skip all of it.
 * updateUnlockViews switches the locked and unlocked look. The player is paused whenever the
 * confirm button is pressed or the window loses focus.
 */
package ai.cyvato.si_script.ui.activity.videomodel

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.common.ActivityBean
import ai.cyvato.si_script.bean.order.OrderTypeEnum
import app.login.util.TimeUtils
import app.videomodel.listener.BuyCardCallback
import ai.cyvato.si_script.manager.BuyPriteRixTimeManager
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.view.BuyTipView
import ai.cyvato.si_script.ui.view.GeneralLoadingView
import ai.cyvato.si_script.ui.view.GeneralTitleLayout
import app.videomodel.listener.DetailPlayerListener
import ai.cyvato.si_script.utils.VideoPlayerUtil
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.login.util.TouchUtil
import com.google.android.exoplayer2.ui.PlayerView
import app.media.MediaUtil

/**
 * 视频成片
 */
class VideoModelDetailActivity : BaseActivity() {

    private var activityBean: ActivityBean? = null
    private var playerUtil: VideoPlayerUtil? = null
    private var buyCardTimeManager: BuyPriteRixTimeManager? = null
    private var buyTipView: BuyTipView? = null
    private var needUpdate = true

    /**
     * The click is handled only when TouchUtil.isFastClick() returns true. Any other view id is
     * ignored.
     */
    private fun onClick(view: View) {
        if (TouchUtil.isFastClick()) {
            when(view.id) {
                R.id.tv_confirm -> {
                    // Pauses the preview before leaving for the make screen or opening the
                    // purchase dialog, so playback does not continue behind it.
                    playerUtil?.pause2()
                    activityBean?.let { activity ->
                        val videoBean = activity.mVideoModelBean
                        if (videoBean != null) {
                            if (videoBean.isUnlocked()) {
                                VideoModelMakeActivity.start(mContext, videoBean)
                            } else {
                                // The manager is created on the first locked click and reused
                                // afterwards.
                                if (buyCardTimeManager == null) {
                                    buyCardTimeManager = BuyPriteRixTimeManager(mContext, Looper.getMainLooper(), BuyCardCallback(this@VideoModelDetailActivity))
                                }
                                // The args are refreshed on every click, so the dialog always sees
                                // the current videoBean.
                                buyCardTimeManager?.args = arrayOf(videoBean)
                                buyCardTimeManager?.showBuyDialog(OrderTypeEnum.getType(OrderTypeEnum.TEMPLATE))
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Treats a missing bean or a missing model as locked. The price, diamond icon, unit and buy
     * tip are shown only while locked, and the button label switches to the go-to-make text once
     * unlocked.
     */
    fun updateUnlockViews() {
        val isUnlocked = activityBean?.mVideoModelBean?.isUnlocked() ?: false
        findViewById<TextView>(R.id.tv_price).visibility = if (isUnlocked) View.GONE else View.VISIBLE
        findViewById<ImageView>(R.id.img_diamond).visibility = if (isUnlocked) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_unit).visibility = if (isUnlocked) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_unlock).text = getString(if (isUnlocked) R.string.tv_go_to_make else R.string.tv_video_model_detail_unlock)
        buyTipView?.visibility = if (isUnlocked) View.GONE else View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Guards the one-time setup so that returning from the make screen or the purchase dialog
        // does not build a second player or tip view.
        if (needUpdate) {
            intent?.let {
                if (it.hasExtra("INTENT_KEY_ACTIVITY_BEAN")) {
                    activityBean = it.getSerializableExtra("INTENT_KEY_ACTIVITY_BEAN") as ActivityBean
                }
            }
            findViewById<GeneralTitleLayout>(R.id.layout_title)?.setClickListener(::finish)
            findViewById<LinearLayout>(R.id.tv_confirm)?.setOnClickListener(::onClick)
            val imageView = ImageView(mContext)
            // The back icon gets a 16dp left margin converted to px.
            imageView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                val padding = MediaUtil.dpToPxFloat(mContext, 16f).toInt()
                setMargins(padding, 0, 0, 0)
            }
            imageView.setImageResource(R.mipmap.ic_model_detail_back)
            // Replaces the title bar's start view with this icon, which closes the screen just
            // like the title layout's own listener.
            findViewById<GeneralTitleLayout>(R.id.layout_title).startView = imageView
            imageView.setOnClickListener {
                finish()
            }
            buyTipView = BuyTipView(mContext, findViewById<ConstraintLayout>(R.id.rl_parent)).apply {
                setTipType(BuyTipView.TipType.TIP_TEMPLATE)
            }
            // The buy tip is placed at the end of the title bar. Its visibility is then set by
            // updateUnlockViews.
            findViewById<GeneralTitleLayout>(R.id.layout_title).endView = buyTipView
            activityBean?.let {
                it.mVideoModelBean?.let { detailBean ->
                    playerUtil = VideoPlayerUtil(mContext, Looper.getMainLooper(), lifecycle, true).apply {
                        loadingView = findViewById<GeneralLoadingView>(R.id.loading)
                        playerView = findViewById<PlayerView>(R.id.playerview)
                        coverView = findViewById<ImageView>(R.id.img_play)
                        path = detailBean.videoCoverUrl
                        playButton = findViewById<View>(R.id.view_pause)
                        setupPlayer(null)
                    }
                    playerUtil?.listener = DetailPlayerListener(this@VideoModelDetailActivity)
                    findViewById<TextView>(R.id.tv_name).text = detailBean.themeName
                    findViewById<TextView>(R.id.tv_apply_scene).text = detailBean.applications
                    // A null price is shown as the formatted value of 0.
                    findViewById<TextView>(R.id.tv_price).text = TimeUtils.formatPrice((detailBean.price ?: 0).toString())
                }
            }
            // Runs even without a bean, so the screen falls back to the locked look.
            updateUnlockViews()
            needUpdate = false
        }

    }

    /**
     * Losing focus, for example when a dialog opens over the screen, pauses the preview.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!hasFocus) {
            playerUtil?.pause2()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake while this screen is showing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_video_model_detail)
        // Set on each creation, so the first onResume after creation runs the full setup.
        needUpdate = true
    }

}
