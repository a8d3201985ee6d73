/*
 * Lets the user reset a password by phone. The user picks a country code in CountryCodeActivity,
 * requests a verification code, then submits the phone, code and new password. View listeners,
 * text watchers and a main-looper Handler are wired once, on the first onResume. Every click goes
 * through onClick, and server replies are handled by ResetPwdSendCodeCallback or ResetPwdCallback.
 * The members countdownSeconds, mainHandler and countdownMessage are public, and
 * refreshTelSendCode turns countdownSeconds into the code button's label. Queued countdown
 * messages are removed when the activity is destroyed.
 */
package ai.cyvato.si_script.ui.activity.login

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.view.GeneralTitleLayout
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.callback.HttpClient
import app.login.callback.ClickFunctionListener
import app.login.callback.CodeTextWatcher
import app.login.callback.PhoneTextWatcher
import app.login.callback.ResendTimerCallback
import app.login.callback.ResetPwdCallback
import app.login.callback.ResetPwdPasswordWatcher
import app.login.callback.ResetPwdSendCodeCallback
import app.login.callback.TitleActionListener
import app.login.util.InputValidator
import app.login.util.TouchUtil
import app.text.TextHelper
import com.alibaba.fastjson.JSONObject

class ResetPwdActivity : BaseActivity() {

    /**
     * This is lazy so getSystemService runs only on first use, after the activity has a Context;
     * it is used only to hide the keyboard on confirm.
     */
    private val mInputMethodManager by lazy {
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }
    lateinit var changeCountryCodeLauncher: ActivityResultLauncher<Intent>

