/*
 * Records one audio clip in a dialog-style screen, lets the user play it back or discard it, and
 * then either hands the local file path to a caller screen or uploads the file and hands back the
 * resulting URL. onResume does all setup once. It reads an ActivityBean from the intent, binds the
 * five buttons to onClick, queues a main-thread tick, creates the recorder and attaches to the
 * app-wide voice player. updateViewState picks the visible controls from three values: the
 * recording and playing flags, and whether the file at recordPath exists and is non-empty.
 * onDestroy stops recording and playback and releases the recorder.
 */
package ai.cyvato.si_script.ui.activity.common

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.common.ActivityBean
import ai.cyvato.si_script.bean.common.BatchOssOptBean
import ai.cyvato.si_script.bean.common.NetworkMedia
import ai.cyvato.si_script.bean.common.NetworkTask
import ai.cyvato.si_script.common.oss.BatchNetworkProgressEnum
import app.batch.progress.BatchProgressListener
import app.callback.VoiceMediaPlayer
import app.login.util.TimeUtils
import app.login.util.TouchUtil
import ai.cyvato.si_script.utils.audio.AudioRecorder

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import app.media.MediaUtil
import app.ui.callback.AudioPlayerListener
import app.ui.callback.CallbackClickListener
import app.ui.callback.RecordAudioCallback
import app.ui.callback.RecordAudioHandler
import app.ui.callback.StopRecordRunnable
import app.ui.callback.WavCompleteListener

import com.bumptech.glide.Glide

import java.io.File
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**录音弹窗*/
class RecordAudioDialogActivity : BaseActivity() {
    /**
     * Created in onResume. Its status decides whether start and stop reach it, and its completion
     * callback goes to onRecordComplete.
     */
    private var recorder: AudioRecorder? = null
    /**
     * Taken from the application context and shared app-wide, so this screen only borrows it and
     * removes its own listener on destroy.
     */
    var voicePlayer: VoiceMediaPlayer? = null
    /**
     * Handler on the main looper whose messages are handled by RecordAudioHandler; onResume queues
     * the first tickMessage on it.
     */
    var timeHandler: Handler? = null
    private var activityBean: ActivityBean? = null
    /**
     * Set in onCreate and cleared at the end of the onResume setup, so later resumes do not reread
     * the intent, rebind listeners or recreate the recorder.
     */
    private var needsInit = true
    //录音的文件路径
    private var recordPath = ""
    /**
     * Set when the record button starts a recording and cleared by stopRecord; being atomic, it is
     * visible across threads.
     */
    var recording = AtomicBoolean(false)
    /**
     * Set just before play and cleared by stopPlayback; it selects the pause or play icon.
     */
    var playing = AtomicBoolean(false)
    /**
     * What identifies the tick message; onResume removes any pending copy before sending, so it
     * never queues a second one.
     */
    val tickMessage = 1001

