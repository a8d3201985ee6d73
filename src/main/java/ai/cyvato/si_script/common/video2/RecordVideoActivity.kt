/*
 * Runs a camera recording screen with a scrolling script, beauty and filter panels, aspect-ratio
 * choice, and optional face and tilt checks. initView reads a RecordVideoParam from the intent and
 * sets the base-class fields and listeners before calling super.initView(). Click handlers then
 * move the screen through READY, RECORDING and PAUSE via updateRecordingViews, and the base
 * class's record callbacks keep the script scroller in step. mRestart is set wherever a take
 * should be thrown away. In onRecordStop it decides the outcome: delete the file and stay, open
 * the player, or return the path to the caller.
 */
package ai.cyvato.si_script.common.video2

import ai.cyvato.si_script.Constant
import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.common.BeautyAndFilterBean
import ai.cyvato.si_script.bean.common.RecordVideoParam
import ai.cyvato.si_script.ui.activity.common.VideoPlayerActivity
import ai.cyvato.si_script.ui.activity.script.AutocueActivity
import ai.cyvato.si_script.ui.activity.script.SelectScriptActivity
import ai.cyvato.si_script.ui.view.ScriptShowView
import ai.cyvato.si_script.ui.view.seekbar.IndicatorSeekBar
import ai.cyvato.si_script.video.face.FacePluginView
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.ai.viapi.ui.widget.GLImageView
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.video.note.FaceDetectionListener
import app.video.note.NoteConfirmListener
import app.video.note.NoteCountDownTimer
import app.video.note.NoteDismissListener
import app.video.note.RecordVideoCountdownTask
import app.video.note.RecordVideoDialogListener
import app.video.note.VideoNoteHelper
import app.push.AnalysisUtils
import app.ui.beauty.BeautyAdapter
import app.ui.beauty.FilterAdapter
import app.script.view.ScriptEnableTask
import seekbar.indicator.OnIndicatorChangeListener
import seekbar.indicator.ThumbState
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.TimeCountDialog
import app.login.util.TouchUtil
import app.login.util.OrientationSensor
import app.login.util.TimeUtils
import com.aliyun.ai.viapi.renderer.beautyandfilter.RecordStatusEnum
import com.google.mediapipe.solutions.facedetection.FaceDetectionResult
import java.io.File
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs
import app.media.MediaUtil

/**
 * Screen-specific part of recording; capture, timing and status come from BaseRecordVideoActivity,
 * and this class drives the views and decides what happens to the file.
 */
class RecordVideoActivity :BaseRecordVideoActivity(){

    /**
     * Each view below is found on first use, so none may be touched before setContentView in
     * initView.
     */
    private val text_show: ScriptShowView by lazy { findViewById(R.id.text_show) }
    private val img_recording_pause: ImageView by lazy { findViewById(R.id.img_recording_pause) }
    private val tv_recording_paused: TextView by lazy { findViewById(R.id.tv_recording_paused) }
    private val layout_recording_complete: View by lazy { findViewById(R.id.layout_recording_complete) }
    private val progress_beauty: IndicatorSeekBar by lazy { findViewById(R.id.progress_beauty) }
    private val iv_ratio_16_9: ImageView by lazy { findViewById(R.id.iv_ratio_16_9) }
    private val iv_ratio_4_3: ImageView by lazy { findViewById(R.id.iv_ratio_4_3) }
    private val iv_ratio_1_1: ImageView by lazy { findViewById(R.id.iv_ratio_1_1) }
    private val gl_surface: GLImageView by lazy { findViewById(R.id.gl_surface) }
    private val layout_not_start: View by lazy { findViewById(R.id.layout_not_start) }
    private val layout_recording: View by lazy { findViewById(R.id.layout_recording) }
    private val layout_set_beauty_and_filter: View by lazy { findViewById(R.id.layout_set_beauty_and_filter) }
    private val layout_change_ratio: View by lazy { findViewById(R.id.layout_change_ratio) }
    private val rb_beauty: RadioButton by lazy { findViewById(R.id.rb_beauty) }
    private val layout_progress_beauty: View by lazy { findViewById(R.id.layout_progress_beauty) }
    private val rv_beauty: RecyclerView by lazy { findViewById(R.id.rv_beauty) }
    private val rv_filters: RecyclerView by lazy { findViewById(R.id.rv_filters) }
    private val tv_recording_time: TextView by lazy { findViewById(R.id.tv_recording_time) }
    private val tv_beauty_original: TextView by lazy { findViewById(R.id.tv_beauty_original) }
    private val face_plugin_view: FacePluginView by lazy { findViewById(R.id.face_plugin_view) }
    private val layout_beauty: View by lazy { findViewById(R.id.layout_beauty) }
    private val layout_original: View by lazy { findViewById(R.id.layout_original) }
    private val layout_start_record: View by lazy { findViewById(R.id.layout_start_record) }
    private val layout_ratio: View by lazy { findViewById(R.id.layout_ratio) }
    private val layout_toggle: View by lazy { findViewById(R.id.layout_toggle) }
    private val layout_not_start_back: View by lazy { findViewById(R.id.layout_not_start_back) }
    private val layout_count_down: View by lazy { findViewById(R.id.layout_count_down) }
    private val layout_recording_back: View by lazy { findViewById(R.id.layout_recording_back) }
    private val rg_beauty_and_filter: RadioGroup by lazy { findViewById(R.id.rg_beauty_and_filter) }
    private val img_close_set_beauty_and_filter: View by lazy { findViewById(R.id.img_close_set_beauty_and_filter) }
    private val layout_reset_beauty_and_filter: View by lazy { findViewById(R.id.layout_reset_beauty_and_filter) }
    private val img_close_set_ratio: View by lazy { findViewById(R.id.img_close_set_ratio) }
    private val img_camera_ratio: ImageView by lazy { findViewById(R.id.img_camera_ratio) }
    private val tv_camera_ratio: TextView by lazy { findViewById(R.id.tv_camera_ratio) }