    /**
     * Registering in the initializer meets the AndroidX rule that result launchers are registered
     * before the activity is started; registering later, for example inside a click, throws.
     */
    init {
        changeCountryCodeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult? ->
            if (result == null || result.data == null || result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            // This is reached only with RESULT_OK and a non-null Intent, so the !! cannot fail; a
            // result without the country-code extra leaves the label unchanged.
            val data = result.data!!
            if (data.hasExtra("INTENT_KEY_COUNTRY_CODE")) {
                findViewById<TextView>(R.id.tv_country_code).run {
                    // The label holds the code behind a "+" prefix, which the send-code request
                    // strips off again.
                    this.text = "+${data.getStringExtra("INTENT_KEY_COUNTRY_CODE")}"
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_pwd)
        // View wiring is left to onResume, which checks this flag.
        initPending = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any queued countdownMessage so ResendTimerCallback gets nothing after
        // destruction; mainHandler is still null if onResume never ran.
        mainHandler?.removeMessages(countdownMessage)
    }

    override fun onResume() {
        super.onResume()
        // onResume runs each time the activity returns to the foreground, and this flag keeps
        // listeners and the Handler from being created again; addTextChangedListener would
        // otherwise stack duplicate watchers.
        if (initPending) {
            findViewById<GeneralTitleLayout>(R.id.layout_title).run {
                this.setClickListener(TitleActionListener(this@ResetPwdActivity::finish))
            }
            findViewById<EditText>(R.id.et_phone).addTextChangedListener(PhoneTextWatcher(this))
            findViewById<EditText>(R.id.et_code).addTextChangedListener(CodeTextWatcher(this))
            findViewById<EditText>(R.id.et_pwd).addTextChangedListener(ResetPwdPasswordWatcher(this))
            findViewById<TextView>(R.id.tv_country_code).run {
                // Every clickable view below shares the same target, onClick, which dispatches by
                // view id.
                this.setOnClickListener(ClickFunctionListener(this@ResetPwdActivity::onClick))
            }
            findViewById<ImageView>(R.id.img_country_code).run {
                this.setOnClickListener(ClickFunctionListener(this@ResetPwdActivity::onClick))
            }
            findViewById<ImageView>(R.id.img_clear_phone).run {
                this.setOnClickListener(ClickFunctionListener(this@ResetPwdActivity::onClick))
            }
            findViewById<ImageView>(R.id.img_clear_code).run {
                this.setOnClickListener(ClickFunctionListener(this@ResetPwdActivity::onClick))
            }
            findViewById<ImageView>(R.id.img_clear_pwd).run {
                this.setOnClickListener(ClickFunctionListener(this@ResetPwdActivity::onClick))
            }
            findViewById<LinearLayout>(R.id.layout_get_email_code).run {
                this.setOnClickListener(ClickFunctionListener(this@ResetPwdActivity::onClick))
            }
            findViewById<TextView>(R.id.tv_confirm).run {
                this.setOnClickListener(ClickFunctionListener(this@ResetPwdActivity::onClick))
            }
            // The Handler is created here rather than in onCreate, so mainHandler stays null until
            // the first resume.
            mainHandler = Handler(Looper.getMainLooper(), ResendTimerCallback(this))

            initPending = false
        }
    }

    private fun onClick(v: View?) {
        // A click is handled only when TouchUtil.isFastClick() returns true; otherwise the whole
        // dispatch is skipped.
        if (!TouchUtil.isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.tv_country_code, R.id.img_country_code -> {
                // The chosen code comes back through the launcher callback registered in init.
                changeCountryCodeLauncher.launch(
                    Intent(mContext, CountryCodeActivity::class.java)
                )
                return
            }
            R.id.img_clear_phone -> {
                findViewById<EditText>(R.id.et_phone).setText("")
                return
            }
            R.id.img_clear_code -> {
                findViewById<EditText>(R.id.et_code).setText("")
                return
            }
            R.id.img_clear_pwd -> {
                findViewById<EditText>(R.id.et_pwd).setText("")
                return
            }
            R.id.layout_get_email_code -> {
                // Nothing is sent for an invalid phone.
                if (InputValidator.isPhoneValid(mContext,
                        findViewById<EditText>(R.id.et_phone).text.toString()
                    )
                ) {
                    val jsonObject = JSONObject()
                    // The country label is sent without its "+": for example, "+86" becomes
                    // areaCode "86".
                    jsonObject.put(
                        "areaCode",
                        findViewById<TextView>(R.id.tv_country_code).text.toString()
                            .replace("+", "")
                    )
                    jsonObject.put("phone", findViewById<EditText>(R.id.et_phone).text.toString())
                    jsonObject.put("type", 2)
                    // The reply is handled by ResetPwdSendCodeCallback, which is built with this
                    // activity.
                    HttpClient.getInstance().postJson(
                        "https://api.example/kb-sys-api/user/sendSmsByType", jsonObject.toJSONString(), ResetPwdSendCodeCallback(
                            this
                        ), -1
                    )
                }
                return
            }
            R.id.tv_confirm -> {
                // The keyboard is hidden before any check, so it closes even when validation
                // fails; et_phone's window token stands for the whole window.
                mInputMethodManager.hideSoftInputFromWindow(findViewById<EditText>(R.id.et_phone).windowToken, 0)
                // The checks run in the order phone, code, password and stop at the first failure;
                // no request is sent unless all three pass.
                if (!InputValidator.isPhoneValid(mContext,
                        findViewById<EditText>(R.id.et_phone).text.toString()
                    )
                ) {
                    return
                }
                if (!InputValidator.isCodeValid(mContext,
                        findViewById<EditText>(R.id.et_code).text.toString()
                    )
                ) {
                    return
                }
                if (!InputValidator.isPasswordValid(mContext,
                        findViewById<EditText>(R.id.et_pwd).text.toString()
                    )
                ) {
                    return
                }
                val jsonObject = JSONObject()
                // Unlike the send-code request, the phone goes under "mobile" and no area code is
                // included.
                jsonObject.put("mobile", findViewById<EditText>(R.id.et_phone).text.toString())
                jsonObject.put("code", findViewById<EditText>(R.id.et_code).text.toString())
                // The password is sent as Base64 of its UTF-8 bytes. For example, "abc" becomes
                // the text "YWJj" followed by the newline that Base64.DEFAULT appends.
                jsonObject.put(
                    "passwd",
                    Base64.encodeToString(
                        TextHelper.getEditTextString(
                            findViewById<EditText>(R.id.et_pwd),
                            "et_pwd"
                        ).toByteArray(Charsets.UTF_8), Base64.DEFAULT
                    )
                )
                // The outcome is handled by ResetPwdCallback, which is built with this activity.
                HttpClient.getInstance().postJson(
                    "https://api.example/kb-sys-api/user/resetPasswd", jsonObject.toJSONString(), ResetPwdCallback(
                        this
                    ), -1
                )
                return
            }
        }
    }

    fun post(runnable: Runnable) {
        // runOnUiThread runs the Runnable at once when already on the main thread and otherwise
        // queues it there, so callers on other threads can touch views.
        runOnUiThread(runnable)
    }

    fun refreshTelSendCode() {
        findViewById<TextView>(R.id.tv_get_code).run {
            // While seconds remain, the label fills R.string.si_login_code_cd with them, so 30
            // gives the countdown text for 30; at 0 or below it shows R.string.tv_get.
            this.text = if (countdownSeconds > 0) {
                getString(R.string.si_login_code_cd, countdownSeconds)
            } else getString(R.string.tv_get)
        }
    }

    /**
     * These are the seconds shown by refreshTelSendCode; a value of 0 or less means no countdown
     * label.
     */
    var countdownSeconds = 0
    /**
     * A main-looper Handler whose messages go to ResendTimerCallback; it is null until the first
     * onResume.
     */
    var mainHandler: Handler? = null
    private var initPending = true
    /**
     * The message "what" code that onDestroy removes from mainHandler's queue.
     */
    val countdownMessage = 1001
}