    /**
     * Only inflates the layout and keeps the screen on; all wiring waits for the first onResume.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_record_audio_dialog)
        needsInit = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // stopRecord stops the recorder only while its status is START, and it runs before
        // release.
        stopRecord()
        recorder?.release()
        stopPlayback()
        // The app-wide player keeps its listener; drop this screen's one unless another took over.
        if (voicePlayer?.listener is AudioPlayerListener) voicePlayer?.listener = null
        voicePlayer = null
    }

    override fun onResume() {
        super.onResume()
        if (needsInit) {
            val intent = intent
            if (intent != null) {
                if (intent.hasExtra("INTENT_KEY_ACTIVITY_BEAN")) {
                    // Without this extra, activityBean stays null: the height override is skipped
                    // and the complete button always uploads.
                    activityBean = intent.getSerializableExtra("INTENT_KEY_ACTIVITY_BEAN") as ActivityBean
                }
            }
            activityBean?.apply {
                //设置高度
                mActivityHeight?.apply {
                    val layoutBot = findViewById<ConstraintLayout>(R.id.layout_bot)
                    // The height is converted through Number and applied to the bottom panel as a
                    // layout height in pixels.
                    layoutBot.layoutParams.height = (this as Number).toInt()
                }
            }

            // All five buttons share onClick, which branches on the view id.
            findViewById<ImageView>(R.id.img_close).setOnClickListener(CallbackClickListener { onClick(it) })
            findViewById<ImageView>(R.id.img_record).setOnClickListener(CallbackClickListener { onClick(it) })
            findViewById<ImageView>(R.id.img_retry).setOnClickListener(CallbackClickListener { onClick(it) })
            findViewById<ImageView>(R.id.img_complete).setOnClickListener(CallbackClickListener { onClick(it) })
            findViewById<ImageView>(R.id.img_play).setOnClickListener(CallbackClickListener { onClick(it) })

            timeHandler = Handler(Looper.getMainLooper(), RecordAudioHandler(this))

            recorder = AudioRecorder.create(mContext)
            recorder?.apply {
                // onRecordComplete moves its UI work to the main thread with runOnUiThread.
                callback = WavCompleteListener { onRecordComplete() }
            }
            voicePlayer = SiScript.getAppContext().appHelper
            voicePlayer?.apply {
                // Replaces the shared player's listener; onDestroy clears it again only if it is
                // still an AudioPlayerListener.
                listener = AudioPlayerListener(this@RecordAudioDialogActivity)
            }

            // The first tick goes out 300 ms later, and only while the activity is not finishing
            // or destroyed.
            if (!isFinishing && !isDestroyed) {
                timeHandler?.apply {
                    removeMessages(tickMessage)
                }
                timeHandler?.sendEmptyMessageDelayed(tickMessage, 300)
            }
            //初始化界面
            updateViewState()
            needsInit = false
        }

    }

    private fun onClick(view: View) {
        // A click is handled only when TouchUtil.isFastClick returns true; otherwise it is
        // dropped.
        if (TouchUtil.isFastClick()) {
            when (view.id) {
                R.id.img_close -> {
                    finish()
                }
                R.id.img_record -> {
                    //录音
                    if (recording.get()) {
                        //录音中
                        stopRecord()
                    } else {
                        //清除之前的录音
                        deleteRecordFile(recordPath)
                        // Each recording gets a new file name, and recordPath is resolved from the
                        // same name passed to prepare. Playback, retry and upload then all use
                        // that path.
                        val fileName = TimeUtils.buildName("")
                        recorder?.prepare(fileName)
                        recordPath = TimeUtils.getAudioPath(mContext, fileName)
                        //录音中
                        recording.set(true)
                        //开整
                        if (AudioRecorder.Status.STATUS_READY == recorder?.status || AudioRecorder.Status.STATUS_STOP == recorder?.status) {
                            // recording is already true at this point, and start is called only
                            // from the READY or STOP status.
                            recorder?.start(RecordAudioCallback(this))
                        }
                    }
                    // Shows the recording layout after a start, or the recorded layout after a
                    // stop.
                    updateViewState()
                }
                R.id.img_play -> {
                    //播放暂停
                    if (playing.get()) {
                        stopPlayback()
                    } else {
                        playing.set(true)
                        voicePlayer?.play(recordPath)
                    }
                    updateViewState()
                }
                R.id.img_retry -> {
                    //重新录制
                    stopPlayback()
                    // With the file gone, updateViewState finds no recording and shows the start
                    // state, even though recordPath still holds the old path.
                    deleteRecordFile(recordPath)
                    updateViewState()
                }
                R.id.img_complete -> {
                    //完成
                    stopPlayback()
                    // Order of choice: no bean, or a bean with mRecordOnlineNeedUpload, uploads.
                    // Otherwise a bean with a return screen receives the local path, and a bean
                    // without one uploads too.
                    val returnBean = activityBean
                    if (returnBean == null) {
                        //没有跳转的界面，直接上传
                        uploadRecording()
                        return
                    }
                    if (returnBean.mRecordOnlineNeedUpload) {
                        uploadRecording()
                        return
                    }
                    if (returnBean.mReturnActivity != null) {
                        mContext.startActivity(Intent(mContext, returnBean.mReturnActivity).apply {
                            putExtra(returnBean.mReturnTag, recordPath)
                            // If the return screen is already in the task, FLAG_ACTIVITY_CLEAR_TOP
                            // finishes the activities above it, this one included.
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        })
                    } else {
                        //没有跳转的界面，直接上传
                        uploadRecording()
                    }
                }
            }
        }
    }

    private fun onRecordComplete() {
        // If the activity is already closing when the recorder reports completion, the new file is
        // deleted so no unused recording remains.
        if (isFinishing || isDestroyed) {
            //如果 activity 已经不在前台了，删除录制的文件
            Log.d(TAG, "delete")
            deleteRecordFile(recordPath)
        }
        // StopRecordRunnable receives this activity and runs on the main thread.
        runOnUiThread(StopRecordRunnable(this))
    }

    //在主线程执行
    fun post(runnable: Runnable) {
        // runOnUiThread runs the runnable at once when called on the main thread; otherwise it
        // queues it there.
        runOnUiThread(runnable)
    }

    fun stopRecord() {
        // The flag is cleared even when the recorder is not in START, so a second call or the call
        // from onDestroy leaves the recorder untouched.
        recording.set(false)
        if (AudioRecorder.Status.STATUS_START == recorder?.status) {
            recorder?.stop()
        }
        // Resets the visible timer text.
        findViewById<TextView>(R.id.tv_title).text = "00:00"
    }

    fun updateViewState() {
        val imgPlay = findViewById<ImageView>(R.id.img_play)
        // The play icon background is reset to transparent on every refresh and set to white only
        // in the recording branch.
        imgPlay.setBackgroundColor(mContext.resources.getColor(R.color.transparent))
        // Three layouts: recording, a finished non-empty file, or no usable recording; an empty
        // file counts as none.
        if (recording.get()) {
            //录音中
            findViewById<CardView>(R.id.layout_record).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_record).visibility = View.VISIBLE

            findViewById<ImageView>(R.id.img_play).visibility = View.GONE
            findViewById<TextView>(R.id.tv_play).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_retry).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layout_complete).visibility = View.GONE
            findViewById<ImageView>(R.id.img_play).setBackgroundColor(mContext.resources.getColor(R.color.white))
            // Glide is given the application context, so this load is not tied to the activity's
            // lifecycle.
            Glide.with(SiScript.getAppContext())
                    .asGif()
                    .load(R.mipmap.voice_input_gif)
                    .into(findViewById<ImageView>(R.id.img_record))

            findViewById<TextView>(R.id.tv_record).text = mContext.getText(R.string.tv_upload_audio_click_to_stop)
        } else {
            //录音结束
            val file = File(recordPath)
            if (file.exists() && file.length() > 0) {
                //有录音

                findViewById<CardView>(R.id.layout_record).visibility = View.GONE
                findViewById<TextView>(R.id.tv_record).visibility = View.GONE

                findViewById<LinearLayout>(R.id.layout_retry).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layout_complete).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img_play).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_play).visibility = View.VISIBLE

                if (playing.get()) {
                    //播放中
                    findViewById<ImageView>(R.id.img_play).setImageResource(R.mipmap.img_record_pause)
                    findViewById<TextView>(R.id.tv_play).text = mContext.getText(R.string.tv_upload_audio_playing)
                } else {
                    //暂停播放
                    findViewById<ImageView>(R.id.img_play).setImageResource(R.mipmap.img_record_play)
                    findViewById<TextView>(R.id.tv_play).text = mContext.getText(R.string.tv_upload_audio_not_play)
                }
            } else {
                //不播放、没有录制
                findViewById<CardView>(R.id.layout_record).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_record).visibility = View.VISIBLE

                findViewById<ImageView>(R.id.img_play).visibility = View.GONE
                findViewById<TextView>(R.id.tv_play).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layout_retry).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layout_complete).visibility = View.GONE

                // Setting a plain resource replaces the GIF that Glide put into img_record while
                // recording.
                findViewById<ImageView>(R.id.img_record).setImageResource(R.mipmap.img_record_not_start)
                findViewById<TextView>(R.id.tv_record).text = mContext.getText(R.string.tv_upload_audio_click_to_start)
            }
        }
    }

    fun stopPlayback() {
        playing.set(false)
        // The shared player is stopped whether or not it is playing this screen's file.
        voicePlayer?.stop()
    }

    fun uploadRecording() {
        // The upload uses recordPath as it is at the moment of the call.
        val localPath = recordPath
        if (localPath != null) {
            val optBean = BatchOssOptBean()
            optBean.apply {
                mShowDialog = true
                mCenterTitle = mContext.getString(R.string.tv_uploading)
                mCenterContent = mContext.getString(R.string.tip_upload)
                mErrorTitle = mContext.getString(R.string.tv_recording_back_title)
                mErrorContent = mContext.getString(R.string.tv_upload_fail)
                mErrorBtnStr = mContext.getString(R.string.tv_i_see)

                mNetworkMedia = ArrayList<NetworkMedia>()
                val file = File(localPath)

                // Exactly one media item is queued, built from the current user id and the local
                // path.
                val media = NetworkMedia.buildUploadAudioAutoSuffix(MediaUtil.getUserInfo().userId, localPath)
                mNetworkMedia.add(media)
                // File.length returns 0 for a missing file, so a missing file adds nothing to
                // mTotalSize.
                mTotalSize += file.length()
                // Upload credentials are read from MediaUtil.
                mOssKey = MediaUtil.ossKey
                mOssSecret = MediaUtil.ossSecret

                mNotifyTitle = mContext.getString(R.string.tv_upload_video)
                mNotifyContent = ""
            }

            SiScript.getAppContext().startBatchUpload(
                mContext,
                object : BatchProgressListener {
                    override fun onProgress(type: BatchNetworkProgressEnum, task: NetworkTask?) {
                        // Only the progress type with ordinal 2, marked complete, triggers any
                        // action here.
                        if (type.ordinal == 2) {
                            //完成
                            finish()
                            activityBean?.apply {
                                if (mReturnActivity != null) {
                                    mContext.startActivity(Intent(mContext, mReturnActivity).apply {
                                        // The return screen receives the uploaded URL rather than
                                        // the local path, or an empty string when the task or its
                                        // URL is null.
                                        putExtra(mReturnTag, task?.mediaInfo?.url ?: "")
                                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    })
                                }
                            }
                        }
                    }
                },
                optBean
            )
        }
    }

    /**
     * A null path or a missing file is ignored, and the result of delete is not checked.
     */
    fun deleteRecordFile(path: String?) {
        if (path != null) {
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }
        }
    }
}