    /**
     * Animation loaded on first access.
     */
    val mCountDownAnim: Animation by lazy { AnimationUtils.loadAnimation(mContext, R.anim.record_count_down) }
    private var mBeautyAdapter:BeautyAdapter? = null
    private var mFilterAdapter:FilterAdapter? = null
    /**
     * Stays the default RecordVideoParam when the intent has no INTENT_KEY_ACTIVITY_BEAN extra,
     * which leaves every optional feature at its default value.
     */
    private var mRecordVideoParam = RecordVideoParam()
    /**
     * Set to 3 just before the countdown task is scheduled.
     */
    var countDownSeconds = 0
    /**
     * Timer and task are kept in fields so that onDestroy can cancel them.
     */
    var mRecordTimer: Timer? = null
    var mRecordTimerTask: TimerTask? = null
    private var recordTipHelper: VideoNoteHelper? = null
    private var mBackDialog:ConfirmDialog? = null
    /**
     * When true, the next onRecordStop deletes the file at mPath and keeps the screen open instead
     * of leaving it. It is cleared again there.
     */
    private var mRestart = false

    var mReRecordTip:ConfirmDialog? = null
    /**
     * Baseline x reading for the tilt check. 0.0 means unset, so the next sensor reading becomes
     * the baseline; onRecordStart puts it back to 0.0.
     */
    var lastOrientation = 0.0
    /**
     * Set in onResume and onPause; nothing in this class reads it.
     */
    var mActivityPause = false

