/*
 * Shows a tutorial screen with a course video and a QR code image, both taken from a guide config
 * that is requested over HTTP on the first resume. onResume attaches the click listeners, creates
 * a VideoPlayerUtil tied to the activity lifecycle and passes the request result to a
 * CardCourseResultHandler built with this activity. showVideoAndCode then binds the player views
 * and loads the QR image, but it does nothing while mGuideInfoBean is null. Tapping the QR image
 * asks for storage write permission and, once granted, loads the image as a bitmap into
 * SaveBitmapTarget. The make button opens the card list and closes this screen.
 */
package ai.cyvato.si_script.ui.activity.card

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.fenrotec.GuideInfoBean
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.view.GeneralLoadingView
import ai.cyvato.si_script.ui.view.GeneralTitleLayout
import ai.cyvato.si_script.utils.VideoPlayerUtil
import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import app.callback.HttpClient as ApiClient
import app.push.AnalysisUtils
import app.card.create.listener.CardCourseResultHandler
import app.card.create.listener.SaveBitmapTarget
import app.login.util.TouchUtil
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ui.PlayerView
import app.media.MediaUtil

class CardCourseActivity : BaseActivity() {
    private var mNeedInitView = true
    /**
     * This class never assigns the guide config. Both showVideoAndCode and the permission callback
     * read it and treat null as nothing to show or save.
     */
    var mGuideInfoBean: GuideInfoBean? = null
    /**
     * Stays null until the first resume, so the safe calls in onWindowFocusChanged and
     * showVideoAndCode skip the player if they run earlier.
     */
    private var videoPlayer: VideoPlayerUtil? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display on for as long as this screen is shown, for example while the video
        // plays.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_card_course)
        mNeedInitView = true
    }

    override fun onResume() {
        super.onResume()
        // Views are set up once, on the first resume
        if (mNeedInitView) {
            val layout_title = findViewById<GeneralTitleLayout>(R.id.layout_title)
            layout_title.setClickListener { finish() }
            val img_code = findViewById<ImageView>(R.id.img_code)
            img_code.setOnClickListener {
                onClick(
                    it
                )
            }
            val tv_make = findViewById<TextView>(R.id.tv_make)
            tv_make.setOnClickListener { onClick(it) }

            videoPlayer = VideoPlayerUtil(
                mContext,
                Looper.getMainLooper(),
                lifecycle, true
            )

            // The request runs inside the once-only block, so resuming again does not fetch the
            // config a second time.
            ApiClient.getInstance()
                .get(
                    "https://config.example/prompter-manager/baseConfig/get?namespace=guide3.2.0",
                    CardCourseResultHandler(this)
                )

            mNeedInitView = false
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Pauses playback whenever the window loses focus, for example when a dialog covers it or
        // the user leaves the screen.
        if (!hasFocus) {
            videoPlayer?.pause2()
        }
    }

    private fun onClick(view: View) {
        // The click is handled only when TouchUtil.isFastClick() returns true; otherwise it is
        // ignored.
        if (TouchUtil.isFastClick()) {
            when (view.id) {
                R.id.tv_make -> {
                    AnalysisUtils.onEvent(mContext, "go_to_make_card")
                    // If SiScript reports a CardListActivity as already open, none is started.
                    // finish() runs either way, so this screen is closed after the tap.
                    if (!SiScript.isActivityOpen(CardListActivity::class.java.simpleName)) {
                        val intent = Intent(mContext, CardListActivity::class.java)
                        startActivity(intent)
                    }
                    finish()
                }
                R.id.img_code -> {
                    // Request code 0 must match the check in permissionsGet, which is where the QR
                    // image is saved.
                    requestPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 0)
                }
            }
        }
    }

    // Binds the course video player and loads the QR code image of the current guide config
    fun showVideoAndCode() {
        // Copying the mutable public property into a local val lets the null check smart-cast it
        // for the rest of the block.
        val guideInfoBean = mGuideInfoBean
        if (guideInfoBean != null) {
            videoPlayer?.let {
                it.loadingView = findViewById<GeneralLoadingView>(R.id.loading)
                it.playerView = findViewById<PlayerView>(R.id.playerview)
                it.path = guideInfoBean.digitalVisitingCardUrl?.configValue
                it.playButton = findViewById<View>(R.id.view_pause)
                it.coverView = findViewById<ImageView>(R.id.img_play)
                it.positionText = findViewById<TextView>(R.id.tv_cur)
                it.durationText = findViewById<TextView>(R.id.tv_total)
                it.seekBar = findViewById<SeekBar>(R.id.seek_bar)
                // setupPlayer is called only after every view and the path have been assigned, so
                // the player starts with all of them in place.
                it.setupPlayer(null)
            }
            // Loads through the application-wide SiScript.instance rather than the activity.
            Glide.with(SiScript.instance)
                .load(guideInfoBean.wechatQrUrl?.configValue)
                .into(findViewById<ImageView>(R.id.img_code))
        }
    }

    // Runs the task on the UI thread through the make button's message queue
    fun post(runnable: Runnable) {
        findViewById<TextView>(R.id.tv_make)?.post(runnable)
    }

    override fun permissionsGet(granted: Boolean, requestCode: Int) {
        super.permissionsGet(granted, requestCode)
        // Only request code 0 is handled here. A denial shows a toast and saves nothing.
        if (requestCode == 0) {
            if (granted) {
                Glide.with(SiScript.instance)
                    .asBitmap()
                    .load(mGuideInfoBean?.wechatQrUrl?.configValue)
                    .into(SaveBitmapTarget(this))
            } else {
                MediaUtil.showToast(getString(R.string.tv_mul_permission_deny))
            }
        }
    }
}
