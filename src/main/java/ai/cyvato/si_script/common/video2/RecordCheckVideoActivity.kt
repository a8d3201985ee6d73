/*
 * Records a proofreading video. A three-step countdown starts recording, and the on-screen script
 * is highlighted as far as the recognized speech matches it. When recording stops, the screen
 * either opens the preview or, if the user backed out while recording, deletes the file and
 * returns to video selection. The countdown runs on a Timer whose task hops to the UI thread. The
 * overridden onRecordStart and onRecordStop hooks switch the tips and buttons. Recognized text
 * from updateText is scored by TextDist against the script loaded in initView. The
 * stopRecordPending flag set by handleBack decides what onRecordStop does.
 */
package ai.cyvato.si_script.common.video2

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.fenrotec.MakeDigitalByVideoBean
import ai.cyvato.si_script.bean.common.RecordVideoParam
import ai.cyvato.si_script.ui.activity.fenrotec.ChooseVideoToMakeActivity
import ai.cyvato.si_script.ui.activity.common.PreviewCheckVideoActivity
import ai.cyvato.si_script.ui.view.GeneralTitleLayout

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView

import app.login.util.TouchUtil
import app.media.MediaUtil

import com.aliyun.ai.viapi.renderer.beautyandfilter.RecordStatusEnum
import com.aliyun.ai.viapi.ui.widget.GLImageView
import com.cyvato.textedit.TextDist

import java.io.File
import java.util.Timer
import java.util.TimerTask

import app.json.JsonParser

/**
 * 校对视频录制
 */
class RecordCheckVideoActivity : BaseRecordVideoActivity() {

    //通用参数
    private var param = RecordVideoParam()
    //数字人基础数据
    private var makeDigitalBean: MakeDigitalByVideoBean? = null
    //减计时
    val countDownAnim by lazy { AnimationUtils.loadAnimation(mContext, R.anim.record_count_down) }
    //倒计时
    var countDown: Int = 0
    /**
     * A non-null recordTimer means a countdown is running; both fields are cleared when the
     * countdown ends or the Activity is destroyed.
     */
    var recordTimer: Timer? = null
    var recordTimerTask: TimerTask? = null

    /**
     * Shared TextDist instance; its reference text is set by Create in initView and then scored by
     * Process in updateText.
     */
    private val textDist = TextDist.getInstance()
    private var stopRecordPending = false // 录制中返回，停止后丢弃录制文件
    var activityPaused = false // Activity 是否暂停

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        intent?.run {
            if (this.hasExtra("INTENT_KEY_ACTIVITY_BEAN")) {
                param = this.getSerializableExtra("INTENT_KEY_ACTIVITY_BEAN") as RecordVideoParam
            }
            //数字人信息
            if (this.hasExtra("INTENT_MAKE_DIGITAL_BY_VIDEO")) {
                makeDigitalBean = this.getSerializableExtra("INTENT_MAKE_DIGITAL_BY_VIDEO") as MakeDigitalByVideoBean
            }
        }
        // finish() only requests closing; the layout setup below still runs for this call.
        if (null == makeDigitalBean) finish()

        //加载布局文件
        setContentView(R.layout.activity_record_check_video)
        //录制界面
        mGLImageView = findViewById<GLImageView>(R.id.gl_surface)

        //初始化父类布局
        super.initView()

        findViewById<TextView>(R.id.tv_check_video_start).setOnClickListener(::onClick)
        findViewById<TextView>(R.id.tv_check_video_stop).setOnClickListener(::onClick)
        findViewById<LinearLayout>(R.id.layout_count_down).setOnClickListener(::onClick)
        findViewById<GeneralTitleLayout>(R.id.layout_title).setClickListener(object : GeneralTitleLayout.TitleClickListener {
            override fun onClick() {
                handleBack()
            }
        })
        this.showCheckTip()