    /**
     * One handler for every clickable view registered in initView. A click is handled only when
     * TouchUtil.isFastClick returns true; otherwise it is ignored.
     */
    private fun onClick(v: View) {
        if (TouchUtil.isFastClick()) {
            when (v.id) {
                // Turns the effect on first if it is off, so the beauty panel never opens while
                // the original picture is shown.
                R.id.layout_beauty -> {
                    //美颜
                    if (!mOpenEffect) {
                        toggleOriginalBeauty()
                    }
                    updateRecordingViews(RecordStatusEnum.READY,true)
                }
                R.id.layout_original -> {
                    //原片
                    toggleOriginalBeauty()
                }
                // Starts a countdown rather than recording at once. The task is scheduled with no
                // delay and then every 1000 ms, with countDownSeconds set to 3 first.
                R.id.layout_start_record -> {
                    //开始录制
                    if (canStartRecord()) {
                        if (mRecordVideoParam.mFromCustomDigital) {
                            AnalysisUtils.onEvent(mContext, "digital_custom_video_factory_start")
                        }
                        // ScriptEnableTask is posted to the script content view, so it runs after
                        // the pending layout pass.
                        text_show.contentView.post(ScriptEnableTask(text_show))
                        countDownSeconds = 3
                        mRecordTimer = Timer()
                        val task = RecordVideoCountdownTask(this)
                        mRecordTimerTask = task
                        mRecordTimer?.schedule(task, 0, 1000)
                    }
                }
                // The ratio panel opens only when the caller allows a change; otherwise the tap
                // does nothing.
                R.id.layout_ratio -> {
                    //比例
                    if (mRecordVideoParam.mCanChangeRatio){
                        updateRecordingViews(RecordStatusEnum.READY,change_ratio = true)
                    }
                }
                R.id.layout_toggle -> {
                    //切换摄像头
                    switchCamera()
                }
                R.id.layout_not_start_back -> {
                    finish()
                }
                R.id.layout_count_down -> {
                }
                // Toggles pause. Resume resets the pause icon, paused label and complete button
                // here, because onRecordResume only restarts the scrolling.
                R.id.img_recording_pause ->{
                    if (RecordStatusEnum.RECORDING == mRecordStatusEnum){
                        pauseRecord()
                    }else if (RecordStatusEnum.PAUSE == mRecordStatusEnum){
                        resumeRecord()
                        img_recording_pause.setImageResource(R.mipmap.iv_pause_recording)
                        tv_recording_paused.visibility = View.GONE
                        layout_recording_complete.visibility = View.GONE
                    }
                }
                // Pauses first, so the take stays frozen while the confirm dialog is open.
                // Confirming restarts; cancelling leaves it paused.
                R.id.layout_recording_back ->{
                    pauseRecord()
                    onBackWhenRecording()
                }
                R.id.layout_recording_complete ->{
                    stopRecord()
                }
                R.id.img_close_set_beauty_and_filter ->{
                    //关闭美颜设置面板
                    updateRecordingViews(RecordStatusEnum.READY)
                }
                // Brings back the default beauty values and filter 0, then syncs the slider and
                // the filter list so they match.
                R.id.layout_reset_beauty_and_filter ->{
                    //重置美颜和滤镜
                    setDefaultBeautyValues()
                    setFilter(0)
                    progress_beauty.setProgress(mBeautyMap[mBeautyAdapter?.getSelectedSign()]?.toFloat() ?: 0f)
                    mFilterAdapter?.selectedId = 0
                    mFilterAdapter?.notifyDataSetChanged()
                }
                // Each ratio button stores its mId under SP_BEAUTY_RATIO, so initView can restore
                // the choice the next time it runs.
                R.id.iv_ratio_16_9 ->{
                    mRatioEnum = RatioEnum.RATIO_16_9
                    MediaUtil.putIntPref("SP_BEAUTY_RATIO",mRatioEnum.mId)
                    updateRatioViews()
                }
                R.id.iv_ratio_4_3 ->{
                    mRatioEnum = RatioEnum.RATIO_4_3
                    MediaUtil.putIntPref("SP_BEAUTY_RATIO",mRatioEnum.mId)
                    updateRatioViews()
                }
                R.id.iv_ratio_1_1 ->{
                    mRatioEnum = RatioEnum.RATIO_1_1
                    MediaUtil.putIntPref("SP_BEAUTY_RATIO",mRatioEnum.mId)
                    updateRatioViews()
                }
                R.id.img_close_set_ratio ->{
                    updateRecordingViews(RecordStatusEnum.READY)
                }
            }
        }
    }

    /**
     * Builds the dialog once and refreshes its texts on every call. It only does anything while
     * recording and while the dialog is not already on screen. Then it turns off
     * mSensorMobileUtil, marks the take for restart and stops, so onRecordStop deletes the file.
     */
    private fun showRerecordTip() {
        if (mReRecordTip == null) {
            mReRecordTip = ConfirmDialog(mContext, RecordVideoDialogListener(this), false)
        }
        mReRecordTip?.let {
            it.title = getString(R.string.tv_recording_back_title)
            it.setMessage(getString(R.string.tv_record_un_rule_dialog_tip))
            it.confirmText = getString(R.string.tv_i_see)
            it.cancelable = true
            it.setCancelVisible(false)
        }
        mReRecordTip?.let {
            if (!it.isShowing && RecordStatusEnum.RECORDING == mRecordStatusEnum) {
                it.show()
                mSensorMobileUtil?.enabled = false
                mRestart = true
                stopRecord()
            }
        }
    }

    /**
     * Highlights the selected ratio icon and gives the GL preview a matching ConstraintLayout
     * dimensionRatio. For example, RATIO_4_3 yields "w,4:3". The "w," prefix names the side
     * ConstraintLayout computes from the ratio. The change applies only when the preview sits in a
     * ConstraintLayout.
     */
    private fun updateRatioViews(){
        iv_ratio_16_9.setImageResource(if (RatioEnum.RATIO_16_9 == mRatioEnum) R.mipmap.iv_camera_9_16_select else R.mipmap.iv_camera_9_16)
        iv_ratio_4_3.setImageResource(if (RatioEnum.RATIO_4_3 == mRatioEnum) R.mipmap.iv_camera_3_4_select else R.mipmap.iv_camera_3_4)
        iv_ratio_1_1.setImageResource(if (RatioEnum.RATIO_1_1 == mRatioEnum) R.mipmap.iv_camera_1_1_select else R.mipmap.iv_camera_1_1)

        val layoutParams = gl_surface.layoutParams
        if (layoutParams is ConstraintLayout.LayoutParams){
            layoutParams.dimensionRatio = "w," + when (mRatioEnum){
                RatioEnum.RATIO_16_9 -> "16:9"
                RatioEnum.RATIO_4_3 -> "4:3"
                RatioEnum.RATIO_1_1 -> "1:1"
            }
            // Assigning the layout params back is what makes the view request a new layout with
            // the changed ratio.
            gl_surface.layoutParams = layoutParams
        }
    }

