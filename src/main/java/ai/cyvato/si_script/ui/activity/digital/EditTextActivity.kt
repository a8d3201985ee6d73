/*
 * Lets the user edit the text of a script received through the intent, by typing or by speech
 * input in a dialog, and saves it through ScriptHelper on confirm. onResume runs a one-time setup
 * guarded by needsInit: it reads the script extra, fills the EditText, routes the four click
 * targets to onClick and creates the speech controller. Voice input starts only after the
 * record-audio permission result reaches permissionsGet with request code 0, which shows the
 * dialog and disables the EditText. splitAtCursor stores the text before and after the cursor in
 * public fields that the handler objects built with this activity can reach.
 */
package ai.cyvato.si_script.ui.activity.digital

import ai.cyvato.si_script.R
import ai.cyvato.si_script.manager.ScriptHelper
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import android.Manifest
import android.app.Activity
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.callback.SpeechInputController
import app.digital.handler.ActionClickListener2
import app.digital.handler.DialogTouchListener
import app.digital.handler.EditTextFinishCallback
import app.digital.handler.EditTextRecordListener
import app.digital.handler.EditTextRecordingCallback
import app.digital.handler.EditTextSaveCallback
import app.digital.handler.TextCountWatcher
import app.dialog.VoiceInputDialog
import app.login.util.TouchUtil
import app.media.MediaUtil
import app.text.TextHelper

/**
 * 编辑文案
 */
class EditTextActivity : BaseActivity() {
    /**
     * Intent extra keys; mTagScript names the serialized Script that onResume reads.
     */
    companion object {
        var mTagScript = "SCRIPT"

        var mTagScriptId = "SCRIPT_ID"
    }

    /**
     * Set true in onCreate and false at the end of setup in onResume, so later resumes do not add
     * listeners again or overwrite the edited text.
     */
    private var needsInit = true

    /**
     * Filled from the intent in onResume; an id of -1 marks a new script, which starts with an
     * empty editor.
     */
    var script: ScriptHelper.Script? = null

    var mVoiceInputDialog: VoiceInputDialog? = null

    var mVoiceToScriptHelper: SpeechInputController? = null

    /**
     * Together with mEndStr, this holds the editor text split at the cursor, as last computed by
     * splitAtCursor.
     */
    var mFrontStr = StringBuilder("")//前半段文案

    var mEndStr = ""//后半段文案

    private val mInputMethodManager by lazy {
        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
    }

    /**
     * A click is handled only when TouchUtil.isFastClick() returns true; otherwise it is ignored.
     */
    private fun onClick(v: View) {
        if (TouchUtil.isFastClick()) {
            when (v.id) {
                R.id.img_cancel -> {
                    mVoiceInputDialog?.dismiss()
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }

                R.id.tv_confirm -> {
                    mVoiceInputDialog?.dismiss()
                    val editText = findViewById<EditText>(R.id.et_text)
                    // The empty check uses the raw EditText text, while the saved content comes
                    // from TextHelper.getEditTextString.
                    if (TextUtils.isEmpty(editText.text.toString())) {
                        MediaUtil.showToast(getString(R.string.tv_script_content_empty))
                        return
                    }
                    script?.content = TextHelper.getEditTextString(findViewById(R.id.et_text), "et_text")
                    script!!.let {
                        // For a new script, the title is the first five characters of the content,
                        // so "Hello world" becomes "Hello" and shorter content is used whole. The
                        // id becomes 0 before saving with EditTextFinishCallback. An existing
                        // script keeps its id and is saved with EditTextSaveCallback.
                        if (it.id == -1L) {
                            val defaultTitle = it.content
                            it.title = defaultTitle?.let { content ->
                                content.substring(0, if (5 < content.length) 5 else content.length)
                            }//使用新标题
                            it.id = 0L
                            it.type = 0
                            ScriptHelper.getInstance().saveScript(it, false, EditTextFinishCallback(this))
                        } else {
                            it.type = 0
                            ScriptHelper.getInstance().saveScript(it, false, EditTextSaveCallback(this))
                        }
                    }

                }

                R.id.layout_clear -> {
                    findViewById<EditText>(R.id.et_text).setText("")
                    // Once the text is cleared the cursor is at 0, so both halves become empty.
                    splitAtCursor()
                }

                R.id.layout_input_by_audio -> { //语音识别
                    // Request code 0 selects the voice-input branch in permissionsGet.
                    requestPermission(arrayOf(Manifest.permission.RECORD_AUDIO), 0)
                }
            }
        }
    }

