/*
 * Records camera video with live beauty and filter effects, feeding the processed frames and
 * microphone audio into one MP4 file while streaming the same audio to a speech recognizer. The
 * camera renderer draws each frame on the GL view, hands the texture to the beauty renderer, and
 * passes the result to the video encoder, while the audio encoder's chunks go into a queue that
 * the recognizer callback drains and turns into updateText calls. The recording state moves from
 * READY to RECORDING on the first audio chunk, to PAUSE and back through pauseRecord and
 * resumeRecord, and returns to READY only after both encoders report stopped. initView runs only
 * after permissions are granted and builds the renderers, recognizer and encoder listener, so
 * recording calls depend on it having run. Optional face detection samples rendered frames, and an
 * optional orientation sensor is enabled only while a recording is active.
 */
package ai.cyvato.si_script.common.video2

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.beauty.BeautySettingBean
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import android.Manifest
import android.graphics.Bitmap
import android.hardware.SensorManager
import android.opengl.EGL14
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.KeyEvent
import android.view.WindowManager
import app.asr.AsrEngine
import app.asr.FileTransRecognizer
import app.asr.listener.AsrListenerBase
import app.video.note.FaceDetectionListener
import app.ui.dialog.ConfirmDialog
import app.login.util.OrientationSensor
import com.alibaba.idst.nui.AsrResult
import com.alibaba.idst.nui.Constants
import com.alibaba.idst.nui.KwsResult
import com.aliyun.ai.viapi.gles.util.OpenGLUtil
import com.aliyun.ai.viapi.renderer.IRendererListener
import com.aliyun.ai.viapi.renderer.base.Camera1Renderer
import com.aliyun.ai.viapi.renderer.beautyandfilter.BeautyAndFilterListener
import com.aliyun.ai.viapi.renderer.beautyandfilter.BeautyAndFilterRenderer
import com.aliyun.ai.viapi.renderer.beautyandfilter.RecordStatusEnum
import com.aliyun.ai.viapi.ui.widget.GLImageView
import com.aliyun.ai.viapi.util.encoder.MediaAudioEncoder
import com.aliyun.ai.viapi.util.encoder.MediaEncoder
import com.aliyun.ai.viapi.util.encoder.MediaMuxerWrapper
import com.aliyun.ai.viapi.util.encoder.MediaVideoEncoder
import com.google.mediapipe.solutioncore.ErrorListener
import com.google.mediapipe.solutioncore.ResultListener
import com.google.mediapipe.solutions.facedetection.FaceDetection
import com.google.mediapipe.solutions.facedetection.FaceDetectionOptions
import com.google.mediapipe.solutions.facedetection.FaceDetectionResult
import app.json.JsonParser
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import app.media.MediaUtil

/**
 * Subclasses must assign mGLImageView and set mNeedAsr, mNeedCheckFace, mNeedCheckOrientation and
 * the listeners before permissionsGet calls initView, because initView reads them only once.
 */
open class BaseRecordVideoActivity : BaseActivity() {
    /**
     * Read by startRecord to pick the encoder height with a width of 720: 16:9 gives 1280, 4:3
     * gives 960, and any other ratio gives 720.
     */
    var mRatioEnum = RatioEnum.RATIO_16_9 //宽高比

    //摄像头渲染和美颜渲染的是该layout上的imageview
    var mGLImageView: GLImageView? = null

    private var mAsrHelper: AsrEngine? = null
    private var mASRCallback: AsrCallback? = null
    /**
     * Only onMessage sets this, when the init result code is 0, and canStartRecord refuses to
     * start while it is false.
     */
    private var isAsrReady = false;
    var mNeedAsr: Boolean = true;
    /**
     * Output file of the latest recording, rebuilt by each startRecord as the external "video"
     * folder plus the current millisecond time and ".mp4".
     */
    var mPath: String = "";
    /**
     * Limits recognizer re-initialisation after failed init messages; see onMessage.
     */
    private var asrRetryCount = 0;
    private var mBaseRenderer: Camera1Renderer? = null
    private var mBeautyAndFilterRenderer: BeautyAndFilterRenderer? = null

    //是否开启了特效
    var mOpenEffect = true

