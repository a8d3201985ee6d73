/*
 * Screen where the user types a name for a custom digital voice and then moves on to pick audio.
 * Setup runs once, in the first onResume. It reads the optional DigitalPkg, HighDigitalUploadBean
 * and jump-to-main extras, wires the click handlers and prefills the name. Tapping upload needs a
 * non-empty name and asks for storage permission with request code 1. permissionsGet then sends
 * request code 0 to a batch download of mSaveUrl into the external cache, and any other code to
 * ChooseAudioActivity with the name and both beans. The back key goes through finishAndMaybeMain,
 * which can relaunch MainActivity first.
 */
package ai.cyvato.si_script.ui.activity.fenrotec

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.fenrotec.DigitalSoundBatchOssOptBean
import ai.cyvato.si_script.bean.common.BatchOssOptBean
import ai.cyvato.si_script.bean.digital.DigitalPkg
import ai.cyvato.si_script.bean.aldator.HighDigitalUploadBean
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.activity.main.MainActivity
import ai.cyvato.si_script.ui.activity.script.ChooseAudioActivity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View

import app.fenrotec.callbacks.DownloadProgressListener
import app.fenrotec.callbacks.CustomSoundBackListener
import app.fenrotec.callbacks.RefreshButtonTextWatcher
import app.fenrotec.callbacks.SelectedPathListener
import app.login.util.TouchUtil
import app.core.script.ui.dialog.sound.SoundWordsDialog
import app.media.MediaUtil
import android.widget.EditText
import android.widget.ImageView
import ai.cyvato.si_script.ui.view.GeneralTitleLayout


/**
 * Describe: 录制声音名和要求界面
 */
class CustomDigitalSoundEditActivity : BaseActivity() {

    /**
     * Set in onCreate and cleared at the end of the first onResume setup. Without it, returning
     * from ChooseAudioActivity or the dialog would rewire the listeners and reset the typed name
     * to the bean's value.
     */
    private var mInitPending = false

    private var mDigitalPkg: DigitalPkg? = null

    private var mHighDigitalUploadBean: HighDigitalUploadBean? = null

