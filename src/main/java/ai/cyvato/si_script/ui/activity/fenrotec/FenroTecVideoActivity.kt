package ai.cyvato.si_script.ui.activity.fenrotec

import ai.cyvato.guiyuprompter.wxapi.WXEntryActivity
import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.fenrotec.GuideInfoBean
import ai.cyvato.si_script.receiver.NetworkConnectChangedReceiver
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.view.GeneralTitleLayout
import ai.cyvato.si_script.ui.view.NewUserShadowView
import ai.cyvato.si_script.utils.NewUserViewUtil
import ai.cyvato.si_script.utils.VideoPlayerUtil
import app.callback.HttpClient as ApiClient
import app.push.AnalysisUtils
import app.fenrotec.callbacks.FenroTecUserGuideCallback
import app.fenrotec.callbacks.FenroTecVideoPageListener
import app.fenrotec.callbacks.FenroTecVideoPagerAdapter
import app.fenrotec.callbacks.FenroTecVideoResultCallback
import app.fenrotec.callbacks.FenroTecVideoSizeListener
import app.fenrotec.callbacks.GuideModeListener
import app.ui.dialog.ConfirmDialog
import slideshow.banner.PointIndicatorAdapter
import app.login.util.TouchUtil
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.ui.PlayerView
import app.media.MediaUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class FenroTecVideoActivity : BaseActivity() {

    /**
     * Starts true and is set true again in onCreate, so the one-time setup in onResume runs on the
     * first resume; that block clears it at its end, and later resumes skip straight to the
     * network checks.
     */
    private var initialized : Boolean = true
    /**
     * Created lazily on the first onResume and kept for the activity's life, so the same receiver
     * object is registered on every resume and unregistered on every pause.
     */
    private var networkReceiver: NetworkConnectChangedReceiver? = null
    /**
     * Holds R.id.rb_example or R.id.rb_notice after the first resume and -1 before it.
     */
    var checkedButtonId = -1
    private var showNetworkTip = true
    /**
     * Config fields read here are demoVideoUrl, guideVideoUrl and wechatQrUrl. openVideo and
     * setWxQrcode both tolerate it being null.
     */
    var guideInfo: GuideInfoBean? = null
    var playerHelper: ConfirmDialog? = null
    var newUserViewUtil: NewUserViewUtil? = null


    //存储的是多段视频的播放路径
    val videoPaths = ArrayList<String>()
    //唯一的播放器
    val localPlayerView by lazy { PlayerView(mContext) }
    //当前播放的地址
    var currentPath = ""
    //视频播放帮助类
    var videoPlayerUtil : VideoPlayerUtil? = null
    //多段视频ViewPager相关
    private var pagerAdapter: FragmentStateAdapter? = null
    var pointAdapter: PointIndicatorAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ai_guide_video)
        initialized = true
    }

    /**
     * Pairs with the registerReceiver call at the end of onResume. If either side is removed, the
     * receiver is either registered twice or unregistered while not registered.
     */
    override fun onPause() {
        super.onPause()
        networkReceiver?.let { unregisterReceiver(it) }
    }

    override fun onResume() {
        super.onResume()

        // Listener wiring, view sizing, player creation and the config request must happen only
        // once per activity instance.
        if (initialized) {
            //标题栏事件监听
            val layoutTitle = findViewById<GeneralTitleLayout>(R.id.layout_title)
            layoutTitle.setClickListener(this::finish)
            //添加微信二维码
            val imgWxQrCode = findViewById<ImageView>(R.id.img_wx_qr_code)
            imgWxQrCode.setOnClickListener(this::onClick)
            val imgPopQrCode = findViewById<ImageView>(R.id.img_pop_qr_code)
            imgPopQrCode.setOnClickListener(this::onClick)
            //开启录制
            val layoutStartRecord = findViewById<LinearLayout>(R.id.layout_start_record)
            layoutStartRecord.setOnClickListener(this::onClick)
            //记录当前选中的视频按钮
            checkedButtonId = if (findViewById<RadioButton>(R.id.rb_example).isChecked) {
                R.id.rb_example
            } else {
                R.id.rb_notice
            }
            //RadioButton监听
            val radioGroup = findViewById<RadioGroup>(R.id.rg_video)
            radioGroup.setOnCheckedChangeListener(GuideModeListener(this))
            //设置视频区域高度
            val layoutTwo = findViewById<CardView>(R.id.layout_two)
            val layoutParams = layoutTwo.layoutParams
            // The card fills the screen height minus the pixel size MediaUtil.dpToPx gives for 43
            // + 16 + 156 = 215 dp. For example, at a factor of 3 px per dp on a 2340 px screen,
            // the height is 2340 - 645 = 1695.
            layoutParams.height = MediaUtil.getScreenHeight(mContext) - MediaUtil.dpToPx(mContext, 43f + 16f + 156f)
            //----------------------------------------------------------------------------------------------------------------------
            //视频播放
            videoPlayerUtil = VideoPlayerUtil(mContext,mainLooper,lifecycle,true).apply {
                listener = FenroTecVideoSizeListener(this@FenroTecVideoActivity)
            }
            //获取配置文件表
            ApiClient.getInstance().get("https://api.example/prompter-manager/baseConfig/get?namespace=guide3.2.0",
                FenroTecVideoResultCallback(this@FenroTecVideoActivity))
            // This is cleared only after every step above has been issued, so a failure earlier in
            // the block leaves setup to run again on the next resume.
            initialized = false
        }

        // The toast runs on every resume while there is no network, in addition to the receiver's
        // own toast when connectivity drops.
        if (showNetworkTip && !MediaUtil.isNetworkConnected(mContext)) {
            MediaUtil.showToast(getString(R.string.tv_no_network_tip))
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        if (networkReceiver == null) {
            networkReceiver = NetworkConnectChangedReceiver(object : NetworkConnectChangedReceiver.ConnectionListener {
                override fun onNetworkChanged(isConnected: Boolean) {
                    if (!isConnected) {
                        MediaUtil.showToast(getString(R.string.tv_no_network_tip))
                    }
                }
            })
        }
        // A new IntentFilter is built each time, but the receiver instance stays the same.
        registerReceiver(networkReceiver, intentFilter)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Losing focus, for example to a dialog or another window, pauses playback; regaining
        // focus does not resume it.
        if (!hasFocus) {
            videoPlayerUtil?.pause2()
        }
    }

    //播放视频
    fun playVideo() {
        videoPlayerUtil?.apply {
            // getVideoPath falls back to the first entry of videoPaths while currentPath is still
            // empty.
            path = getVideoPath()
            //更新播放地址
            prepareMedia()
            // Toggling only when not playing means calling playVideo on a running player keeps it
            // running instead of pausing it.
            if(!isPlaying()){
                togglePlayback()
            }
        }
    }

    /**
     * 按钮点击监听
     */
    private fun onClick(view: View) {
        // Both handlers act only when TouchUtil.isFastClick() returns true.
        if(TouchUtil.isFastClick()){
            when(view.id){
                //跳转小程序
                R.id.img_wx_qr_code , R.id.img_pop_qr_code-> {
                    WXEntryActivity.launchMiniProgram(mContext, "pages/codeAudit/codeAudit.html")
                }
                R.id.layout_start_record -> {
                    AnalysisUtils.onEvent(mContext,"digital_btn_ai_guide_stay")
                    val intent = Intent(mContext, CustomAllDigitalActivity::class.java)
                    intent.putExtra("INTENT_IS_FROM_GUIDE_JUMP_TO_CUSTOM",true)
                    // This activity finishes right after launching the custom screen, so
                    // onCustomResult's own finish only matters if the activity is still alive when
                    // the result arrives.
                    customLauncher.launch(intent)
                    finish()
                }
            }
        }
    }

    /**
     * This is registered as a property initializer, so registration happens during construction.
     * That satisfies the Activity Result API rule that launchers be registered before the activity
     * is started.
     */
    val customLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onCustomResult(it) }

    private fun onCustomResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            finish()
        }
    }



    fun newUserGuide() {
        // The guide view is built and shown only on the first call; later calls do nothing while
        // newUserViewUtil is set.
        if (newUserViewUtil == null) {
            newUserViewUtil = NewUserViewUtil(mContext, FenroTecUserGuideCallback(this@FenroTecVideoActivity))
            val newUserShadowView = findViewById<NewUserShadowView>(R.id.new_user_shadow_view)
            newUserViewUtil!!.showNewUserView(newUserShadowView, NewUserViewUtil.Type.AI_GUIDE, true)
        }
    }

    /**
     * 加载播放器
     */
    fun openVideo() {
        //安排播放器位置
        videoPlayerUtil?.apply {
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            // Attaches the single lazily created PlayerView. Because it is one shared instance,
            // this attach must happen once, before the player is set up.
            findViewById<LinearLayout>(R.id.layout_video).addView(localPlayerView, params)
            loadingView = findViewById(R.id.loading)
            //设置视频
            this.playerView = localPlayerView
            //设置播放暂停按钮
            playButton = localPlayerView.videoSurfaceView
            // The URL source follows the currently checked radio button. If the matching config
            // value is null or empty, path keeps whatever it already held.
            if (findViewById<RadioButton>(R.id.rb_example).isChecked) {
                if (guideInfo?.demoVideoUrl != null && !TextUtils.isEmpty(guideInfo?.demoVideoUrl?.configValue)){
                    path = guideInfo?.demoVideoUrl?.configValue
                }
            }else{
                if (guideInfo?.guideVideoUrl != null && !TextUtils.isEmpty(guideInfo?.guideVideoUrl?.configValue)){
                    path = guideInfo?.guideVideoUrl?.configValue
                }
            }
            //封面CoverView
            coverView = findViewById(R.id.iv_play)
            //效果视频进度条
            seekBar = findViewById<SeekBar>(R.id.seek_bar)
            //播放时间
            positionText = findViewById(R.id.tv_seek)
            //总时长
            durationText = findViewById(R.id.tv_time_length)
            // Runs last so the helper already has every view and the path assigned above.
            setupPlayer(null)
        }
    }


    /**
     * runOnUiThread runs the runnable immediately on the UI thread, or queues it there from any
     * other thread.
     */
    fun post(runnable: Runnable) {
        runOnUiThread(runnable)
    }

    fun setWxQrcode() {
        //设置微信二维码
        if (guideInfo != null) {
            if (guideInfo?.wechatQrUrl != null) {
                // The same URL goes into both QR images with memory and disk caching off, so each
                // call fetches the image again.
                Glide.with(SiScript.instance).load(guideInfo?.wechatQrUrl?.configValue).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(findViewById<ImageView>(R.id.img_wx_qr_code))
                Glide.with(SiScript.instance).load(guideInfo?.wechatQrUrl?.configValue).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(findViewById<ImageView>(R.id.img_pop_qr_code))
            }
        }
    }

    fun showCustomerCaseVideo() {
        // The pager, page callback and dot indicator are built only on the first call. Later calls
        // only refresh the pager, so the dot count stays at the size videoPaths had the first
        // time.
        if (pagerAdapter == null) {
            //viewPager2、FragmentStateAdapter
            pagerAdapter = FenroTecVideoPagerAdapter(supportFragmentManager,lifecycle,this)
            findViewById<ViewPager2>(R.id.vp_video).adapter = pagerAdapter
            //监听页面切换变化
            findViewById<ViewPager2>(R.id.vp_video).registerOnPageChangeCallback(FenroTecVideoPageListener(this))
            //设置缓存页面数量
            findViewById<ViewPager2>(R.id.vp_video).offscreenPageLimit = 2
            //点指示器
            pointAdapter = PointIndicatorAdapter(mContext)
            //设置共有几个点
            val points = ArrayList<Int>()
            // One dot per video index; for example, 3 paths give points [0, 1, 2], and an empty
            // list gives no dots.
            for (i in videoPaths.indices) {
                points.add(i)
            }
            pointAdapter?.apply {
                // The indicator's tags are replaced with an empty array.
                val tempArray = arrayOf<Any>()
                this.points.clear()
                this.points.addAll(points)
                tags = tempArray
            }
            findViewById<RecyclerView>(R.id.rv_point).adapter = pointAdapter
        }
        pagerAdapter?.notifyDataSetChanged()
    }

    /**
     * 获取播放地址
     */
    fun getVideoPath(): String {
        // Examples: currentPath "" with paths [a, b] gives a; currentPath "" with no paths gives
        // ""; a non-empty currentPath is returned as is.
        return if (currentPath.isEmpty() && videoPaths.isNotEmpty()){
            videoPaths[0]
        } else {
            currentPath
        }
    }

    /**
     * Returns the same lazy instance that openVideo attaches; the first access from either place
     * creates it with mContext.
     */
    fun getVideoPlayerView(): PlayerView {
        return localPlayerView
    }

}
