/*
 * A bottom-anchored dialog takes a pasted link, sends it to a remote extract endpoint, and hands
 * the returned URL to Video2ScriptUtil for conversion on a background HandlerThread. show() wires
 * the click handlers, the URL text watcher, the converter and an AudioRecognizer once per
 * instance, then makes sure a worker thread exists; onStop quits that thread. The isParsing flag
 * blocks a second request while one is running, and every failure path of the request clears it
 * again. Those paths also dismiss the shared lazy LoadingDialog by posting to the UI thread
 * through the clear view.
 */
package ai.cyvato.si_script.ui.dialog.makedigitalvideo

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.utils.Video2ScriptUtil

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import common.app.core.media.audio.AudioRecognizer
import app.callback.HttpClient
import common.app.core.ui.dialog.link.LinkHandler
import common.app.core.ui.dialog.link.LinkRecognizeListener
import common.app.core.ui.dialog.link.LinkScriptCallback
import common.app.core.ui.dialog.link.UrlTextWatcher
import app.dialog.LoadingDialog
import app.login.util.TouchUtil as ClickThrottle
import app.media.MediaUtil as ToastUtil

import com.alibaba.fastjson.JSONObject

import java.io.File

import app.json.util.JsonUtil as ValueParser

/**
 * mCancelable controls both back-press cancelling and cancelling on an outside touch.
 */