    /**
     * Lets callers on other threads run work on the UI thread.
     */
    fun post(runnable: Runnable) {
        runOnUiThread(runnable)
    }

    fun splitAtCursor() {
        val editText = findViewById<EditText>(R.id.et_text)
        val editorText = TextHelper.getEditTextString(editText, "et_text")
        // The cursor index splits the text, so "abcdef" with the cursor at 2 gives "ab" and
        // "cdef".
        val cursorIndex =editText.selectionStart
        mFrontStr= StringBuilder(editorText.substring(0, cursorIndex))
        mEndStr = editorText.substring(findViewById<EditText>(R.id.et_text).selectionStart, editorText.length)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_text)
        // A recreated activity must run the onResume setup again.
        needsInit = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The speech controller is released, and the dialog's listener is cleared before it is
        // dismissed, so no callback reaches this activity after destruction.
        mVoiceToScriptHelper?.release()
        mVoiceInputDialog?.let {
            it.listener = null
            it.dismiss()
        }
    }

    /**
     * Back or soft-left closes the voice dialog if it is showing, and otherwise finishes without
     * setting a result. The event is consumed in both cases.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode || KeyEvent.KEYCODE_SOFT_LEFT == keyCode) {
            val dialog = mVoiceInputDialog
            if (dialog != null && dialog.isShowing) {
                mVoiceInputDialog?.dismiss()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onResume() {
        super.onResume()

        if (needsInit) {
            val tvClear = findViewById<TextView>(R.id.tv_clear)
            tvClear.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            tvClear.paint.isAntiAlias = true
            //脚本
            intent?.let {
                if (intent.hasExtra(mTagScript)) {
                    this.script = intent.getSerializableExtra(mTagScript) as ScriptHelper.Script
                }
            }
            // Without a script extra, the activity finishes.
            if (script == null) {
                finish()
            }
            findViewById<EditText>(R.id.et_text).addTextChangedListener(TextCountWatcher(this))
            // New scripts (id -1) open empty even if they carry content.
            val content = script?.takeIf { it.id != -1L }?.content ?: ""
            findViewById<EditText>(R.id.et_text).setText(content)
            findViewById<ImageView>(R.id.img_cancel).setOnClickListener(ActionClickListener2 {
                onClick(
                    it
                )
            })
            findViewById<TextView>(R.id.tv_confirm).setOnClickListener(ActionClickListener2 {
                onClick(
                    it
                )
            })
            findViewById<LinearLayout>(R.id.layout_clear).setOnClickListener(
                ActionClickListener2 {
                    onClick(
                        it
                    )
                })
            findViewById<LinearLayout>(R.id.layout_input_by_audio).setOnClickListener(
                ActionClickListener2 {
                    onClick(
                        it
                    )
                })
            mVoiceToScriptHelper = SpeechInputController(activity, messageHandler, EditTextRecordListener(this))

            val etText = findViewById<EditText>(R.id.et_text)
            // The cursor is placed at the end of the loaded text.
            etText.setSelection(etText.text.toString().length)
            etText.requestFocus()
            etText.setOnTouchListener(DialogTouchListener(this))

            needsInit = false
        }
    }

    override fun permissionsGet(isOk: Boolean, requestCode: Int) {
        super.permissionsGet(isOk, requestCode)
        if (isOk) {
            when (requestCode) {
                0 -> { //开启语音识别
                    // The dialog is created on first use and then reused.
                    if (mVoiceInputDialog == null) {
                        mVoiceInputDialog = VoiceInputDialog(activity, EditTextRecordingCallback(this))
                    }
                    if (mVoiceInputDialog != null && !mVoiceInputDialog!!.isShowing) {
                        // With no network, only a toast is shown and the dialog stays closed.
                        if (!MediaUtil.isNetworkConnected(activity)) {
                            MediaUtil.showToast(activity.getString(R.string.tv_no_network_tip))
                        } else {
                            //隐藏软件盘
                            mInputMethodManager.hideSoftInputFromWindow(findViewById<EditText>(R.id.et_text).windowToken, 0)
                            // The EditText is disabled while the voice dialog is on screen.
                            findViewById<EditText>(R.id.et_text).isEnabled=false
                            mVoiceInputDialog?.show()
                            MediaUtil.showToast(getString(R.string.tv_voiceinput_show_toast))
                        }
                    }
                }
            }
        } else {
            // A denied permission only shows a toast.
            MediaUtil.showToast(getString(R.string.tv_read_sd_permission_deny))
        }
    }

}
