/*
 * Shows a pager of customer case videos with a point indicator and keeps the screen on while open.
 * The first onResume wires the title's back action, sends an HTTP request whose callback holds
 * this activity, builds a VideoPlayerUtil with a listener, and attaches the pager adapter,
 * page-change callback and indicator adapter. Later resumes skip that setup. openVideo binds the
 * player's views and calls setupPlayer; playVideo picks a path, prepares it and starts playback.
 * Losing window focus pauses the player.
 */
package ai.cyvato.si_script.ui.activity.common

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.fenrotec.CustomerCaseVideoItemBean
import ai.cyvato.si_script.bean.fenrotec.GuideInfoBean
import ai.cyvato.si_script.ui.view.GeneralLoadingView
import ai.cyvato.si_script.ui.view.GeneralTitleLayout
import ai.cyvato.si_script.ui.view.NewUserShadowView
import ai.cyvato.si_script.utils.NewUserViewUtil
import ai.cyvato.si_script.utils.VideoPlayerUtil
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.callback.HttpClient as ApiClient
import app.ui.callback.CarouselDataCallback
import app.ui.callback.CarouselPageChangeCallback
import app.ui.callback.CarouselPagerAdapter
import app.ui.callback.CarouselPlayerListener
import app.ui.callback.NewUserViewCallback
import slideshow.banner.PointIndicatorAdapter
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView

class CarouselVideoActivity : BaseActivity() {

    /**
     * Created on first access, which is the resize-mode line in the first onResume; openVideo then
     * hands this same instance to the player.
     */
    private val playerView by lazy { PlayerView(mContext) }
    val videoPlayerView: PlayerView
        get() = playerView
    /**
     * Stays null until the first onResume, and every use goes through ?., so calls made earlier do
     * nothing.
     */
    var videoPlayerUtil: VideoPlayerUtil? = null
    var customerCaseAdapter: FragmentStateAdapter? = null
    var pointAdapter: PointIndicatorAdapter? = null
    var guideInfo: GuideInfoBean? = null
    private var newUserViewUtil: NewUserViewUtil? = null
    // true until the views are set up in onResume
    private var hasData = true
    val customerCaseVideos = arrayListOf<CustomerCaseVideoItemBean>()
    /**
     * Empty means no video was chosen, so getVideoPath falls back to the first list item.
     */
    var videoPlayPath = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)//防止锁屏
        setContentView(R.layout.activity_carousel_video)
        hasData = true
    }

    override fun onResume() {
        super.onResume()

        // Keeps later resumes, such as returning from the background, from sending the request
        // again, building a second player or registering the page callback twice.
        if (hasData) {
            val layout: GeneralTitleLayout = findViewById(R.id.layout_title)
            layout.setClickListener(::finish)

            ApiClient.getInstance().get(
                "https://config.example/prompter-manager/baseConfig/get?namespace=guide3.2.0",
                CarouselDataCallback(this)
            )


            videoPlayerUtil = VideoPlayerUtil(mContext, mainLooper, lifecycle, true).apply {
                // Inside apply, this is the util, so the labelled this passes the activity to the
                // listener.
                listener = CarouselPlayerListener(this@CarouselVideoActivity)
            }

            // Because of this null check, the pager and indicator are set up only while no adapter
            // exists.
            if (customerCaseAdapter == null) {
                //客户案例适配器
                customerCaseAdapter = CarouselPagerAdapter(
                    supportFragmentManager,
                    lifecycle,
                    this@CarouselVideoActivity
                )
                findViewById<ViewPager2>(R.id.vp_video).run {
                    adapter = customerCaseAdapter
                    registerOnPageChangeCallback(CarouselPageChangeCallback(this@CarouselVideoActivity))
                    // Keeps two pages on each side of the current one alive.
                    offscreenPageLimit = 2
                }

                //指示器adapter
                pointAdapter = PointIndicatorAdapter(mContext)
                findViewById<RecyclerView>(R.id.rv_point).adapter = pointAdapter
            }

            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            // Cleared last, so the setup block runs once per activity instance.
            hasData = false
        }


    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Only losing focus is handled, and regaining focus does not resume playback.
        if (!hasFocus) {

            if (videoPlayerUtil != null) {
                videoPlayerUtil?.pause2()
            }

        }

    }

    fun newUserGuide() {
        // The null check shows the guide at most once per instance, and the video is paused before
        // the overlay appears.
        if (newUserViewUtil == null) {
            videoPlayerUtil?.pause2()
            val util = NewUserViewUtil(mContext, NewUserViewCallback(this))
            newUserViewUtil = util
            util.showNewUserView(
                findViewById<NewUserShadowView>(R.id.new_user_shadow_view),
                NewUserViewUtil.Type.CUSTOMER_CASE_VIDEO,
                true
            )
        }
    }

    fun openVideo() {
        videoPlayerUtil?.let { videoPlayerUtil ->
            videoPlayerUtil.loadingView = findViewById<GeneralLoadingView>(R.id.loading)
            videoPlayerUtil.playerView = playerView
            // The video surface serves as the play button.
            videoPlayerUtil.playButton = playerView.videoSurfaceView
            videoPlayerUtil.coverView = findViewById<ImageView>(R.id.iv_play)
            videoPlayerUtil.seekBar = findViewById<SeekBar>(R.id.seek_bar)
            // The views must be bound before setupPlayer, which uses them.
            videoPlayerUtil.setupPlayer(null)
        }
    }

    fun post(runnable: Runnable) {
        // Runs the task at once if already on the UI thread, and otherwise queues it there.
        runOnUiThread(runnable)
    }

    fun playVideo() {
        videoPlayerUtil?.let { videoPlayerUtil ->
            videoPlayerUtil.path = getVideoPath()
            // The path is assigned before prepareMedia. The player is toggled only when it is not
            // already playing, so a running video is never paused here.
            videoPlayerUtil.prepareMedia()
            if (!videoPlayerUtil.isPlaying()) {
                videoPlayerUtil.togglePlayback()
            }
        }
    }

    fun getVideoPath(): String {
        // With videoPlayPath "" and two videos in the list, this returns the first video's URL. If
        // both are empty, it returns "". A non-empty videoPlayPath always wins.
        return if (videoPlayPath.isEmpty() && customerCaseVideos.isNotEmpty()) {
            customerCaseVideos[0].videoUrl
        } else {
            videoPlayPath
        }
    }
}