    /**
     * 录制状态
     */
    var mRecordStatusEnum = RecordStatusEnum.READY


    /**
     * 录制相关资源类，
     */
    private val lock = Any() //录制资源同步添加和删除


    private var muxer: MediaMuxerWrapper? = null
    private var mVideoEncoder: MediaVideoEncoder? = null
    private var mMediaAudioEncoder: MediaAudioEncoder? = null

    /**
     * Incremented under lock by each encoder's onStopped and reset to zero by stopRecord, so the
     * second stop of one session completes it.
     */
    private var stoppedCount = 0 // 视频和音频线程都结束之后才算结束， 用该参数来判断

    /**
     * 录制时间监听
     */
    var mListener: RecordTimeListener? = null;


    /**
     * 权限申请相关
     */
    private var mPermissionDialog: ConfirmDialog? = null

    /**
     * Read only in initView, so changing it later neither creates nor removes the detector.
     */
    var mNeedCheckFace = false;
    var mFaceMeshListener: FaceDetectionListener? = null
    private var mFaceDetection: FaceDetection? = null;

    /**
     * 横竖屏检测
     */
    var mNeedCheckOrientation = false;
    var mSensorMobileUtil: OrientationSensor? = null;
    var mOrientationListener: OrientationSensor.OrientationListener? = null

    /**
     * Set from each audio chunk's timestamp divided by 1,000,000 and reset to 0 by onRecordStart.
     */
    var mRecordTime: Long = 0;


    /**
     * 记录是否需要在onResume中申请权限
     */
    private var permissionPassed = true

    /**
     * 录音识别完成
     *
     * @param type 1=识别成功,0=识别过程中
     * @param text
     */
    open fun updateText(text: String?, type: Int) {}

    /**
     * Connects the audio encoder, which pushes chunks, to the recognizer, which pulls bytes in
     * requested sizes through onNuiNeedAudioData.
     */
    class AsrCallback(private val mActivity: BaseRecordVideoActivity) : AsrListenerBase() {
        /**
         * Holds at most 50 chunks; onGetAudio uses offer, which drops a chunk when the queue is
         * full instead of blocking the encoder.
         */
        val audioQueue = LinkedBlockingQueue<ByteArray>(50)
        /**
         * Leftover tail of a chunk that was larger than the recognizer's last request, served
         * before the queue.
         */
        var pendingAudio: ByteArray? = null

        override fun onNuiEventCallback(
            nuiEvent: Constants.NuiEvent?,
            ret: Int,
            arg2: Int,
            kwsResult: KwsResult?,
            asrResult: AsrResult?
        ) {
            val logtxt = asrResult?.asrResult
            var type = 0
            try {
                //按事件序号区分：24为识别完成，10不回调
                when (nuiEvent?.ordinal) {
                    // Ordinal 8 and unlisted events still reach updateText with type 0; only
                    // ordinal 10 returns before the update.
                    8 -> {
                    }
                    10 -> return
                    // Per the comment above, ordinal 24 marks a finished result, reported as type
                    // 1.
                    24 -> {
                        type = 1
                    }
                    else -> {
                    }
                }
                // Any exception thrown by updateText or a subclass override is caught and dropped
                // below.
                mActivity.updateText(logtxt, type)
            } catch (e: Exception) {
            }
        }

        /**
         * Example: with len 640 and a queued chunk of 1000 bytes, 640 bytes are copied and 360
         * kept in pendingAudio, so the next call returns those 360 without polling. It returns -1
         * when neither a tail nor a queued chunk exists.
         */
        override fun onNuiNeedAudioData(buffer: ByteArray?, len: Int): Int {
            // The tail is taken before the queue so bytes reach the recognizer in capture order.
            val data = pendingAudio ?: audioQueue.poll()
            pendingAudio = null
            if (data == null || buffer == null) {
                return -1
            }
            // Copies at most len bytes; the rest of the chunk is kept for the next call.
            val n = minOf(len, data.size)
            System.arraycopy(data, 0, buffer, 0, n)
            if (n < data.size) {
                pendingAudio = data.copyOfRange(n, data.size)
            }
            return n
        }
    }

    /**
     * 编码器回调
     */
    private var encoderListener: MediaEncoder.MediaEncoderListener? = null;