    private var mSoundWordsDialog: SoundWordsDialog? = null
    private val layout_title by lazy { findViewById<GeneralTitleLayout>(R.id.layout_title) }
    private val iv_clear by lazy { findViewById<ImageView>(R.id.iv_clear) }
    private val ll_upload_pic by lazy { findViewById<View>(R.id.ll_upload_pic) }
    private val ll_custom_sound_require by lazy { findViewById<View>(R.id.ll_custom_sound_require) }
    private val ll_custom_sound_words by lazy { findViewById<View>(R.id.ll_custom_sound_words) }
    private val et_name by lazy { findViewById<EditText>(R.id.et_name) }
    /**
     * Stays false unless the launching intent carries the flag. It decides whether leaving this
     * screen also brings MainActivity forward.
     */
    private var mJumpToMain = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_digital_sound)
        mInitPending = true
    }


    /**
     * Back and soft-left are consumed by returning true, so the default back handling never
     * finishes the activity a second time.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK || event.keyCode == KeyEvent.KEYCODE_SOFT_LEFT) {
            finishAndMaybeMain()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }


    /**
     * When mJumpToMain is set, MainActivity is started with FLAG_ACTIVITY_CLEAR_TOP, so an
     * existing instance is brought forward and the activities above it are cleared. This screen is
     * finished either way.
     */
    fun finishAndMaybeMain() {
        if (mJumpToMain) {
            val tempIntent = Intent(mContext, MainActivity::class.java)
            tempIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            mContext.startActivity(tempIntent)
        }
        this.finish()
    }


    override fun onResume() {
        super.onResume()
        if (mInitPending) {
            if (intent.getSerializableExtra("INTENT_DIGITAL_CUSTOM_ONLINE_BEAN") != null) {
                mDigitalPkg =
                    intent.getSerializableExtra("INTENT_DIGITAL_CUSTOM_ONLINE_BEAN") as DigitalPkg?
            }
            if (intent.hasExtra("INTENT_HIGH_DIGITAL_CUSTOM_BEAN")) {
                mHighDigitalUploadBean =
                    intent.getSerializableExtra("INTENT_HIGH_DIGITAL_CUSTOM_BEAN") as HighDigitalUploadBean?
            }
            if (intent.hasExtra("INTENT_CUSTOM_JUMP_TO_MAIN_PAGE")) {
                mJumpToMain =
                    intent.getBooleanExtra(
                        "INTENT_CUSTOM_JUMP_TO_MAIN_PAGE",
                        false
                    )
            }


            //标题
            layout_title.setClickListener(CustomSoundBackListener(this))

            iv_clear.setOnClickListener(::onClick)
            ll_upload_pic.setOnClickListener(::onClick)
            ll_custom_sound_require.setOnClickListener(::onClick)
            ll_custom_sound_words.setOnClickListener(::onClick)
            et_name.addTextChangedListener(RefreshButtonTextWatcher(this))

            // A missing bean and a missing soundName both give an empty field, so the clear icon
            // and the upload check start from an empty name.
            val soundName = mHighDigitalUploadBean?.soundBean?.soundName
            if (soundName != null) {
                et_name.setText(soundName);
            } else {
                et_name.setText("");
            }
            mInitPending = false
        }

    }

    /**
     * Called by BaseActivity with the permission result. A denial shows the same toast for every
     * request code. A grant is routed by code: only 1 is requested in this class, and it reaches
     * the else branch.
     */
    override fun permissionsGet(isOK: Boolean, requestCode: Int) {
        super.permissionsGet(isOK, requestCode)
        if (isOK) {
            when (requestCode) {
                0 -> {
                    Log.i(TAG, "downLoadUrl: $mSaveUrl")
                    // Needs a "/" to split on. For "https://host/voice/x.mp3" the local part is
                    // "/x.mp3", which is appended to the external cache path.
                    if (TextUtils.isEmpty(mSaveUrl) || mSaveUrl.indexOf("/") == -1) return@permissionsGet
                    val localFonts = mSaveUrl.substring(mSaveUrl.lastIndexOf("/"))
                    val fileName = mContext.externalCacheDir?.absolutePath + localFonts
                    //下载底部弹框配置属性
                    val ossOptBean = BatchOssOptBean()
                    // Texts for the progress dialog shown during the download and for the error
                    // dialog shown if it fails.
                    ossOptBean.apply {
                        mShowDialog = true
                        mCenterTitle = mContext.getString(R.string.tv_downloading)
                        mCenterContent = mContext.getString(R.string.tip_download)
                        mErrorTitle = mContext.getString(R.string.tv_recording_back_title)
                        mErrorContent = mContext.getString(R.string.tv_download_fail)
                        mErrorBtnStr = mContext.getString(R.string.tv_i_see)
                    }
                    // One URL and one local path, matched by position in the two lists.
                    ossOptBean.mDownloadUrls = listOf(mSaveUrl)
                    ossOptBean.mLocalPaths = listOf(fileName)
                    // The listener is given the local fileName so it can find the downloaded file
                    // once the batch finishes.
                    SiScript.instance.startBatchDownload(
                        mContext,
                        DownloadProgressListener(this, fileName), ossOptBean
                    )
                }
                else -> {
                    val intent = Intent(mContext, ChooseAudioActivity::class.java)
                    // ttsSpeaker carries the typed voice name. mDigitalPkg and mDigitalUploadBean
                    // may still be null if the intent lacked those extras.
                    var digitalSoundBatchOssOptBean = DigitalSoundBatchOssOptBean();
                    digitalSoundBatchOssOptBean.ttsSpeaker = et_name.text.toString();
                    digitalSoundBatchOssOptBean.mDigitalPkg = mDigitalPkg;
                    digitalSoundBatchOssOptBean.mDigitalUploadBean = mHighDigitalUploadBean;
                    intent.putExtra(
                        "INTENT_KEY_DIGITAL_SOUND_BEAN",
                        digitalSoundBatchOssOptBean
                    );
                    startActivity(intent)
                }
            }

        } else {
            MediaUtil.showToast(getString(R.string.tv_read_sd_permission_deny))
        }
    }

    private fun onClick(v: View) {
        // Handling continues only when isFastClick returns true; otherwise the tap is dropped.
        if (!TouchUtil.isFastClick()) return
        when (v.id) {
            R.id.ll_custom_sound_words -> {
                // The dialog is built on first use and then reused. The isShowing check stops
                // repeated taps from calling show again while it is open.
                if (mSoundWordsDialog == null) {
                    mSoundWordsDialog =
                        SoundWordsDialog(
                            mContext,
                            SelectedPathListener(this)
                        )
                }
                if (mSoundWordsDialog != null && !mSoundWordsDialog!!.isShowing) {
                    mSoundWordsDialog!!.show()
                }
            }
            R.id.ll_custom_sound_require -> {
                showWeb(
                    getString(R.string.tv_sound_clone_require),
                    "https://show.example/prompter-h5/#/clonetts/intro",
                    false
                )
            }
            R.id.iv_clear -> {
                et_name.setText("");
            }
            // An empty name stops the flow with a toast before any permission prompt. Request code
            // 1 later leads permissionsGet to open the audio chooser.
            R.id.ll_upload_pic -> {
                if (et_name.text.toString().isEmpty()) {
                    MediaUtil.showToast(getString(R.string.tv_digital_custom_sound_tip4))
                    return;
                }
                requestPermission(
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    1
                )
            }

        }
    }

    fun refreshBtn() {
        // INVISIBLE rather than GONE keeps the icon's space, so the input width does not jump as
        // text appears or disappears.
        iv_clear.visibility = if (et_name.text.toString().isNotEmpty()) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Read only by the request-code-0 branch. Nothing in this class assigns it beyond the empty
     * initializer, and while it stays empty that branch returns early.
     */
    var mSaveUrl: String = ""

}
