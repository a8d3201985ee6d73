/*
 * Shows a bottom-anchored dialog where the user records an audio clip, plays it back, re-records
 * it, and then uploads it or closes without a result. `show()` wires the views and creates a fresh
 * `AudioRecorder` on every call, and attaches listeners to the app-wide `AudioPlayer`; `dismiss()`
 * undoes this. Click handling in `onClick` flips the `isRecording` and `isPlaying` flags and then
 * calls `updateLayout`, which picks one of three screens (recording, recorded, idle) from those
 * flags and from whether a non-empty file exists at `audioPath`. Recorder and player callbacks
 * also end in `updateLayout`, posted through the close button's view so they run on the UI thread.
 */
package ai.cyvato.si_script.ui.dialog.makedigitalvideo

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.common.BatchOssOptBean
import ai.cyvato.si_script.bean.common.NetworkMedia
import ai.cyvato.si_script.utils.audio.AudioRecorder

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import app.core.base.media.AudioPlayer
import app.login.util.TouchUtil as ClickThrottle
import common.base.lib.utils.io.file.FileUtils

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import com.bumptech.glide.Glide

/**
 * 录制或上传音频
 */
class RecordAudioDialog(private val mContext: Context, private val listener: Callback?, cancelable: Boolean) : Dialog(mContext) {

    /**
     * Inflated once per dialog instance and reused across repeated `show()` calls, so view lookups
     * and listeners stay valid after a dismiss and re-show.
     */
    private val rootView = LayoutInflater.from(context).inflate(R.layout.dialog_record_audio, null)

    private var recorder:AudioRecorder? = null
    private var player: AudioPlayer? = null

    /**
     * Created on the main looper in the first `show()`; it only handles `timerMessage`, which
     * rewrites the title with the elapsed recording time.
     */
    private var handler: Handler? = null

    /**
     * Reset to true in `onCreate`, which `super.show()` triggers on first display, so the view
     * wiring in `show()` runs after creation.
     */
    private var needsInitView = true

    /**
     * Absolute path of the current WAV file; `updateLayout` treats a missing or zero-length file
     * here as "nothing recorded".
     */
    private var audioPath: String = ""
    private val cancelable:Boolean

    private val isRecording = AtomicBoolean(false)
    private val isPlaying = AtomicBoolean(false)

    init {
        super.requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.setContentView(rootView)
        this.cancelable = cancelable
    }

    override fun show() {
        super.show()

        if(needsInitView) {
            rootView.findViewById<ImageView>(R.id.img_close).setOnClickListener(::onClick)
            rootView.findViewById<ImageView>(R.id.img_record).setOnClickListener(::onClick)
            rootView.findViewById<ImageView>(R.id.img_retry).setOnClickListener(::onClick)
            rootView.findViewById<ImageView>(R.id.img_complete).setOnClickListener(::onClick)
            rootView.findViewById<ImageView>(R.id.img_play).setOnClickListener(::onClick)

            // The handler does not reschedule itself: each `timerMessage` refreshes the title
            // once, so ongoing updates depend on whoever keeps sending the message.
            handler = Handler(Looper.getMainLooper()) { message ->
                if(message.what == timerMessage){
                    val duration = recorder?.timer ?: 0
                    // Splits whole seconds into minutes and seconds, e.g. a timer of 75 gives 75 /
                    // 60 = 1 and 75 % 60 = 15, so the title shows "01:15".
                    rootView.findViewById<TextView>(R.id.tv_title).text = String.format("%02d:%02d", (duration / 60).toInt(), (duration % 60).toInt())
                }
                true
            }
            needsInitView = false
        }

        // A new recorder is made on each show because `dismiss()` releases the previous one.
        recorder = AudioRecorder.create(mContext)

        recorder?.callback = AudioRecorder.AudioDataCallback {
            // The callback can fire after the dialog has been dismissed; in that case the
            // just-written recording is discarded, so no orphan file is left behind.
            if(!isShowing){
                Log.d("RecordAudioDialog", "delete")
                deleteFile(audioPath) //弹框消失后，自动删除录音
            }
            // Posting to a view routes the UI refresh onto the main thread whatever thread the
            // recorder calls back on.
            rootView.findViewById<ImageView>(R.id.img_close)?.post {
                stopPlayback()
                updateLayout()
            }
        }

        // The player is shared through the app context, so this dialog takes over its single
        // `playListener`; `dismiss()` clears it again.
        player = SiScript.getAppContext().audioPlayer
        player?.playListener = object :AudioPlayer.PlayListener{
            override fun onStarted() {
                postOnCloseView(this@RecordAudioDialog, Runnable {
                    updateLayout()
                })
            }

            override fun onError(what: Int) {
                // On an error only the player is reset; `isPlaying` and the layout are left
                // unchanged here.
                player?.reset()
            }

            override fun onCompletion() {
                isPlaying.set(false)
                postOnCloseView(this@RecordAudioDialog, Runnable {
                    updateLayout()
                })
            }

            override fun onStopped() {
                isPlaying.set(false)
                postOnCloseView(this@RecordAudioDialog, Runnable {
                    updateLayout()
                })
            }

            override fun onPaused() {
                isPlaying.set(false)
                postOnCloseView(this@RecordAudioDialog, Runnable {
                    updateLayout()
                })
            }
        }
        //计时器启动
        if(isShowing) {
            // Removing any pending message first ensures that only one delayed title refresh, 300
            // ms later, is queued per `show()`.
            handler?.removeMessages(timerMessage)
            handler?.sendEmptyMessageDelayed(timerMessage, 300)
        }

        updateLayout()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
        // Setting this here makes the following `show()` re-run listener and handler setup for the
        // newly created window.
        needsInitView = true
    }

