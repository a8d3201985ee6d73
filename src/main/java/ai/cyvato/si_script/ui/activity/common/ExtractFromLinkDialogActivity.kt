/*
 * An activity shown as a dialog that takes pasted text containing a video link and turns it into a
 * local audio file, which it then uploads or transcribes. A click runs requestExtract, which posts
 * the text to the server. A valid `data` URL in the reply is downloaded by `scriptUtil` on the
 * background `backHandler` thread. toAudioFinish takes the resulting path and, depending on
 * `voiceMode` and `textMode`, starts a batch upload, queues file recognition or just closes the
 * dialog. The `downloading` flag and whether `progressDialog` is showing are the shared state that
 * blocks a second request and marks a run as still live. onResume must finish its setup before any
 * click, and release tears down the thread and listeners that setup created.
 */
package ai.cyvato.si_script.ui.activity.common

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.common.ActivityBean
import ai.cyvato.si_script.bean.common.BatchOssOptBean
import ai.cyvato.si_script.bean.common.NetworkMedia
import ai.cyvato.si_script.bean.videomodel.AudioAndTextBean
import ai.cyvato.si_script.utils.Video2ScriptUtil
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import app.asr.FileTransRecognizer
import app.asr.RecognizeFileTask
import app.callback.HttpClient as ApiClient
import app.ui.dialog.AudioParseDialog
import app.ui.callback.AudioExtractCallback
import app.ui.callback.DownloadCallback
import app.ui.callback.ExtractLinkHandler
import app.ui.callback.ExtractTextWatcher
import app.ui.callback.NetworkTaskListener
import app.login.util.TouchUtil
import app.json.util.JsonUtil
import app.media.MediaUtil
import java.io.File

class ExtractFromLinkDialogActivity : BaseActivity() {

    private val tv_clear: TextView by lazy { findViewById(R.id.tv_clear) }
    private val img_close: View by lazy { findViewById(R.id.img_close) }
    private val layout_voice: View by lazy { findViewById(R.id.layout_voice) }
    private val layout_text: View by lazy { findViewById(R.id.layout_text) }
    private val et_url: EditText by lazy { findViewById(R.id.et_url) }

    // views are set up on the first resume only
    private var needsInit = true

    var scriptUtil: Video2ScriptUtil? = null
    /**
     * Set on a click before requestExtract and cleared on each failure or finish path, so a second
     * tap cannot start another extraction while one is running.
     */
    var downloading = false

    /**
     * Whether this dialog is showing serves as the "still running" signal: needNext reports it,
     * and toAudioFinish drops results once it has been dismissed.
     */
    val progressDialog by lazy { AudioParseDialog(activity) }
    var textMode = false
    var pendingCount = 0
    private var voiceMode = false
    var fileTransProvider: FileTransRecognizer? = null

    /**
     * Owns the background looper for `backHandler`. It is started in onResume and quit in release.
     */
    private var handlerThread: HandlerThread? = null