    /**
     * Shows the group of views for a status. In READY, set_beauty and change_ratio each open their
     * own panel and hide the start controls; with neither flag, the start controls show. Passing
     * both flags opens both panels.
     */
    fun updateRecordingViews(recordStatusEnum: RecordStatusEnum,set_beauty:Boolean = false,change_ratio:Boolean = false){
        when(recordStatusEnum){
            RecordStatusEnum.READY ->{
                //准备录制
                layout_not_start.visibility = if (set_beauty || change_ratio) View.GONE else View.VISIBLE
                layout_recording.visibility = View.GONE
                layout_set_beauty_and_filter.visibility = if (set_beauty) View.VISIBLE else View.GONE
                layout_change_ratio.visibility = if (change_ratio) View.VISIBLE else View.GONE
                if (set_beauty){
                    rb_beauty.isChecked = true
                    layout_progress_beauty.visibility = View.VISIBLE
                    // The slider value is applied 50 ms later rather than right after the
                    // visibility change above. It shows the stored value of the selected beauty
                    // item, or 0 when none is stored.
                    progress_beauty.postDelayed(object :Runnable{
                        override fun run() {
                            progress_beauty.setProgress(mBeautyMap[mBeautyAdapter?.getSelectedSign()]?.toFloat() ?: 0f)
                        }
                    },50)
                    rv_beauty.visibility = View.VISIBLE
                    rv_filters.visibility = View.GONE
                    // Marks the last saved filter as selected each time the panel opens.
                    mFilterAdapter?.selectedId = getLastBeautyValues().filter
                    mFilterAdapter?.notifyDataSetChanged()
                }
                if (change_ratio){
                    updateRatioViews()
                }
            }
            RecordStatusEnum.RECORDING ->{
                //已开始录制
                if (mRecordVideoParam.mCanCompleteBySelf){
                    tv_recording_time.text = TimeUtils.formatTime(0)
                }else{
                    val needRecordText = mContext.getString(R.string.tv_need_record, TimeUtils.formatTime(Constant.MAX_RECORD_TIME))
                    tv_recording_time.text = needRecordText
                }
                layout_not_start.visibility = View.GONE
                layout_recording.visibility = View.VISIBLE
                layout_set_beauty_and_filter.visibility = View.GONE
                layout_change_ratio.visibility = View.GONE
                img_recording_pause.setImageResource(R.mipmap.iv_pause_recording)
                layout_recording_complete.visibility = View.GONE
                tv_recording_paused.visibility = View.GONE
            }
            RecordStatusEnum.PAUSE ->{
                //暂停录制
                layout_not_start.visibility = View.GONE
                layout_recording.visibility = View.VISIBLE
                layout_set_beauty_and_filter.visibility = View.GONE
                layout_change_ratio.visibility = View.GONE
                img_recording_pause.setImageResource(R.mipmap.iv_recording)
                tv_recording_paused.visibility = View.VISIBLE
                // The complete button is offered only while paused, and only when the caller lets
                // the user finish the take.
                layout_recording_complete.visibility = if (mRecordVideoParam.mCanCompleteBySelf) View.VISIBLE else View.GONE
            }
        }
    }

    //设置是否需要美颜特效
    private fun toggleOriginalBeauty(){
        mOpenEffect = !mOpenEffect
        SiScript.getDeviceSharedPreferences().edit().putBoolean("SP_OPEN_BEAUTY",mOpenEffect).apply()
        tv_beauty_original.text = getString(if (mOpenEffect) R.string.tv_beauty_close else R.string.tv_beauty_open)
    }