        //字符比较工具
        textDist.Create(this.getString(R.string.tv_record_digital_check_content))
    }

    /**
     * 点击事件处理
     */
    private fun onClick(view: View) {
        // The handler acts only when TouchUtil.isFastClick() returns true.
        if (TouchUtil.isFastClick()) {
            when (view.id) {
                R.id.tv_check_video_start -> {
                    // The null check on recordTimer blocks a second countdown while one is already
                    // running.
                    if (canStartRecord() && null == recordTimer) {
                        countDown = 3
                        recordTimer = Timer()
                        (object : TimerTask() {
                            // Timer ticks run off the main thread, so countdown and view changes
                            // are posted to the UI thread.
                            override fun run() {
                                runOnUiThread {
                                    // With countDown starting at 3, the immediate first tick shows
                                    // 2 and the tick one second later shows 1. The third tick
                                    // reaches 0 and starts recording about two seconds after the
                                    // tap.
                                    countDown -= 1
                                    if (0 < countDown) {
                                        findViewById<TextView>(R.id.tv_count_down).let {
                                            it.text = countDown.toString()
                                            it.startAnimation(countDownAnim)
                                        }
                                    } else {
                                        //停止计数器
                                        recordTimerTask?.cancel()
                                        recordTimerTask = null
                                        recordTimer?.cancel()
                                        recordTimer = null
                                        //开始录制
                                        startRecord()
                                        setView(mRecordStatusEnum)
                                    }
                                }
                            }
                        }.let {
                            recordTimerTask = it
                            // Zero delay and a 1000 ms period, so the first decrement happens
                            // immediately.
                            recordTimer?.schedule(it, 0, 1000)
                        })
                    }
                }
                R.id.tv_check_video_stop -> {
                    // Stopping is refused with a toast while mRecordTime is below 5.
                    if (mRecordTime < 5)
                        MediaUtil.showToast(mContext.getString(R.string.tv_check_video_time_not_enough))
                    else
                        stopRecord()
                }
            }
        }
    }

    /**
     * 根据录制状态切换按钮显示
     */
    fun setView(status: RecordStatusEnum) {
        // Only the status at ordinal 1 changes the buttons, so this depends on the declaration
        // order of RecordStatusEnum; any other status leaves them as they are.
        if (status.ordinal == 1) {
            findViewById<TextView>(R.id.tv_check_video_start).let {
                it.visibility = View.GONE
            }
            findViewById<TextView>(R.id.tv_check_video_stop).let {
                it.visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.tv_check_video_stop_tip).let {
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 处理返回事件
     */
    fun handleBack() {
        // While recording, leaving is deferred: the flag tells onRecordStop to discard the file
        // and navigate back once the recorder has stopped.
        if (RecordStatusEnum.RECORDING == mRecordStatusEnum) {
            stopRecordPending = true
            stopRecord()
        } else {
            Intent(mContext, ChooseVideoToMakeActivity::class.java).let {
                it.putExtra("INTENT_MAKE_DIGITAL_BY_VIDEO", makeDigitalBean)
                startActivity(it)
            }
            finish()
        }
    }

    /**
     * 展示校对字幕
     */
    fun showCheckTip() {
        findViewById<TextView>(R.id.tv_tip).let {
            it.text = getString(R.string.tv_record_digital_record_tip2)
        }
        findViewById<TextView>(R.id.tv_check_content).let {
            it.visibility = View.VISIBLE
            // Index 0 paints the whole script white, clearing any earlier highlight.
            this.resetCheckContent(0)
        }
    }

    fun resetCheckContent (index: Int) {
        // A negative index from TextDist leaves the current highlight untouched.
        if (index < 0){
            return
        }
        findViewById<TextView>(R.id.tv_check_content).let {
            val spannable = SpannableString(it.text)
            // The whole text is painted white first and then the first index characters orange;
            // for example, index 5 makes characters 0 to 4 orange and the rest white.
            spannable.setSpan(ForegroundColorSpan(Color.WHITE), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(ForegroundColorSpan(0xFFF7B500.toInt()), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            it.text = spannable
        }
    }

    override fun updateText(text: String?, pos: Int) {
        super.updateText(text, pos)
        this.post {
            text?.apply {
                // The recognized text is read from payload.result of the JSON message; Process
                // compares it with the reference at pos and returns how many script characters to
                // highlight.
                val index = textDist.Process(JsonParser.parseObject(this).getJSONObject("payload").getString("result"), pos)
                resetCheckContent(index)
            }
        }
    }

    /**
     * 页面卸载时处理
     */
    override fun onDestroy() {
        super.onDestroy()
        // Cancels a countdown still running so its task cannot start recording after the Activity
        // is gone.
        recordTimerTask?.cancel()
        recordTimerTask = null
        recordTimer?.cancel()
        recordTimer = null
    }

    /**
     * 物理返回
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // Back and soft-right keys go through the same path as the title bar's back action,
            // and the key is consumed.
            KeyEvent.KEYCODE_BACK,
            KeyEvent.KEYCODE_SOFT_RIGHT -> {
                handleBack()
                true
            }
            else -> super.onKeyUp(keyCode, event)
        }
    }


    override fun onPause() {
        super.onPause()
        pauseRecord()
        // Read by onWindowFocusChanged so that regaining focus does not resume recording while the
        // Activity is paused.
        activityPaused = true
    }

    override fun onResume() {
        super.onResume()
        resumeRecord()
        activityPaused = false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Recording pauses on focus loss and resumes when focus returns while the Activity is not paused.
        if (!hasFocus) {
            pauseRecord()
        } else if (!activityPaused) {
            resumeRecord()
        }
    }

    override fun onRecordStart() {
        super.onRecordStart()
        // Switches the tip to the in-recording text while keeping the script visible.
        findViewById<TextView>(R.id.tv_tip).let {
            it.text = getString(R.string.tv_record_digital_record_tip3)
        }
        findViewById<TextView>(R.id.tv_check_content).let {
            it.visibility = View.VISIBLE
        }
    }

    override fun onRecordStop() {
        super.onRecordStop()

        // 停止录制
        findViewById<TextView>(R.id.tv_check_video_start).let {
            it.visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_check_video_stop).let {
            it.visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_check_video_stop_tip).let {
            it.visibility = View.GONE
        }

        // The flag is set only by handleBack during recording, so here the user left mid-recording
        // and the file is discarded.
        if (stopRecordPending) {
            // 删除录制文件
            val file = File(mPath)
            if (file.exists()) {
                file.delete()
            }
            // Reset so a later stop is treated as a normal finish.
            stopRecordPending = false
            //跳转至真录界面
            Intent(mContext, ChooseVideoToMakeActivity::class.java).let {
                it.putExtra("INTENT_MAKE_DIGITAL_BY_VIDEO", makeDigitalBean)
                startActivity(it)
            }
            finish()
        } else {
            //跳转至校对视频预览界面
            Intent(mContext, PreviewCheckVideoActivity::class.java).let {
                // 赋值录像文件地址
                makeDigitalBean?.checkVideoPath = mPath
                it.putExtra("INTENT_MAKE_DIGITAL_BY_VIDEO", makeDigitalBean)
                startActivity(it)
            }
            finish()
        }

        // 恢复初始显示
        this.showCheckTip()
    }
}