    private var activityBean: ActivityBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_extract_from_link_dialog)
        needsInit = true
    }

    private var mainHandler: Handler? = null
    var backHandler: Handler? = null
    /**
     * Setup waits for the first resume, and `needsInit` is cleared at the end. Later resumes
     * therefore never create a second HandlerThread or attach duplicate listeners.
     */
    override fun onResume() {
        super.onResume()
        if (!needsInit) return
        // The bean is optional. Without it `activityBean` stays null and confirm does nothing.
        if (intent != null && intent.hasExtra("INTENT_KEY_ACTIVITY_BEAN")) {
            activityBean = intent.getSerializableExtra("INTENT_KEY_ACTIVITY_BEAN") as ActivityBean
        }
        tv_clear.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
        img_close.setOnClickListener(::onClick)
        tv_clear.setOnClickListener(::onClick)
        layout_voice.setOnClickListener(::onClick)
        layout_text.setOnClickListener(::onClick)
        et_url.addTextChangedListener(ExtractTextWatcher(this))
        scriptUtil = Video2ScriptUtil(
            activity,
            tv_clear,
            Video2ScriptUtil.Scene.CHOOSE_ONLINE_VIDEO,
            progressDialog,
            AudioExtractCallback(this)
        )
        // The main-looper handler is shared with the recognizer, so recognizer messages reach this
        // activity on the UI thread.
        val handler = ExtractLinkHandler(this, Looper.getMainLooper())
        mainHandler = handler
        fileTransProvider =
            FileTransRecognizer(activity, handler, DownloadCallback(this))
        fileTransProvider?.initFlash()

        handlerThread = HandlerThread(TAG)
        handlerThread?.start()
        // `backHandler` is assigned only when the thread's looper is available. Otherwise
        // requestExtract's download post is skipped through the safe call.
        handlerThread?.looper?.let { backHandler = Handler(it) }
        needsInit = false
    }

    /**
     * Quits the background looper with quitSafely, which lets messages already due still run, then
     * detaches the extractor's listener and frees the recognizer's native engine.
     */
    fun release() {
        handlerThread?.quitSafely()
        scriptUtil?.clearListener()
        fileTransProvider?.nui?.release()
    }

    /**
     * Returns the result to the activity class named in the bean, under the extra key
     * `mReturnTag`. FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing instance of that
     * target.
     */
    fun confirm(audioUrl: String?, text: String?) {
        activityBean?.mReturnActivity?.let {
            val intent = Intent(activity, it)
            val bean = AudioAndTextBean("", text, null, audioUrl)
            intent.putExtra(activityBean?.mReturnTag, bean)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            activity.startActivity(intent)
        }
    }

    fun needNext(): Boolean = progressDialog.isShowing

    /**
     * runOnUiThread runs the runnable at once if already on the UI thread, and otherwise queues
     * it.
     */
    fun post(runnable: Runnable) {
        runOnUiThread(runnable)
    }

    /**
     * Ignores late results once the dialog has been dismissed. A successful non-empty path is then
     * routed by mode: voiceMode uploads, textMode transcribes, and any other case only clears
     * `downloading` and dismisses. Failure also clears `downloading` and dismisses.
     */
    fun toAudioFinish(success: Boolean, audioPath: String?) {
        if (!progressDialog.isShowing) {
            Log.d(TAG, "toAudioFinish return")
        } else if (success && !TextUtils.isEmpty(audioPath)) {
            if (voiceMode) {
                if (audioPath != null) {
                    val bean = BatchOssOptBean()
                    bean.mShowDialog = true
                    bean.mCenterTitle = activity.getString(R.string.tv_uploading)
                    bean.mCenterContent = activity.getString(R.string.tip_upload)
                    bean.mErrorTitle = activity.getString(R.string.tv_recording_back_title)
                    bean.mErrorContent = activity.getString(R.string.tv_upload_fail)
                    bean.mErrorBtnStr = activity.getString(R.string.tv_i_see)
                    bean.mNetworkMedia = ArrayList()
                    val file = File(audioPath)
                    val media = NetworkMedia.buildUploadAudioAutoSuffix(
                        MediaUtil.getUserInfo().userId,
                        audioPath
                    )
                    bean.mNetworkMedia.add(media)
                    // File.length() returns 0 for a missing file, so the total size grows only by
                    // the bytes actually on disk.
                    bean.mTotalSize += file.length()
                    bean.mOssKey = MediaUtil.ossKey
                    bean.mOssSecret = MediaUtil.ossSecret
                    bean.mNotifyTitle = activity.getString(R.string.tv_upload_video)
                    bean.mNotifyContent = ""
                    SiScript.batchOssManager.startBatchUpload(activity, NetworkTaskListener(this), bean)
                }
            } else if (textMode) {
                // Keeps the user from closing the dialog while recognition runs, because
                // toAudioFinish treats a dismissed dialog as an abandoned run.
                progressDialog.setClosable(false)
                // Recognition is posted to the recognizer's own handler rather than run on the
                // calling thread.
                fileTransProvider?.let { it.handler.post(RecognizeFileTask(it, audioPath)) }
            } else {
                runOnUiThread {
                    downloading = false
                    progressDialog.dismiss()
                }
            }
        } else {
            runOnUiThread {
                downloading = false
                progressDialog.dismiss()
            }
        }
    }

    /**
     * Both extraction buttons follow the same path: an empty-input toast, the `downloading` guard,
     * then requestExtract. They differ only in the `voiceMode` value that toAudioFinish reads
     * later.
     */
    private fun onClick(view: View) {
        if (TouchUtil.isFastClick()) {
            when (view.id) {
                R.id.img_close -> {
                    finish()
                }
                R.id.tv_clear -> {
                    et_url.setText("")
                }
                R.id.layout_voice -> {
                    // An empty field returns before `downloading` is set, so the user can correct
                    // the text and tap again.
                    if (TextUtils.isEmpty(et_url.text.toString())) {
                        MediaUtil.showToast(getString(R.string.tv_choose_online_video_empty_tip))
                        return
                    }
                    if (downloading) return
                    downloading = true
                    requestExtract()
                    voiceMode = true
                }
                R.id.layout_text -> {
                    if (TextUtils.isEmpty(et_url.text.toString())) {
                        MediaUtil.showToast(getString(R.string.tv_choose_online_video_empty_tip))
                        return
                    }
                    if (downloading) return
                    downloading = true
                    requestExtract()
                    voiceMode = false
                }
            }
        }
    }

    /**
     * Shows a non-closable progress dialog, reusing it if it is already visible. It then posts the
     * raw field text as {"text": ...} to the extract endpoint, with 30 * 1000 as the final
     * argument.
     */
    fun requestExtract() {
        progressDialog.setClosable(false)
        progressDialog.setMessage(getString(R.string.tv_parse_audio_text_ing))
        if (!progressDialog.isShowing) {
            progressDialog.show()
        }
        val jsonParams = JSONObject()
        jsonParams["text"] = et_url.text.toString()
        ApiClient.getInstance().postJson("https://api.example/prompter-manager/tool/extractUrl",
            jsonParams.toJSONString(), object : ApiClient.JsonCallback() {
                // Every failure callback clears `downloading` and dismisses the dialog, so the
                // user can retry. Only a network failure shows a toast.
                override fun onFailure(msg: String) {
                    post {
                        downloading = false
                        progressDialog.dismiss()
                        MediaUtil.showToastRes(activity, R.string.si_base_net_fail)
                    }
                }

                override fun onAuthError(rst: JSONObject?) {
                    post {
                        downloading = false
                        progressDialog.dismiss()
                    }
                }

                // The reply counts as usable only when `code` parses to 0 and `data` is a
                // non-empty string. A missing code takes the error branch and shows the server's
                // `msg`.
                override fun onSuccess(rst: JSONObject) {
                    try {
                        val code = JsonUtil.toInteger(rst.get("code"))
                        val msg = rst.getString("msg")
                        if (code == null || code != 0) {
                            downloading = false
                            post {
                                progressDialog.dismiss()
                                MediaUtil.showToast(msg)
                            }
                        } else {
                            val url = rst.getString("data") ?: ""
                            if (TextUtils.isEmpty(url)) {
                                downloading = false
                                post {
                                    progressDialog.dismiss()
                                }
                                return
                            }
                            val downloadUrl =
                                (if (url.startsWith("http")) "" else "https:") + url
                            // The download runs on the background thread, writing under the app's
                            // external "audio" directory at the path ending in "temp".
                            backHandler?.post {
                                scriptUtil?.downloadAudio(
                                    downloadUrl,
                                    activity.getExternalFilesDir("audio")
                                        .toString() + "${File.separator}temp"
                                )
                            }
                        }
                    } catch (e: Exception) {
                        downloading = false
                        post {
                            progressDialog.dismiss()
                        }
                    }
                }

                // A required-update response is handled like an auth error: the state is reset and
                // no message is shown here.
                override fun onUpdateRequired(rst: JSONObject?) {
                    post {
                        downloading = false
                        progressDialog.dismiss()
                    }
                }
            }, 30 * 1000)
    }
}