    /**
     * Sets up the screen. Order matters: the intent is read before setContentView so the layout
     * setup can use mRecordVideoParam. The listeners, mGLImageView, mOpenEffect and mRatioEnum are
     * all assigned before super.initView() is called.
     */
    override fun initView() {
        intent?.let {
            if (it.hasExtra("INTENT_KEY_ACTIVITY_BEAN")) {
                mRecordVideoParam = it.getSerializableExtra("INTENT_KEY_ACTIVITY_BEAN") as RecordVideoParam
            }
        }
        setContentView(R.layout.activity_record_video)
        // Face and tilt checks are wired up only when the caller asks for recording tips.
        if (mRecordVideoParam.mNeedShowRecordTip) {
            mNeedCheckFace = true
            mNeedCheckOrientation = true
            mOrientationListener = object : OrientationSensor.OrientationListener{
                override fun onOrientationChanged(x: Double, y: Double, z: Double) {
                    //这段代码的同步块，它使用 synchronized 关键字，可以确保在同一时刻只有一个线程执行该代码块，以避免多个线程同时执行该代码块导致的并发问题。
                    synchronized(this){
                        // Readings are ignored while the re-record tip is showing, so a moving
                        // phone does not fire it again and again.
                        if ((mReRecordTip != null && !mReRecordTip!!.isShowing) || mReRecordTip == null) {
                            if (lastOrientation == 0.0) {
                                lastOrientation = x
                            }
                            // Compares against the baseline. With a baseline of 10.0, a reading of
                            // 13.5 differs by 3.5 (more than 3) and calls showRerecordTip, which
                            // acts only while recording. A reading of exactly 0.0 counts as no
                            // baseline.
                            if (abs(x - lastOrientation) > 3) {
                                Log.i(TAG, "onOrientationChange: review")
                                showRerecordTip()
                            }
                        }
                    }

                }
            }
            mFaceMeshListener = object : FaceDetectionListener {
                // Sizes the overlay to the frame. It judges a frame only when the overlay is
                // neither ready nor busy, the frame has a size, and at least one face was found;
                // only the first face is used.
                override fun onFaceDetected(result: FaceDetectionResult, width: Int, height: Int) {
                    face_plugin_view.frameWidth = width
                    face_plugin_view.frameHeight = height
                    //没宽度高度人脸没有识别出来不识别
                    if (!face_plugin_view.canDetect && !face_plugin_view.detecting){
                        if (width != 0 && height != 0) {
                            if (result.multiFaceDetections().size > 0) {
                                val face = result.multiFaceDetections()[0]
                                //比例计算
                                //bbox
                                val faceWidth = face.getLocationData().getRelativeBoundingBox().getWidth()
                                val faceHeight = face.getLocationData().getRelativeBoundingBox().getHeight()
                                val faceX = face.getLocationData().getRelativeBoundingBox().getXmin() * face_plugin_view.frameWidth
                                val faceY = face.getLocationData().getRelativeBoundingBox().getYmin() * face_plugin_view.frameHeight
                                val face_right  = faceX + faceWidth * face_plugin_view.frameWidth
                                val face_bottom = faceY + faceHeight * face_plugin_view.frameHeight
                                // keypoint x positions in pixels, clamped to the frame width
                                val noseX = Math.min((face.getLocationData().getRelativeKeypoints(2).x * face_plugin_view.frameWidth).toInt(), face_plugin_view.frameWidth - 1)
                                val lEyeX = Math.min((face.getLocationData().getRelativeKeypoints(4).x * face_plugin_view.frameWidth).toInt(), face_plugin_view.frameWidth - 1)
                                val rEyeX = Math.min((face.getLocationData().getRelativeKeypoints(5).x * face_plugin_view.frameWidth).toInt(), face_plugin_view.frameWidth - 1)
                                // The checks run in order and the first one that fails sets the
                                // only message shown for the frame. Width under 0.4 or over 0.9 of
                                // the frame is tested first, then each edge leaving the frame,
                                // then keypoint 2 lying right of keypoint 5 or left of keypoint 4.
                                if (faceWidth < 0.4f) {
                                    Log.e("123", "太远了")
                                    face_plugin_view.startDetection(R.string.tv_face_too_far)
                                } else if (faceWidth > 0.9f) {
                                    Log.e("123", "太近了")
                                    face_plugin_view.startDetection(R.string.tv_face_too_near)
                                } else if (faceX < 0f) {
                                    Log.e("123", "脸left")
                                    face_plugin_view.startDetection(R.string.tv_face_overflow)
                                } else if (faceY < 0f) {
                                    Log.e("123", "脸top")
                                    face_plugin_view.startDetection(R.string.tv_face_overflow)
                                } else if (face_right > face_plugin_view.frameWidth) {
                                    Log.e("123", "脸right")
                                    face_plugin_view.startDetection(R.string.tv_face_overflow)
                                } else if (face_bottom > face_plugin_view.frameHeight) {
                                    Log.e("123", "脸bottom")
                                    face_plugin_view.startDetection(R.string.tv_face_overflow)
                                } else if (noseX - rEyeX > 0) {
                                    Log.e("123", "脸左转")
                                    face_plugin_view.startDetection(R.string.tv_face_too_turn)
                                } else if (noseX - lEyeX < 0) {
                                    Log.e("123", "脸右转")
                                    face_plugin_view.startDetection(R.string.tv_face_too_turn)
                                }
                            }
                        }
                    }
                }
                override fun onError(message: String) {
                    Log.d(TAG, message)
                }
            }
        }
        mGLImageView = gl_surface
        // The effect defaults to on when SP_OPEN_BEAUTY was never saved.
        mOpenEffect = SiScript.getDeviceSharedPreferences().getBoolean("SP_OPEN_BEAUTY",true)
        tv_beauty_original.text = getString(if (mOpenEffect) R.string.tv_beauty_close else R.string.tv_beauty_open)

        // Restores the saved ratio only when the caller allows a change. A stored 2 gives 4:3 and
        // a stored 3 gives 1:1; any other value gives 16:9. When a change is not allowed,
        // mRatioEnum keeps whatever value it already had.
        if (mRecordVideoParam.mCanChangeRatio){
            mRatioEnum = when (MediaUtil.getIntPref("SP_BEAUTY_RATIO")) {
                2 -> {
                    RatioEnum.RATIO_4_3
                }
                3 -> {
                    RatioEnum.RATIO_1_1
                }
                else -> {
                    RatioEnum.RATIO_16_9
                }
            }
        }

        super.initView()
        if (mRecordVideoParam.mFromCustomDigital){
            AnalysisUtils.onEvent(mContext, "digital_custom_video_factory_view")
        }
        layout_beauty.setOnClickListener { v -> onClick(v) }
        layout_original.setOnClickListener { v -> onClick(v) }
        layout_start_record.setOnClickListener { v -> onClick(v) }
        layout_ratio.setOnClickListener { v -> onClick(v) }
        layout_toggle.setOnClickListener { v -> onClick(v) }
        layout_not_start_back.setOnClickListener { v -> onClick(v) }
        layout_count_down.setOnClickListener { v -> onClick(v) }
        img_recording_pause.setOnClickListener { v -> onClick(v) }
        layout_recording_back.setOnClickListener { v -> onClick(v) }
        layout_recording_complete.setOnClickListener { v -> onClick(v) }
        // Each slider move saves its last position for the selected beauty item. An empty sign is
        // passed when no adapter exists.
        progress_beauty.setOnSeekChangeListener(object : OnIndicatorChangeListener {
            override fun onIndicatorUpdate(thumbState: ThumbState?) {
                thumbState?.let {
                    setBeautyProgress(it.lastPosition, mBeautyAdapter?.getSelectedSign() ?: "")
                }
            }

            override fun onIndicatorShow(seekBar: IndicatorSeekBar?) {
            }

            override fun onIndicatorHide(seekBar: IndicatorSeekBar?) {
            }
        })
        // The slider belongs to beauty only, so it is hidden along with the beauty list when the
        // filter tab is chosen.
        rg_beauty_and_filter.setOnCheckedChangeListener { _, checkedId ->
            rv_beauty.visibility = if (checkedId == R.id.rb_beauty) View.VISIBLE else View.GONE
            rv_filters.visibility = if (checkedId == R.id.rb_filter) View.VISIBLE else View.GONE
            layout_progress_beauty.visibility = if (checkedId == R.id.rb_beauty) View.VISIBLE else View.GONE
        }
        mBeautyAdapter = BeautyAdapter(mContext,object :BeautyAdapter.BeautySelectListener{
            // Picking a beauty item moves the slider to that item's stored value, or to 0.
            override fun onBeautySelected(position: Int, bean: BeautyAndFilterBean) {
                progress_beauty.setProgress(mBeautyMap[bean.mSign]?.toFloat() ?: 0f)
                mBeautyAdapter?.notifyDataSetChanged()
            }
        })
        mFilterAdapter = FilterAdapter(mContext,object :FilterAdapter.FilterSelectListener{
            override fun onFilterSelected(position: Int, bean: BeautyAndFilterBean?) {
                // A null bean falls back to filter id 0, the same id the reset button uses.
                setFilter(bean?.mId ?: 0)
                mFilterAdapter?.notifyDataSetChanged()
            }
        })
        // Both lists are refilled from BeautyAndFilterBean; a null list leaves the adapter empty.
        mBeautyAdapter?.run {
            val beautyList = BeautyAndFilterBean.getBeautyList()
            items.clear()
            beautyList?.let { items.addAll(it) }
        }
        mFilterAdapter?.run {
            val filterList = BeautyAndFilterBean.getFilterList()
            items.clear()
            filterList?.let { items.addAll(it) }
        }
        rv_beauty.adapter = mBeautyAdapter
        rv_filters.adapter = mFilterAdapter
        img_close_set_beauty_and_filter.setOnClickListener { v -> onClick(v) }
        layout_reset_beauty_and_filter.setOnClickListener { v -> onClick(v) }
        iv_ratio_16_9.setOnClickListener { v -> onClick(v) }
        iv_ratio_4_3.setOnClickListener { v -> onClick(v) }
        iv_ratio_1_1.setOnClickListener { v -> onClick(v) }
        img_close_set_ratio.setOnClickListener { v -> onClick(v) }

        mRecordVideoParam.mScript?.let {
            text_show.setScript(it)
        }

        face_plugin_view.visibility = View.VISIBLE
        updateRecordingViews(RecordStatusEnum.READY)
        // The ratio control looks dimmed with the color_4cffffff tint when a change is not
        // allowed, to match the click guard in onClick.
        img_camera_ratio.drawable.setTint(ContextCompat.getColor(mContext,if (mRecordVideoParam.mCanChangeRatio) R.color.white else R.color.color_4cffffff))
        tv_camera_ratio.setTextColor(resources.getColor(if (mRecordVideoParam.mCanChangeRatio) R.color.white else R.color.color_4cffffff))

        // onRecordTime work is wrapped in post, so the label is updated inside that posted
        // Runnable. Fixed-length takes count down to MAX_RECORD_TIME and stop themselves once time
        // reaches it. At exactly the maximum, the label shows 0 remaining and stopRecord is
        // called.
        mListener = object :BaseRecordVideoActivity.RecordTimeListener{
            override fun onRecordTime(time: Long) {
                post(object :Runnable{
                    override fun run() {
                        if (mRecordVideoParam.mCanCompleteBySelf){
                            tv_recording_time.text = TimeUtils.formatTime(time)
                        }else{
                            val needRecordText = mContext.getString(R.string.tv_need_record, TimeUtils.formatTime(Constant.MAX_RECORD_TIME - time))
                            tv_recording_time.text = needRecordText
                            if (time >= Constant.MAX_RECORD_TIME){
                                stopRecord()
                            }
                        }
                    }
                })
            }
        }
        // The tip dialogs need both the flag and a non-empty tip URL. The if_watch_notes
        // preference picks which dialog appears: true shows a confirm dialog, false shows a timed
        // note.
        if (mRecordVideoParam.mNeedShowRecordTip && !TextUtils.isEmpty(mRecordVideoParam.mRecordTipUrl)) {
            val tipUrl = mRecordVideoParam.mRecordTipUrl
            recordTipHelper = VideoNoteHelper(this,tipUrl)
            if (SiScript.getDeviceSharedPreferences().getBoolean("if_watch_notes",false)){
                recordTipHelper?.let { helper ->
                    if (helper.confirmDialog == null) {
                        helper.confirmDialog = ConfirmDialog(helper.context, NoteConfirmListener(helper), false)
                    }
                    val dialog = helper.confirmDialog!!
                    dialog.title = helper.context.getString(R.string.tv_tip)
                    dialog.setMessage(helper.context.getString(R.string.tv_digital_online_upload_tip_3))
                    dialog.cancelText = helper.context.getString(R.string.tv_digital_online_upload_btn_need)
                    dialog.confirmText = helper.context.getString(R.string.tv_digital_online_upload_btn_unneed)
                    dialog.cancelable = true
                    if (!dialog.isShowing) {
                        dialog.show()
                    }
                }
            }else{
                recordTipHelper?.let { helper ->
                    if (helper.noteDialog == null) {
                        val noteDialog = TimeCountDialog(helper.context, NoteDismissListener(helper))
                        helper.noteDialog = noteDialog
                        noteDialog.titleText = helper.context.getString(R.string.tv_tip)
                        noteDialog.contentText = helper.context.getString(R.string.tv_digital_online_upload_tip_2)
                    }
                    val dialog = helper.noteDialog!!
                    if (!dialog.isShowing) {
                        dialog.show()
                        helper.timer?.let {
                            it.cancel()
                            helper.timer = null
                        }
                        val timer = NoteCountDownTimer(helper, 5000L, 1000L)
                        helper.timer = timer
                        timer.start()
                    }
                }
            }
        }

        // Runs again after all the setup above, so the preview ratio reflects the mRatioEnum
        // restored earlier in this method.
        updateRatioViews()
    }

