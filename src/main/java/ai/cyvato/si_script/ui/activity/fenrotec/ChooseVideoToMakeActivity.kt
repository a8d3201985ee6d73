/*
 * Shows the training video held in a MakeDigitalByVideoBean taken from the intent, and lets the
 * user either pick a different video file or go on to record a new one. onCreate reads the bean,
 * and onResume runs a one-time setup guarded by initPending that wires the title, both click
 * listeners and a VideoPlayerUtil. A picked file comes back through chooseVideoLauncher, which
 * writes its path into the bean and prepares the player again. Recording first asks for audio,
 * camera and storage permissions with request code 0, and permissionsGet then hands the bean to
 * RecordCheckVideoActivity and closes this screen.
 */
package ai.cyvato.si_script.ui.activity.fenrotec

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.fenrotec.MakeDigitalByVideoBean
import ai.cyvato.si_script.bean.common.PlayStatusBean
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum
import ai.cyvato.si_script.bean.video.ChooseVideoBean
import ai.cyvato.si_script.bean.video.ChooseVideoEnum
import ai.cyvato.si_script.bean.video.ChooseVideoSizeBean
import ai.cyvato.si_script.common.video2.RecordCheckVideoActivity
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.activity.trans2script.ChooseVideoActivity
import ai.cyvato.si_script.ui.view.GeneralLoadingView
import ai.cyvato.si_script.ui.view.GeneralTitleLayout
import ai.cyvato.si_script.utils.VideoPlayerUtil

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import app.login.util.TouchUtil
import app.media.MediaUtil

import com.google.android.exoplayer2.ui.PlayerView

class ChooseVideoToMakeActivity : BaseActivity() {

    /**
     * Shared state for the whole screen: the launcher callback overwrites its trainVideoPath,
     * updatePlayer reads that path, and permissionsGet forwards the whole bean to the recording
     * screen.
     */
    private var makeDigitalByVideoBean: MakeDigitalByVideoBean? = null

    private var videoPlayerUtil: VideoPlayerUtil? = null

    /**
     * Makes the view wiring and player creation in onResume happen only on the first resume, so
     * later resumes do not create a second VideoPlayerUtil or register the listeners again.
     */
    private var initPending: Boolean = true