    /**
     * Teardown order: stop any active recording, release the recorder, stop playback, then detach
     * from the shared player so its later events no longer reach this dialog.
     */
    override fun dismiss() {
        super.dismiss()
        stopRecording()
        recorder?.release()
        stopPlayback()
        player?.playListener = null
        player = null
    }

    private fun onClick(view: View) {
        // Taps that `ClickThrottle` rejects are dropped before any state changes.
        if(!ClickThrottle.canClick()) {
            return
        }
        when(view.id) {
            R.id.img_close -> {
                dismiss()
                listener?.onCancel()
            }
            R.id.img_record -> {
                if (isRecording.get()) {
                    stopRecording()
                } else {
                    // Starting a new take discards the previous file, so at most one recording per
                    // dialog is kept on disk.
                    deleteFile(audioPath) //删除上一次的录音文件
                    val fileName = FileUtils.generateFileName("")
                    recorder?.prepare(fileName)
                    // The path is derived from the same generated name passed to `prepare`, so it
                    // should point at the file the recorder writes.
                    audioPath = FileUtils.getWavFileAbsolutePath(mContext, fileName)
                    isRecording.set(true)

                    // `start` is only called from the ready or stopped states; its block sends
                    // `timerMessage` to refresh the elapsed time.
                    if(AudioRecorder.Status.STATUS_READY == recorder?.status || AudioRecorder.Status.STATUS_STOP == recorder?.status){
                        recorder?.start {
                            handler?.sendEmptyMessage(timerMessage)
                        }
                    }
                }
                updateLayout()
            }
            R.id.img_play -> {
                if (isPlaying.get()) {
                    stopPlayback()
                } else {
                    isPlaying.set(true)
                    player?.play(audioPath)
                }
                updateLayout()
            }
            R.id.img_retry -> {
                // Deleting the file makes `updateLayout` fall through to the idle screen, ready
                // for a new take.
                stopPlayback()
                deleteFile(audioPath)
                updateLayout()
            }
            // Uploads the recorded file as a single batch item with progress and error dialog
            // texts; on success the dialog closes and the callback receives the URL passed to the
            // success block.
            R.id.img_complete -> {
                stopPlayback()
                audioPath?.let {
                    val batchOssOptBean = BatchOssOptBean()
                    batchOssOptBean.mShowDialog = true
                    batchOssOptBean.mCenterTitle = mContext.getString(R.string.tv_uploading)
                    batchOssOptBean.mCenterContent = mContext.getString(R.string.tip_upload)
                    batchOssOptBean.mErrorTitle = mContext.getString(R.string.tv_recording_back_title)
                    batchOssOptBean.mErrorContent = mContext.getString(R.string.tv_upload_fail)
                    batchOssOptBean.mErrorBtnStr = mContext.getString(R.string.tv_i_see)

                    batchOssOptBean.mNetworkMedia = arrayListOf()
                    val audio = File(it)
                    //文件名后缀处理
                    batchOssOptBean.mNetworkMedia.add(NetworkMedia.buildUploadAudioAutoSuffix(FileUtils.getUploadConfig().audioDir,it))
                    // The total size counts this one file's byte length, which the upload batch
                    // uses as its total.
                    batchOssOptBean.mTotalSize += audio.length()
                    // Upload credentials are copied from `FileUtils` into the batch request.
                    batchOssOptBean.mOssKey = FileUtils.ossKey
                    batchOssOptBean.mOssSecret = FileUtils.ossSecret
                    batchOssOptBean.mNotifyTitle = mContext.getString(R.string.tv_upload_video)
                    batchOssOptBean.mNotifyContent = ""
                    SiScript.getAppContext().uploadBatch(mContext, { url ->
                        dismiss()
                        listener?.onAudioReady(url)
                    }, batchOssOptBean)
                }
            }
        }
    }

    /**
     * Safe to call when idle: the flag is cleared, the recorder is stopped only if it is actually
     * in `STATUS_START`, and the title resets to "00:00".
     */
    private fun stopRecording() {
        isRecording.set(false)
        if(AudioRecorder.Status.STATUS_START == recorder?.status){
            recorder?.stop()
        }
        rootView.findViewById<TextView>(R.id.tv_title).text = "00:00"
    }