    /**
     * Losing window focus (for example to a dialog) calls pauseRecord.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!hasFocus){
            pauseRecord()
        }
    }

    /**
     * Builds the leave-while-recording dialog once and shows it if it is not already showing.
     * Confirm marks the take for restart and stops it, so the file is deleted and the screen
     * stays. Cancel only closes the dialog.
     */
    override fun onBackWhenRecording() {
        super.onBackWhenRecording()
        if (mBackDialog == null) {
            mBackDialog = ConfirmDialog(mContext, object : ConfirmDialog.ConfirmDialogListener {
                override fun onConfirm(content: String, vararg obj: Any) {
                    mBackDialog?.dismiss()
                    mRestart = true
                    stopRecord()
                }

                override fun onCancel(content: String, vararg obj: Any) {
                    mBackDialog?.dismiss()
                }
            }, false)
        }
        mBackDialog?.let {
            it.title = getString(R.string.tv_recording_back_title)
            it.setMessage(getString(R.string.tv_recording_back_tip))
            it.cancelText = getString(R.string.tv_cancel)
            it.confirmText = getString(R.string.tv_confirm)
            it.cancelable = true
        }
        if (null != mBackDialog && !mBackDialog!!.isShowing) {
            mBackDialog?.show()
        }
    }

    /**
     * Clears the tilt baseline so the first reading of this take becomes the new baseline.
     */
    override fun onRecordStart() {
        super.onRecordStart()
        lastOrientation = 0.0
        text_show.startScroll()
    }