    /**
     * Registered as a field initializer, so it is created while the activity is constructed,
     * before it reaches the started state.
     */
    var chooseVideoLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (RESULT_OK == result.resultCode) {
            // A cancelled pick, a missing extra or a null path leaves the bean and the player
            // unchanged.
            val data = result.data
            if (data != null
                && data.hasExtra("INTENT_CHOOSE_VIDEO_PATH")
            ) {
                val path = data.getStringExtra("INTENT_CHOOSE_VIDEO_PATH")
                if (path != null) {
                    // The !! throws if no bean was read from the intent.
                    makeDigitalByVideoBean!!.trainVideoPath = path
                    // true makes updatePlayer call prepareMedia on the new path instead of only
                    // setting up the player in the paused state.
                    updatePlayer(true)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_video_to_make)
        // A cast to MakeDigitalByVideoBean throws if the extra holds any other type.
        if (intent != null && intent.hasExtra("INTENT_MAKE_DIGITAL_BY_VIDEO")) {
            makeDigitalByVideoBean =
                intent.getSerializableExtra("INTENT_MAKE_DIGITAL_BY_VIDEO") as MakeDigitalByVideoBean
        }
        initPending = true
    }

    override fun onResume() {
        super.onResume()
        if (initPending) {
            val intent = intent
            // Reads the extra again only if onCreate did not already set the bean.
            if (makeDigitalByVideoBean == null && intent != null && intent.hasExtra("INTENT_MAKE_DIGITAL_BY_VIDEO")) {
                makeDigitalByVideoBean =
                    intent.getSerializableExtra("INTENT_MAKE_DIGITAL_BY_VIDEO") as MakeDigitalByVideoBean
            }
            findViewById<GeneralTitleLayout>(R.id.layout_title)
                .setClickListener { finish() }
            // finish() does not return, so the rest of the setup below still runs when the bean is
            // null.
            if (makeDigitalByVideoBean == null) {
                finish()
            }
            // The clicked view's id picks the branch, so for this view only the tv_re_upload
            // branch runs.
            findViewById<TextView>(R.id.tv_re_upload).setOnClickListener{ view ->
                if (TouchUtil.isFastClick() == true) {
                    when (view.id) {
                        R.id.tv_re_upload -> {
                            // Playback is paused before another screen takes over.
                            videoPlayerUtil?.pause2()
                            val intent = Intent(mContext, ChooseVideoActivity::class.java)
                            // 选择视频
                            val chooseVideoBean = ChooseVideoBean()
                            chooseVideoBean.type = ChooseVideoEnum.RECORD_BY_VIDEO
                            val digitalPkg = makeDigitalByVideoBean?.digitalPkg
                            if (digitalPkg != null) {
                                // Worked example: a packageLevel that maps to HIGH or HIGH2 gives
                                // maxTime 300 and minTime 60, and any other level gives 120 and
                                // 30. With no digitalPkg, both limits stay at the ChooseVideoBean
                                // defaults.
                                val digitalTypeEnum = DigitalTypeEnum.getDigitalTypeEnum(digitalPkg.packageLevel)
                                chooseVideoBean.maxTime = if (digitalTypeEnum == DigitalTypeEnum.HIGH
                                    || digitalTypeEnum == DigitalTypeEnum.HIGH2) 300 else 120
                                chooseVideoBean.minTime = if (digitalTypeEnum == DigitalTypeEnum.HIGH
                                    || digitalTypeEnum == DigitalTypeEnum.HIGH2) 60 else 30
                            }
                            // Two aspect ratios are accepted, portrait 9:16 and landscape 16:9,
                            // with a minimum width of 720.
                            chooseVideoBean.sizes = ArrayList()
                            chooseVideoBean.sizes?.add(ChooseVideoSizeBean().apply {
                                mProportionWidth = 9
                                mProportionHeight = 16
                            })
                            chooseVideoBean.sizes?.add(ChooseVideoSizeBean().apply {
                                mProportionWidth = 16
                                mProportionHeight = 9
                            })
                            chooseVideoBean.mMinWidth = 720
                            intent.putExtra("INTENT_CHOOSE_VIDEO_BEAN", chooseVideoBean)
                            chooseVideoLauncher.launch(intent)
                        }
                        R.id.layout_record_video -> {
                            videoPlayerUtil?.pause2()
                            // Request code 0 is the code that permissionsGet checks before it
                            // opens the recording screen.
                            requestPermission(arrayOf(
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ), 0)
                        }
                    }
                }
            }
            // Same handler as the re-upload listener, but here view.id is layout_record_video, so
            // only the permission branch runs.
            findViewById<LinearLayout>(R.id.layout_record_video)
                .setOnClickListener { view ->
                if (TouchUtil.isFastClick() == true) {
                    when (view.id) {
                        R.id.tv_re_upload -> {
                            videoPlayerUtil?.pause2()
                            val intent = Intent(mContext, ChooseVideoActivity::class.java)
                            // 选择视频
                            val chooseVideoBean = ChooseVideoBean()
                            chooseVideoBean.type = ChooseVideoEnum.RECORD_BY_VIDEO
                            val digitalPkg = makeDigitalByVideoBean?.digitalPkg
                            if (digitalPkg != null) {
                                val digitalTypeEnum = DigitalTypeEnum.getDigitalTypeEnum(digitalPkg.packageLevel)
                                chooseVideoBean.maxTime = if (digitalTypeEnum == DigitalTypeEnum.HIGH
                                    || digitalTypeEnum == DigitalTypeEnum.HIGH2) 300 else 120
                                chooseVideoBean.minTime = if (digitalTypeEnum == DigitalTypeEnum.HIGH
                                    || digitalTypeEnum == DigitalTypeEnum.HIGH2) 60 else 30
                            }
                            chooseVideoBean.sizes = ArrayList()
                            chooseVideoBean.sizes?.add(ChooseVideoSizeBean().apply {
                                mProportionWidth = 9
                                mProportionHeight = 16
                            })
                            chooseVideoBean.sizes?.add(ChooseVideoSizeBean().apply {
                                mProportionWidth = 16
                                mProportionHeight = 9
                            })
                            chooseVideoBean.mMinWidth = 720
                            intent.putExtra("INTENT_CHOOSE_VIDEO_BEAN", chooseVideoBean)
                            chooseVideoLauncher.launch(intent)
                        }
                        R.id.layout_record_video -> {
                            videoPlayerUtil?.pause2()
                            requestPermission(arrayOf(
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ), 0)
                        }
                    }
                }
            }
            // The last argument is true only when trainVideoPath starts with "http". It is worked
            // out once here and not again after a new video is picked.
            videoPlayerUtil = VideoPlayerUtil(
                mContext, Looper.getMainLooper(), lifecycle,
                makeDigitalByVideoBean?.trainVideoPath?.startsWith("http") == true
            )
            // false means the first display only sets up the player as not playing, with no
            // prepareMedia call.
            updatePlayer(false)
            initPending = false
        }
    }

    /**
     * Pauses playback whenever this window loses focus, for example when a dialog or another
     * screen covers it.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!hasFocus) {
            videoPlayerUtil?.pause2()
        }
    }

    /**
     * Requests with any code other than 0 are ignored here beyond the superclass handling.
     */
    override fun permissionsGet(isOK: Boolean, requestCode: Int) {
        super.permissionsGet(isOK, requestCode)
        if (requestCode == 0) {
            if (isOK) {
                val intent = Intent(mContext, RecordCheckVideoActivity::class.java)
                // Passes the bean on, including any path chosen through re-upload. Finishing this
                // screen means returning from the recording screen skips it.
                intent.putExtra("INTENT_MAKE_DIGITAL_BY_VIDEO", makeDigitalByVideoBean)
                startActivity(intent)
                finish()
            } else {
                MediaUtil.showToast(getString(R.string.tv_mul_permission_deny))
            }
        }
    }

    /**
     * Re-binds the loading view, the PlayerView, the cover image and the current path every time,
     * so a path changed by the launcher is picked up. The play button is the PlayerView's own
     * videoSurfaceView. Nothing happens while videoPlayerUtil is still null, for example if a
     * result arrives before onResume has created it.
     */
    private fun updatePlayer(isPrepare: Boolean) {
        videoPlayerUtil?.let {
            it.loadingView = findViewById<GeneralLoadingView>(R.id.loading)
            it.playerView = findViewById<PlayerView>(R.id.ttv_video)
            it.path = makeDigitalByVideoBean?.trainVideoPath
            it.playButton = findViewById<PlayerView>(R.id.ttv_video).videoSurfaceView
            it.coverView = findViewById<ImageView>(R.id.img_play)
            // isPrepare true loads the media for playback. false gives the player a PlayStatusBean
            // with mIsPlaying false, so it starts out paused.
            if (isPrepare) {
                it.prepareMedia()
            } else {
                it.setupPlayer(PlayStatusBean().apply {
                    mIsPlaying = false
                })
            }
        }
    }

}