    /**
     * 是否可以开始录制，需要检测语音识别是否可用，需要判断特效资源是否准备完毕
     */
    fun canStartRecord(): Boolean {
        // Recording needs a ready recognizer, successfully initialised effects and the READY
        // state; each failed check returns false, some with a toast.
        if (!isAsrReady) {
            MediaUtil.showToast(activity, R.string.tv_asr_init)
            return false;
        }
        if (mIsInitBeauty.get()) {
            if (mRecordStatusEnum == RecordStatusEnum.READY) {
                return true
            }
            return false
        } else {
            MediaUtil.showToast(activity, R.string.toast_effect_resource_not_ready)
            return false
        }
    }


    /**
     * 录制完成的回调
     */
    open fun onRecordStop() {
        // Drops audio left from the finished session so it is not fed to the recognizer at the
        // next start.
        mASRCallback?.audioQueue?.clear()
        mASRCallback?.pendingAudio = null
    }

    /**
     * 录制开始回调
     */
    open fun onRecordStart() {
        mRecordTime = 0;
    }

    /**
     * 录制暂停回调
     */
    open fun onRecordPause() {

    }

    /**
     * 录制恢复回调
     */
    open fun onRecordResume() {

    }

    interface RecordTimeListener {
        /**
         * 录制时间回调
         */
        fun onRecordTime(time: Long)
    }


    override fun onMessage(msg: Message) {
        when (msg.what) {
            //语音识别初始化消息
            FileTransRecognizer.MSG_INIT -> {
                // The init result arrives in arg1: 0 marks ready, 240005 selects the
                // parameter-error toast, and any other code the generic error toast.
                when (msg.arg1) {
                    0 -> {
                        isAsrReady = true
                    }
                    240005 -> {
                        MediaUtil.showToast(activity, R.string.tv_asr_init_param_error)
                    }
                    else -> {
                        MediaUtil.showToast(activity, R.string.tv_asr_init_error)
                    }
                }
                // Post-increment lets counts 0, 1 and 2 pass, so at most three re-inits follow
                // failed results.
                if (!isAsrReady && asrRetryCount++ < 3) {
                    mAsrHelper?.initWithPunctuation(false)
                }
            }
        }
    }

    /**
     * 美颜设置
     */
    var mBeautyMap = HashMap<String, Int>()
    /**
     * Written on the GL thread in onSurfaceCreated and read by queued GL tasks and by
     * canStartRecord on the UI thread, hence atomic.
     */
    private var mIsInitBeauty = AtomicBoolean(false)
    /**
     * Reads the saved JSON, changes one field and writes it back; an unknown sign changes nothing
     * but the bean is still rewritten.
     */
    fun saveBeautySetting(sign: String, value: Int) {
        val settingString = MediaUtil.getStringPref("SP_BEAUTY")
        val setting = JsonParser.fromJson<BeautySettingBean>(
            settingString,
            BeautySettingBean::class.java
        )
        val beautySetting = setting ?: BeautySettingBean()
        when (sign) {
            "Whiten" -> {
                beautySetting.Whiten = value
            }
            "Blush" -> {
                beautySetting.Blush = value
            }
            "Sharpen" -> {
                beautySetting.Sharpen = value
            }
            "filter" -> {
                beautySetting.filter = value
            }
        }
        MediaUtil.putStringPref("SP_BEAUTY", JsonParser.toJson(beautySetting))
        Log.d(TAG, "save beauty setting $beautySetting")
    }

    /**
     * @param reset 是否需要重置美颜参数
     */
    fun getLastBeautyValues(reset: Boolean = false): BeautySettingBean {
        // A missing or unparsable preference gives a default BeautySettingBean.
        val settingString = MediaUtil.getStringPref("SP_BEAUTY")
        val setting = JsonParser.fromJson<BeautySettingBean>(
            settingString,
            BeautySettingBean::class.java
        )
        val beautySetting = setting ?: BeautySettingBean()
        // Reapplies the stored values with save false, so the preference is not rewritten; each
        // value reaches the renderer through a GL-thread task.
        if (reset) {
            setDefaultBeautyValues(
                beautySetting.Whiten,
                beautySetting.Blush,
                beautySetting.Sharpen,
                beautySetting.filter,
                false
            )
        }
        Log.d(TAG, "last setting ${beautySetting.toString()}")
        return beautySetting
    }