    override fun onRecordResume() {
        super.onRecordResume()
        text_show.scrolling = true
    }

    /**
     * Stops the script from scrolling and shows the paused state. The complete button appears only
     * when the caller lets the user finish.
     */
    override fun onRecordPause() {
        super.onRecordPause()
        text_show.scrolling = false
        img_recording_pause.setImageResource(R.mipmap.iv_recording)
        tv_recording_paused.visibility = View.VISIBLE
        layout_recording_complete.visibility = if (mRecordVideoParam.mCanCompleteBySelf) View.VISIBLE else View.GONE
    }

    /**
     * Skipped once the activity is finishing or destroyed. Otherwise it redraws the views for the
     * current status and reloads the script. What happens next depends on the case: a take marked
     * for restart has its file deleted and the flag cleared; a self-completing take closes
     * SelectScriptActivity and AutocueActivity, then opens VideoPlayerActivity with the path; any
     * other take returns the path to the caller with RESULT_OK.
     */
    override fun onRecordStop() {
        super.onRecordStop()
        if (!isFinishing && !isDestroyed) {
            updateRecordingViews(mRecordStatusEnum)
            text_show.reset()
            mRecordVideoParam.mScript?.let {
                text_show.setScript(it)
            }
            if (mRestart){
                val file = File(mPath)
                if (file.exists()){
                    file.delete()
                }
                mRestart = false
            }else if (mRecordVideoParam.mCanCompleteBySelf){
                // Activities are closed by simple class name before the player opens, so those
                // screens are not left behind it.
                SiScript.finishActivity(SelectScriptActivity::class.java.simpleName)
                SiScript.finishActivity(AutocueActivity::class.java.simpleName)
                val intent = Intent(mContext, VideoPlayerActivity::class.java)
                intent.putExtra("path", mPath)
                val scriptName = mRecordVideoParam.mScript?.title ?: ""
                intent.putExtra("INTENT_KEY_VIDEO_SCRIPT_NAME", scriptName)
                // The script title is passed as an empty string when there is no script.
                intent.putExtra("INTENT_KEY_PREVIEW_TYPE", 9)
                startActivity(intent)
                finish()
            }else{
                val i = Intent()
                i.putExtra("path", mPath)
                setResult(RESULT_OK, i)
                finish()
            }
        }
    }

    /**
     * Forwards text progress to the script view through post, so the view is updated inside that
     * posted Runnable; null text is dropped.
     */
    override fun updateText(text: String?, index: Int) {
        super.updateText(text, index)
        post(object :Runnable{
            override fun run() {
                text?.let { text_show.updateProgress(it,index) }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Cancels the countdown timer, its task and the tip timer, so none keeps running after the
     * screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        mRecordTimerTask?.cancel()
        mRecordTimerTask = null
        mRecordTimer?.cancel()
        mRecordTimer = null

        recordTipHelper?.timer?.cancel()
        recordTipHelper?.timer = null
        recordTipHelper = null
    }

    override fun onResume() {
        super.onResume()
        mActivityPause = false
    }

    override fun onPause() {
        super.onPause()
        mActivityPause = true
    }
}