class LinkToTextDialog(val mContext: Context, val listener: Listener?, val mCancelable: Boolean) :
    Dialog(mContext) {
    val tag = "LinkToTextDialog"

    /**
     * onCreate runs inside the first super.show(), so it sets this to true before show() checks
     * it; the setup block then turns it off.
     */
    var needInit = true
    val rootView: View
    var video2ScriptUtil: Video2ScriptUtil? = null
    /**
     * Set when a request starts so that repeated taps do not send parallel requests.
     */
    var isParsing = false

    var recognizer: AudioRecognizer? = null

    var hasStarted = false

    /**
     * Non-null only between show() and onStop().
     */
    var workerThread: HandlerThread? = null
    var workerHandler: Handler? = null
    var uiHandler: Handler? = null

    var isVoiceInput = false

    var retryCount = 0

    init {
        // The view is inflated and set in init so that findViewById works in the first show().
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_link_to_text, null)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(rootView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = this.window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        setCancelable(mCancelable)
        setCanceledOnTouchOutside(mCancelable)
        needInit = true
    }

    override fun show() {
        super.show()
        // Listeners and the recognizer are set up once per dialog instance; the worker thread is
        // started on each show() and quit when the dialog stops.
        if (needInit) {
            findViewById<TextView>(R.id.tv_clear).paint.flags = Paint.UNDERLINE_TEXT_FLAG
            findViewById<ImageView>(R.id.img_close).setOnClickListener(::onClick)
            findViewById<TextView>(R.id.tv_clear).setOnClickListener(::onClick)
            findViewById<LinearLayout>(R.id.layout_voice).setOnClickListener(::onClick)
            findViewById<LinearLayout>(R.id.layout_text).setOnClickListener(::onClick)
            findViewById<EditText>(R.id.et_url).addTextChangedListener(UrlTextWatcher(this))

            // The cast needs mContext to be a BaseActivity; any other Context throws
            // ClassCastException here.
            video2ScriptUtil = Video2ScriptUtil(
                mContext as BaseActivity,
                findViewById<TextView>(R.id.tv_clear),
                Video2ScriptUtil.Scene.CHOOSE_ONLINE_VIDEO,
                progressDialog,
                LinkScriptCallback(this)
            )

            // One main-looper LinkHandler is kept as uiHandler and is also given to the
            // recognizer.
            val mainHandler = LinkHandler(this, Looper.getMainLooper())
            uiHandler = mainHandler
            recognizer = AudioRecognizer(
                mContext,
                mainHandler,
                LinkRecognizeListener(this)
            )
            recognizer!!.start()

            needInit = false

        }
        // The null check keeps a second show() before onStop() from starting another thread.
        if (workerThread == null) {
            workerThread = HandlerThread(tag)
            workerThread!!.start()
            // If the looper is already gone, workerHandler stays null and the later conversion
            // post is skipped.
            workerHandler = workerThread!!.looper?.let {
                Handler(it)
            }
        }
        // The link field is emptied on every show, so a reopened dialog starts blank.
        findViewById<EditText>(R.id.et_url).setText("")
    }

    override fun onStop() {
        super.onStop()
        // quitSafely lets messages that are already due finish before the looper ends. The
        // references are then cleared so the next show() builds a fresh thread.
        workerThread?.quitSafely()
        workerThread = null
        workerHandler = null
    }

    /**
     * Both action buttons share the same empty check and isParsing guard. They differ only in the
     * isVoiceInput value they record.
     */
    private fun onClick(view: View) {
        if (ClickThrottle.canClick()) {
            when (view.id) {
                R.id.img_close -> dismiss()
                R.id.tv_clear -> findViewById<EditText>(R.id.et_url).setText("")
                R.id.layout_text -> {
                    val url = findViewById<EditText>(R.id.et_url).text.toString()
                    if (TextUtils.isEmpty(url)) {
                        ToastUtil.showToast(mContext.getString(R.string.tv_choose_online_video_empty_tip))
                    } else if (!isParsing) {
                        isParsing = true
                        requestUrlExtract()
                        isVoiceInput = false
                    }
                }
                R.id.layout_voice -> {
                    val url = findViewById<EditText>(R.id.et_url).text.toString()
                    if (TextUtils.isEmpty(url)) {
                        ToastUtil.showToast(mContext.getString(R.string.tv_choose_online_video_empty_tip))
                    } else if (!isParsing) {
                        isParsing = true
                        requestUrlExtract()

                        isVoiceInput = true
                    }
                }
            }
        }
    }

    /**
     * View.post runs the runnable on the UI thread, so network callbacks can update the dialog and
     * toasts safely.
     */
    fun postOnView(runnable: Runnable) {
        findViewById<TextView>(R.id.tv_clear)?.post(runnable)
    }

    private fun requestUrlExtract() {
        // The loader is made non-closable so the user cannot dismiss it while the request runs.
        progressDialog.setClosable(false)
        progressDialog.setMessage(mContext.getString(R.string.tv_parse_audio_text_ing))
        // The show is skipped when the loader is already visible, which avoids showing it twice.
        if (progressDialog.isShowing.not()) progressDialog.show()

        val params = JSONObject()
        val url = findViewById<EditText>(R.id.et_url).text.toString()
        params.put("text", url)
        HttpClient.getInstance().post(
            "https://api.example/prompter-manager/tool/extractUrl", params.toJSONString(),
            object : HttpClient.Callback {
                override fun onFailure(msg: String) {
                    postOnView(Runnable {
                        isParsing = false
                        progressDialog.dismiss()
                        ToastUtil.showToastRes(mContext, R.string.si_base_net_fail)
                    })
                }

                override fun onErrorResponse(obj: JSONObject?) {
                    postOnView(Runnable {
                        isParsing = false
                        progressDialog.dismiss()
                    })
                }

                override fun onSuccess(rst: JSONObject) {
                    try {
                        // A missing or non-zero code counts as failure. For example,
                        // {"code":1,"msg":"bad"} dismisses the loader and toasts "bad".
                        val code: Int? = ValueParser.toInteger(rst["code"])
                        val msg = rst.getString("msg")
                        if (code == null || code != 0) {
                            // Here the flag is cleared at once, not inside the posted runnable.
                            isParsing = false
                            val runnable = Runnable {
                                progressDialog.dismiss()
                                ToastUtil.showToast(msg)
                            }
                            if (findViewById<TextView>(R.id.tv_clear) != null) {
                                findViewById<TextView>(R.id.tv_clear)?.post(runnable)
                            }
                        } else {
                            // The data field carries the extracted URL. If it is empty, the loader
                            // is dismissed without a toast.
                            var url: String? = rst.getString("data")
                            if (TextUtils.isEmpty(url)) {
                                isParsing = false
                                postOnView(Runnable { progressDialog.dismiss() })
                                return
                            }
                            if (url?.startsWith("http") == false) {//未识别出完整url，拼上前缀https:
                                url = "https:$url"
                            }

                            // The conversion runs on the worker thread and writes under the app's
                            // external "audio" directory as "temp". If the dialog has stopped,
                            // workerHandler is null and nothing is posted.
                            workerHandler?.post {
                                video2ScriptUtil?.convert(
                                    url!!,
                                    mContext.getExternalFilesDir("audio")
                                        .toString() + File.separator + "temp"
                                )
                            }

                        }
                    } catch (e: Exception) {
                        // Any exception while reading the response ends parsing and dismisses the
                        // loader, with no toast.
                        isParsing = false
                        val runnable = Runnable {
                            progressDialog.dismiss()
                        }
                        if (findViewById<TextView>(R.id.tv_clear) != null) {
                            findViewById<TextView>(R.id.tv_clear)?.post(runnable)
                        }
                    }

                }

                // Other responses get the same silent cleanup as error responses.
                override fun onOtherResponse(header: JSONObject?) {
                    postOnView(Runnable {
                        isParsing = false
                        progressDialog.dismiss()
                    })
                }
            }, 30 * 1000
        )
    }

    /**
     * The loader is created lazily. Its first use is when show() builds Video2ScriptUtil.
     */
    val progressDialog: LoadingDialog by lazy {
        LoadingDialog(mContext)
    }


    /**
     * Callbacks for a parsed URL or an error message.
     */
    interface Listener {
        fun onUrlParsed(url: String)
        fun onError(errTips: String)
    }

    companion object {
        /**
         * Zero, the same value that onSuccess treats as a success code.
         */
        val DEFAULT_CODE = 0

    }

}