    open fun initView() {
        mGLImageView?.setEGLContextClientVersion(OpenGLUtil.getSupportGLVersion(activity))
        mBaseRenderer = Camera1Renderer(activity, mGLImageView, object : IRendererListener {
            override fun onSurfaceCreated() {
                val beautySettings = getLastBeautyValues(false)
                // The stored filter is passed so rendering starts with the last chosen filter.
                val initCode = mBeautyAndFilterRenderer?.initRender(beautySettings.filter)
                if (initCode == 0) {
                    //特效资源准备完毕，初始化成功才认为初始化成功
                    mIsInitBeauty.set(true)
                    //初始化成功后设置上次的参数和美颜特效
                    getLastBeautyValues(true)
                    //GL线程添加任务，更新视频编码的sharedContext
                    mGLImageView?.queueEvent {
                        // Runs on the GL thread, so a recording already in progress gets the new
                        // context when the surface is recreated.
                        mVideoEncoder?.let {
                            it.updateSharedContext(EGL14.eglGetCurrentContext())
                        }
                    }
                } else {
                    // Leaves effects disabled; canStartRecord then refuses with a toast and queued
                    // setBeauty and setFilter tasks are skipped.
                    mIsInitBeauty.set(false)
                }
            }

            override fun onSwitchCamera(
                cameraFacing: Int,
                frontDegree: Int
            ) {
                // Kept for processImage so effects use the current camera facing.
                mCameraFace = cameraFacing
            }

            override fun onDrawFrame(
                yuv: ByteArray?,
                textureid: Int,
                w: Int,
                h: Int,
                texMatrix: FloatArray?,
                vveMatrix: FloatArray?,
                timestampNs: Long
            ): Int {
                mTextureWidth = w
                mTextureHeight = h
                mYuv420sp = yuv
                // Without a beauty renderer the result is -1.
                val processImage = mBeautyAndFilterRenderer?.processImage(
                    textureid, yuv, w, h, mCameraFace,
                    false, mOpenEffect
                ) ?: -1
                mVideoEncoder?.apply {
                    frameAvailableSoon(processImage, vveMatrix, texMatrix)
                }
                // A positive result is the processed texture and is drawn; otherwise the camera
                // texture is shown, e.g. -1 falls back to textureid.
                return if (processImage > 0) processImage else textureid
            }

            override fun onSurfaceChanged(w: Int, h: Int) {
                mTextWidth = w
                mTextHeight = h
            }

            override fun onSurfaceDestroy() {
                mBeautyAndFilterRenderer?.apply {
                    // GL resources belong to the dying surface, so they are released here;
                    // renderDestroy in onDestroy handles the rest.
                    releaseGL()
                }
            }
        })
        if (mBaseRenderer != null) {
            // Starts from the renderer's facing until onSwitchCamera reports a change.
            mCameraFace = mBaseRenderer!!.cameraFace
        }
        mGLImageView?.setViewRenderer(mBaseRenderer)
        mBeautyAndFilterRenderer = BeautyAndFilterRenderer(
            activity,
            object : BeautyAndFilterListener {
                // Feeds face detection with the rendered pixels; nothing happens when detection is
                // off.
                override fun getImage(buffer: ByteBuffer?, width: Int, height: Int) {
                    buffer?.let {
                        if (mFaceDetection != null) {
                            // Only every fifth frame is sent: counts 0, 5, 10 and so on.
                            if (frameCounter % 5 == 0) {
                                // The bitmap is reused and rebuilt only when the frame size
                                // changes.
                                if (bitmap == null || bitmapWidth != width || bitmapHeight != height) {
                                    bitmap = Bitmap.createBitmap(
                                        width, height,
                                        Bitmap.Config.ARGB_8888
                                    )
                                    bitmapWidth = width
                                    bitmapHeight = height
                                }
                                // The position is rewound before copying so the whole frame is
                                // read, and again after so the renderer finds the buffer at its
                                // start.
                                it.position(0)
                                bitmap?.copyPixelsFromBuffer(it)
                                it.position(0)
                                mFaceDetection?.send(bitmap, System.nanoTime())
                            }
                            frameCounter++
                        }
                    }
                }
            })
        //初始化asr操作
        if (mNeedAsr) {
            mASRCallback = AsrCallback(this)
            // The engine reports init results through messageHandler, which reaches onMessage.
            mAsrHelper = AsrEngine(activity, messageHandler, mASRCallback)
            mAsrHelper?.initWithPunctuation(false)
        }
        //视频编码
        encoderListener = object : MediaEncoder.MediaEncoderListener {
            // Both the audio and video encoders call this; the second call returns to READY, drops
            // the encoders and runs onRecordStop on the UI thread.
            override fun onStopped(encoder: MediaEncoder) {
                synchronized(lock) {
                    stoppedCount++
                    if (stoppedCount >= 2) {
                        mRecordStatusEnum = RecordStatusEnum.READY
                        mMediaAudioEncoder = null
                        mVideoEncoder = null
                        post {
                            onRecordStop()
                        }
                    }
                }
            }

            // The video encoder needs the view's EGL context to read shared textures, and
            // eglGetCurrentContext only returns it on the GL thread, hence queueEvent.
            override fun onPrepared(encoder: MediaEncoder) {
                if (encoder is MediaVideoEncoder) {
                    //绑定的GL线程的上下文
                    mGLImageView?.queueEvent {
                        encoder.setEglContext(EGL14.eglGetCurrentContext())
                    }
                }
            }

            override fun onGetAudio(data: ByteArray, timestamp: Long) {
                // The first audio chunk, not startRecord, marks recording as started.
                if (RecordStatusEnum.READY == mRecordStatusEnum) {
                    //第一次有收获到数据
                    mRecordStatusEnum = RecordStatusEnum.RECORDING
                }
                mASRCallback?.audioQueue?.offer(data)
                // Example: a timestamp of 3,500,000,000 gives 3500.
                mRecordTime = timestamp / 1000 / 1000
                mListener?.onRecordTime(mRecordTime)
            }

        };
        //是否开启人脸识别
        if (mNeedCheckFace) {
            //初始化人脸识别相关接口
            mFaceDetection = FaceDetection(
                activity,
                FaceDetectionOptions.builder()
                    .setStaticImageMode(false)
                    .setModelSelection(0)
                    .setMinDetectionConfidence(0.5f)
                    .build()
            )
            mFaceDetection?.setErrorListener(object : ErrorListener {
                override fun onError(message: String, e: RuntimeException) {
                    mFaceMeshListener?.onError(message);
                }
            })
            mFaceDetection?.setResultListener(object : ResultListener<FaceDetectionResult> {
                override fun run(result: FaceDetectionResult) {
                    mFaceMeshListener?.onFaceDetected(result, 1280, 720)
                }
            })


        }
        if (mNeedCheckOrientation) {
            // The listener is registered only when both the magnetic sensor and the accelerometer
            // exist.
            mSensorMobileUtil = OrientationSensor(activity, mOrientationListener)
            //注册传感器监听
            if (null != mSensorMobileUtil && null != mSensorMobileUtil!!.sensorManager) {
                if (null != mSensorMobileUtil!!.magneticSensor && null != mSensorMobileUtil!!.accelerometer) {
                    mSensorMobileUtil!!.sensorManager.registerListener(
                        mSensorMobileUtil,
                        mSensorMobileUtil!!.magneticSensor,
                        SensorManager.SENSOR_DELAY_NORMAL
                    )
                    mSensorMobileUtil!!.sensorManager.registerListener(
                        mSensorMobileUtil,
                        mSensorMobileUtil!!.accelerometer,
                        SensorManager.SENSOR_DELAY_NORMAL
                    )
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display on for the whole activity, not only during recording.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        permissionPassed = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // A live muxer means a recording is still running, so it is stopped before resources are
        // released.
        if (muxer != null) {
            stopRecord()
        }
        mBeautyAndFilterRenderer?.renderDestroy()
        mAsrHelper?.nui?.release()
        mFaceDetection?.close()
        mFaceDetection = null
        mSensorMobileUtil?.let {
            it.sensorManager?.unregisterListener(it)
        }
        mSensorMobileUtil = null
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Back or soft-right during RECORDING goes to onBackWhenRecording and is consumed; in
        // other states the default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK
                    || keyCode == KeyEvent.KEYCODE_SOFT_RIGHT)
            && RecordStatusEnum.RECORDING == mRecordStatusEnum
        ) {
            onBackWhenRecording()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * 录制过程中点击返回键
     */
    open fun onBackWhenRecording() {
    }

    /**
     * 暂停时间记录
     */
    private var pauseTime: Long = 0;

    override fun onPause() {
        super.onPause()
        // Stored for onResume to detect a quick pause and resume.
        pauseTime = System.currentTimeMillis();
        mBaseRenderer?.onPause()
        pauseRecord()
    }

    override fun onResume() {
        super.onResume()
        // The flag starts true and is cleared after the first request, so permissions are
        // requested once per activity instance; the result reaches permissionsGet.
        if (permissionPassed) {
            requestPermission(
                arrayOf(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                0
            )

            permissionPassed = false
        }
        // Example: resuming 300 ms after a pause delays the camera restart by 500 ms; after 600 ms
        // it restarts at once.
        if (System.currentTimeMillis() - pauseTime <= 500) {
            Log.d(TAG, "onResume delay")
            window.decorView.postDelayed(Runnable { mBaseRenderer?.onResume() }, 500)
        } else {
            mBaseRenderer?.onResume()
        }
    }

    fun pauseRecord() {
        // Has effect only while RECORDING; the recognizer dialog is stopped together with both
        // encoders.
        if (RecordStatusEnum.RECORDING == mRecordStatusEnum) {
            mVideoEncoder?.pause()
            mMediaAudioEncoder?.pause()
            mAsrHelper?.stopDialog()
            mRecordStatusEnum = RecordStatusEnum.PAUSE
            onRecordPause()
        }
    }

    override fun permissionsGet(passed: Boolean, request: Int) {
        super.permissionsGet(passed, request);
        if (passed) {
            // A grant is the only path that builds the renderers, recognizer and encoders.
            initView();
        } else {
            mPermissionDialog =
                ConfirmDialog(activity, object: ConfirmDialog.ConfirmDialogListener {
                    override fun onConfirm(content: String, vararg args: Any?) {
                        mPermissionDialog?.dismiss();
                        // Confirming the dialog closes the activity.
                        finish();
                    }

                    override fun onCancel(content: String, vararg args: Any?) {
                    }
                }, true);

            var permissionTips = ""
            // The first missing permission in the order audio, storage, camera picks the message;
            // if none is missing it stays empty.
            if (!hasPermission(Manifest.permission.RECORD_AUDIO)) {
                permissionTips = getString(R.string.delegating1);
            } else if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionTips = getString(R.string.delegating2);
            } else if (!hasPermission(Manifest.permission.CAMERA)) {
                permissionTips = getString(R.string.delegating3);
            }
            mPermissionDialog?.message = permissionTips;
            mPermissionDialog?.title = getString(R.string.auth_required);
            mPermissionDialog?.cancelable = true;
            mPermissionDialog?.setCancelVisible(false);
            mPermissionDialog?.confirmText = getString(R.string.tv_confirm);
            mPermissionDialog?.let {
                if (!it.isShowing) {
                    it.show()
                }
            }
        }
    }


    /**
     * Skips the runnable once the activity is finishing or destroyed, so late encoder callbacks do
     * not reach a dead screen.
     */
    fun post(runnable: Runnable) {
        //Activity是否已经finish或尚未创建。
        if (isFinishing() || isDestroyed()) {
            return
        }
        runOnUiThread(runnable)
    }

    /**
     * 开始录制
     */
    fun startRecord() {
        try {
            val realPath = getExternalFilesDir("video")?.absolutePath.toString()
            val dirFile = File(realPath)
            if (!dirFile.exists()) {
                dirFile.mkdirs()
            }
            val timestamp = System.currentTimeMillis()
            mPath = (realPath + File.separator
                    + timestamp.toString() + ".mp4")
            // Example: RATIO_4_3 gives 1.333, so the video encoder is 720 by 960.
            var proportion =
                when (mRatioEnum) {
                    RatioEnum.RATIO_16_9 -> 16.0f / 9
                    RatioEnum.RATIO_4_3 -> 4.0f / 3
                    else -> 1.0f
                }
            // Both encoders are constructed with this muxer and the shared encoderListener, whose
            // callbacks then drive the state changes.
            muxer = MediaMuxerWrapper(mPath)
            // for video capturing
            mVideoEncoder = MediaVideoEncoder(
                muxer, encoderListener, 720,
                (720 * proportion).toInt()
            )
            // for audio capturing MediaAudioEncoder
            mMediaAudioEncoder = MediaAudioEncoder(muxer, encoderListener)
            //准备编码器
            muxer?.prepare()
            //录制开始
            muxer?.startRecording()
            // The orientation sensor reports only while a recording is active; stopRecord disables
            // it.
            mSensorMobileUtil?.let {
                it.enabled = true
            }
            onRecordStart()
            Log.d(TAG, mPath)
        } catch (e: Exception) {
            // Any setup failure drops the partly built encoders and muxer and returns before the
            // recognizer dialog starts.
            Log.d(TAG, e.message ?: "")
            mVideoEncoder = null
            mMediaAudioEncoder = null
            muxer = null
            return
        }
        // The ASR dialog starts only when the setup above succeeded.
        mAsrHelper?.startDialog()

    }

    /**
     * 恢复录制
     */
    fun resumeRecord() {
        // Has effect only while PAUSE, restarting both encoders and the recognizer dialog.
        if (RecordStatusEnum.PAUSE == mRecordStatusEnum) {
            mVideoEncoder?.resume()
            mMediaAudioEncoder?.resume()
            mAsrHelper?.startDialog()
            mRecordStatusEnum = RecordStatusEnum.RECORDING
            onRecordResume()
        }
    }

    fun stopRecord() {
        // Resetting the count first lets the two onStopped calls triggered by stopRecording
        // complete this session.
        stoppedCount = 0;
        mAsrHelper?.stopDialog()
        mMediaAudioEncoder = null
        mVideoEncoder = null
        muxer?.stopRecording()
        muxer = null
        mSensorMobileUtil?.let {
            it.enabled = false
        }
    }

    fun switchCamera() {
        mBaseRenderer?.switchCamera()
    }

    //不传参数表示用默认值
    fun setDefaultBeautyValues(
        whiten: Int = 50,
        blush: Int = 50,
        sharpen: Int = 50,
        filter: Int = 0,
        save: Boolean = true
    ) {
        setBeautyProgress(whiten, "Whiten", save)
        setBeautyProgress(blush, "Blush", save)
        setBeautyProgress(sharpen, "Sharpen", save)
        setFilter(filter, save)
    }

    /**
     * The choice is saved at once, but the renderer change runs on the GL thread and is skipped
     * until effects are initialised.
     */
    fun setFilter(filter: Int, save: Boolean = true) {
        if (save) {
            saveBeautySetting("filter", filter)
        }
        mGLImageView?.queueEvent {
            if (mIsInitBeauty.get()) {
                mBeautyAndFilterRenderer?.setFilterEffect(filter)
            }
        }
    }

    /**
     * mBeautyMap keeps the value even before effects are initialised, while the renderer receives
     * it only once they are.
     */
    fun setBeautyProgress(process: Int, sign: String, save: Boolean = true) {
        if (save) {
            saveBeautySetting(sign, process)
        }
        mBeautyMap.put(sign, process)
        mGLImageView?.queueEvent {
            if (mIsInitBeauty.get()) {
                mBeautyAndFilterRenderer?.setBeauty(process, sign)
            }
        }
    }

    /**
     * The facing starts at 1 until initView reads the renderer's value.
     */
    private var mCameraFace = 1
    private var mYuv420sp: ByteArray? = null
    private var mTextWidth = 0
    private var mTextHeight = 0
    private var mTextureWidth = 0
    private var mTextureHeight = 0
    private var bitmapHeight = 0
    /**
     * Advances only while face detection exists and is used for the every-fifth-frame sampling.
     */
    private var frameCounter = 0

    private var bitmap: Bitmap? = null
    private var bitmapWidth = 0
}