    /**
     * Clears the flag before stopping, so any `onStopped` callback from the player sees playback
     * already marked as ended.
     */
    private fun stopPlayback() {
        isPlaying.set(false)
        player?.stop()
    }

    /**
     * Priority is recording first, then an existing non-empty file (recorded, with play or pause
     * icon chosen by `isPlaying`), otherwise idle.
     */
    private fun updateLayout() {  //录制中 / 已录制 / 空闲
        // Resets the play button's background on every pass so the white set during recording does
        // not persist into other states.
        rootView.findViewById<ImageView>(R.id.img_play).setBackgroundColor(mContext.resources.getColor(R.color.transparent))

        if (isRecording.get()) {
            rootView.findViewById<CardView>(R.id.layout_record).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.tv_record).visibility = View.VISIBLE
            rootView.findViewById<ImageView>(R.id.img_play).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.tv_play).visibility = View.GONE
            rootView.findViewById<LinearLayout>(R.id.layout_retry).visibility = View.GONE
            rootView.findViewById<LinearLayout>(R.id.layout_complete).visibility = View.GONE
            rootView.findViewById<ImageView>(R.id.img_play).setBackgroundColor(mContext.resources.getColor(R.color.white))

            // Shows the animated voice GIF on the record button only while recording; the idle
            // branch replaces it with a static image.
            Glide.with(SiScript.getAppContext()).asGif().load(R.mipmap.voice_input_gif).into(rootView.findViewById<ImageView>(R.id.img_record))
            rootView.findViewById<TextView>(R.id.tv_record).text = mContext.getText(R.string.tv_upload_audio_click_to_stop)

        } else {
            val audio = File(audioPath)
            // A file that exists but has zero length counts as no recording, so a take that wrote
            // no data shows the idle screen.
            if(audio.exists() && audio.length() > 0){
                rootView.findViewById<CardView>(R.id.layout_record).visibility = View.GONE
                rootView.findViewById<TextView>(R.id.tv_record).visibility = View.GONE
                rootView.findViewById<LinearLayout>(R.id.layout_retry).visibility = View.VISIBLE
                rootView.findViewById<LinearLayout>(R.id.layout_complete).visibility = View.VISIBLE
                rootView.findViewById<ImageView>(R.id.img_play).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.tv_play).visibility = View.VISIBLE
                if(isPlaying.get()) {
                    rootView.findViewById<ImageView>(R.id.img_play).setImageResource(R.mipmap.img_record_pause)
                    rootView.findViewById<TextView>(R.id.tv_play).text =  mContext.getText(R.string.tv_upload_audio_playing)
                }else{
                    rootView.findViewById<ImageView>(R.id.img_play).setImageResource(R.mipmap.img_record_play)
                    rootView.findViewById<TextView>(R.id.tv_play).text =  mContext.getText(R.string.tv_upload_audio_not_play)
                }
            }else {
                rootView.findViewById<CardView>(R.id.layout_record).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.tv_record).visibility = View.VISIBLE
                rootView.findViewById<ImageView>(R.id.img_play).visibility = View.GONE
                rootView.findViewById<TextView>(R.id.tv_play).visibility = View.GONE
                rootView.findViewById<LinearLayout>(R.id.layout_retry).visibility = View.GONE
                rootView.findViewById<LinearLayout>(R.id.layout_complete).visibility = View.GONE
                rootView.findViewById<ImageView>(R.id.img_record).setImageResource(R.mipmap.img_record_not_start)
                rootView.findViewById<TextView>(R.id.tv_record).text = mContext.getText(R.string.tv_upload_audio_click_to_start)
            }
        }
    }

    /**
     * Accepts null and ignores a missing file; the result of `delete()` is not checked.
     */
    private fun deleteFile(path:String?) {
        path?.let {
            val audio = File(it)
            if (audio.exists()) {
                audio.delete()
            }
        }
    }


    /**
     * `onAudioReady` is called after a successful upload with the uploaded file's URL, and
     * `onCancel` after the close button dismisses the dialog.
     */
    interface Callback{
        fun onAudioReady(path:String?)
        fun onCancel()
    }

    companion object{

        private const val DEFAULT_FLAG = 1001

        /**
         * Used as the `what` value of the handler's timer messages, so they can be told apart and
         * removed with `removeMessages`.
         */
        private val timerMessage = DEFAULT_FLAG

        /**
         * Runs the task through the close button's message queue, i.e. on the UI thread; if that
         * view cannot be found, the task is silently skipped.
         */
        private fun postOnCloseView(dialog:RecordAudioDialog, runnable: Runnable){
            dialog?.apply {
                rootView.findViewById<ImageView>(R.id.img_close)?.let {
                    it.post(runnable)
                }
            }
        }
    }
}
