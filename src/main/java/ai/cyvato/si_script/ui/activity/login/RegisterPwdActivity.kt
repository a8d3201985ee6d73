/*
 * Runs a two-step account registration screen. The first step checks the email, a six-digit email
 * code and the password. It then opens a phone-binding layer where the user can ask for an SMS
 * code and send the full registration. The click handler owns the checks and builds each JSON
 * request, while the callback objects, the text watchers and a countdown handler get this activity
 * and call back into its public members. `countdownSeconds`, `mainHandler` and the two refresh
 * methods form the state shared with those helpers.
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
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import app.callback.HttpClient as ApiClient
import app.dialog.LoadingDialog
import app.login.callback.RegisterCountdownHandler
import app.login.callback.RegisterEmailCallback
import app.login.callback.RegisterEmailCodeCallback
import app.login.callback.RegisterEmailCodeWatcher
import app.login.callback.RegisterEmailWatcher
import app.login.callback.RegisterPhoneWatcher
import app.login.callback.RegisterPwdEmailCodeWatcher
import app.login.callback.RegisterPwdMsgCodeWatcher
import app.login.callback.RegisterPwdWatcher
import app.login.callback.RegisterTelCodeCallback
import app.login.util.InputValidator
import app.login.util.TouchUtil
import com.alibaba.fastjson.JSONObject
import app.media.MediaUtil
import java.util.regex.Pattern

class RegisterPwdActivity : BaseActivity() {

    /**
     * Created once in `onResume` with a `RegisterCountdownHandler` callback on the main looper;
     * stays null until the first resume.
     */
    var mainHandler: Handler? = null
    /**
     * Message codes for the two countdowns; `onDestroy` removes exactly these two from
     * `mainHandler`.
     */
    val emailCountdownMessage: Int = 1001
    val telCountdownMessage: Int = 1002
    // 邮箱验证码倒计时/手机验证码倒计时
    var countdownSeconds: Int = 0
    /**
     * Lazy, so `mContext` is read only when the dialog is first needed rather than while the
     * activity is being built.
     */
    val loadingDialog: LoadingDialog by lazy { LoadingDialog(mContext) }
    val inputMethodManager: InputMethodManager by lazy {
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    /**
     * Guards the one-time wiring in `onResume`, so repeated resumes do not add a second set of
     * text watchers.
     */
    var initPending: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_pwd)
        initPending = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops countdown messages still queued on the main looper so none is handled after the
        // activity is gone; a null handler (never resumed) makes both calls no-ops.
        mainHandler?.removeMessages(emailCountdownMessage)
        mainHandler?.removeMessages(telCountdownMessage)
    }

    override fun onResume() {
        super.onResume()

        if (this.initPending) {
            findViewById<GeneralTitleLayout>(R.id.layout_title).setClickListener(::finish)

            findViewById<EditText>(R.id.et_email)
                .addTextChangedListener(RegisterEmailWatcher(this))
            findViewById<EditText>(R.id.et_email_code)
                .addTextChangedListener(RegisterEmailCodeWatcher(this))
            findViewById<EditText>(R.id.et_pwd)
                .addTextChangedListener(RegisterPwdWatcher(this))
            // 绑定手机层
            findViewById<EditText>(R.id.et_phone)
                .addTextChangedListener(RegisterPhoneWatcher(this))
            findViewById<EditText>(R.id.et_msg_code)
                .addTextChangedListener(RegisterPwdMsgCodeWatcher(this))
            findViewById<EditText>(R.id.et_email_agent_code)
                .addTextChangedListener(RegisterPwdEmailCodeWatcher(this))

            findViewById<ImageView>(R.id.img_clear_email).setOnClickListener(::onClick)
            findViewById<ImageView>(R.id.img_clear_email_code).setOnClickListener(::onClick)
            findViewById<ImageView>(R.id.img_clear_pwd).setOnClickListener(::onClick)

            findViewById<LinearLayout>(R.id.layout_get_email_code).setOnClickListener(::onClick)
            findViewById<TextView>(R.id.tv_confirm).setOnClickListener(::onClick)

            // 绑定手机层点击事件
            findViewById<TextView>(R.id.tv_country_code).setOnClickListener(::onClick)
            findViewById<ImageView>(R.id.img_country_code).setOnClickListener(::onClick)
            findViewById<ImageView>(R.id.img_clear_phone).setOnClickListener(::onClick)
            findViewById<ImageView>(R.id.img_clear_msg_code).setOnClickListener(::onClick)
            findViewById<LinearLayout>(R.id.layout_get_msg_code).setOnClickListener(::onClick)
            findViewById<TextView>(R.id.tv_bind_confirm).setOnClickListener(::onClick)
            findViewById<ImageView>(R.id.img_close_tel_and_code).setOnClickListener(::onClick)

            // 清空邮箱代理码
            findViewById<ImageView>(R.id.img_clear_email_agent_code).setOnClickListener(::onClick)

            // The handler is built after all views are wired, and `initPending` is cleared only
            // once every step above has run.
            mainHandler = Handler(Looper.getMainLooper(),
                RegisterCountdownHandler(
                    this@RegisterPwdActivity
                )
            )

            this.initPending = false
        }
    }

    private fun onClick(view: View) {
        // The rest of the handler runs only when `TouchUtil.isFastClick()` returns true; otherwise
        // the click is ignored.
        if (!TouchUtil.isFastClick()) {
            return
        }
        val id = view.id
        if (id == R.id.img_clear_email) {
            findViewById<EditText>(R.id.et_email).setText("")
        } else if (id == R.id.img_clear_email_code) {
            findViewById<EditText>(R.id.et_email_code).setText("")
        } else if (id == R.id.img_clear_pwd) {
            findViewById<EditText>(R.id.et_pwd).setText("")
        } else if (id == R.id.layout_get_email_code) {
            // 获取邮箱验证码
            if (!loadingDialog.isShowing) loadingDialog.show()
            // The dialog is shown before validation and dismissed on a failed check; on the valid
            // path it is still showing when this method returns.
            val email = findViewById<EditText>(R.id.et_email).text.toString()
            var valid = true
            if (TextUtils.isEmpty(email)) {
                MediaUtil.showToast(mContext.getString(R.string.tv_login_by_email_email_empty))
                valid = false
            } else if (!Pattern.compile("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9]+$").matcher(email).find()) {
                MediaUtil.showToast(mContext.getString(R.string.tv_login_by_email_email_invalid))
                valid = false
            }
            if (!valid) return loadingDialog.dismiss()

            val paramBody = JSONObject()
            // The email is read again from the field rather than reusing `email`; both come from
            // the same view in one click.
            paramBody.put("email", findViewById<EditText>(R.id.et_email).text.toString())
            paramBody.put("type", 1)
            ApiClient.getInstance().postJson(
                "https://api.example/kb-sys-api/digitalUser/sendEmailCode",
                paramBody.toJSONString(),
                RegisterEmailCodeCallback(this@RegisterPwdActivity),
                -1
            )
        } else if (id == R.id.tv_confirm) {
            // This first step sends nothing; it only gates the phone layer, and the email, code
            // and password are read again at `tv_bind_confirm`.
            inputMethodManager.hideSoftInputFromWindow(findViewById<EditText>(R.id.et_pwd).windowToken, 0)
            // 隐藏键盘
            if (!InputValidator.isEmailValid(mContext, findViewById<EditText>(R.id.et_email).text.toString()))
                return

            var valid = true

            val emailCode = findViewById<EditText>(R.id.et_email_code).text.toString()
            if (TextUtils.isEmpty(emailCode)) {
                MediaUtil.showToast(mContext.getString(R.string.si_login_code_empty))
                valid = false
            } else if (!Pattern.matches("^[0-9]{6}$", emailCode)) {
                MediaUtil.showToast(mContext.getString(R.string.si_login_code_invalid))
                valid = false
            }
            if (!valid) return

            if (!InputValidator.isPasswordValid(mContext, findViewById<EditText>(R.id.et_pwd).text.toString()))
                return

            // 显示第二步绑定手机层
            findViewById<EditText>(R.id.et_phone).setText("")
            findViewById<EditText>(R.id.et_msg_code).setText("")

            findViewById<ConstraintLayout>(R.id.layout_bind_tel).visibility = View.VISIBLE
            findViewById<EditText>(R.id.et_phone).requestFocus()
            inputMethodManager.showSoftInput(findViewById<EditText>(R.id.et_phone), 0)
        } else if (id == R.id.img_clear_phone) {
            findViewById<EditText>(R.id.et_phone).setText("")
        } else if (id == R.id.img_clear_msg_code) {
            findViewById<EditText>(R.id.et_msg_code).setText("")
        } else if (id == R.id.layout_get_msg_code) {
            // 获取手机验证码
            val phone = findViewById<EditText>(R.id.et_phone).text.toString()
            // No loading dialog here, unlike the email-code request; an invalid phone leaves the
            // request unsent.
            if (InputValidator.isPhoneValid(mContext, phone)) {
                val paramBody = JSONObject()
                // The label holds the code with a leading plus, e.g. "+44", so stripping it sends
                // "44".
                paramBody.put("areaCode", findViewById<TextView>(R.id.tv_country_code).text.toString().replace("+", ""))
                paramBody.put("phone", findViewById<EditText>(R.id.et_phone).text.toString())
                paramBody.put("type", 1)
                ApiClient.getInstance().postJson(
                    "https://api.example/kb-sys-api/user/sendSmsByType",
                    paramBody.toJSONString(),
                    RegisterTelCodeCallback(this@RegisterPwdActivity),
                    -1
                )
            }
        } else if (id == R.id.tv_bind_confirm) {
            // 绑定手机确定
            inputMethodManager.hideSoftInputFromWindow(findViewById<EditText>(R.id.et_phone).windowToken, 0)
            // 隐藏键盘
            if (!InputValidator.isPhoneValid(mContext, findViewById<EditText>(R.id.et_phone).text.toString()))
                return
            // Only the phone and SMS code are rechecked here; the email, email code and password
            // rely on the checks done when the layer was opened.
            if (!InputValidator.isCodeValid(mContext, findViewById<EditText>(R.id.et_msg_code).text.toString()))
                return

            val paramBody = JSONObject()
            paramBody.put("areaCode", findViewById<TextView>(R.id.tv_country_code).text.toString().replace("+", ""))
            paramBody.put("email", findViewById<EditText>(R.id.et_email).text.toString())
            paramBody.put("emailCode", findViewById<EditText>(R.id.et_email_code).text.toString())
            // The same phone text goes out under both "mobile" and "phone".
            paramBody.put("mobile", findViewById<EditText>(R.id.et_phone).text.toString())
            paramBody.put("phone", findViewById<EditText>(R.id.et_phone).text.toString())
            paramBody.put("smsCode", findViewById<EditText>(R.id.et_msg_code).text.toString())
            // The password is sent as Base64 of its UTF-8 bytes, e.g. "abc" becomes "YWJj"; the
            // DEFAULT flag also ends the output with a newline.
            paramBody.put("password", Base64.encodeToString(findViewById<EditText>(R.id.et_pwd).text.toString().toByteArray(Charsets.UTF_8), Base64.DEFAULT))
            paramBody.put("source", 1)
            paramBody.put("registerType", 5)

            // 带上邮箱代理码
            var useNewInterface = false
            // A non-empty agent code both adds "registerCode" and switches the request to the
            // personal-registration endpoint; an empty one keeps the plain register endpoint.
            if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_email_agent_code).text.toString())) {
                // 有填写邮箱代理码
                paramBody.put("registerCode", findViewById<EditText>(R.id.et_email_agent_code).text.toString())
                useNewInterface = true
            }
            ApiClient.getInstance().postJson(
                // 根据标识判断是否使用新接口
                when(useNewInterface) {
                    true -> "https://api.example/biz-api/personalRegister"
                    else -> "https://api.example/biz-api/register"
                },
                paramBody.toJSONString(),
                RegisterEmailCallback(this@RegisterPwdActivity),
                -1
            )
        } else if (id == R.id.tv_country_code || id == R.id.img_country_code) {
            // The chosen code comes back through `changeCountryCodeLauncher`.
            changeCountryCodeLauncher.launch(Intent(mContext, CountryCodeActivity::class.java))
        } else if (id == R.id.img_close_tel_and_code) {
            // Hiding the layer keeps the typed phone and code, but the next confirm clears them.
            findViewById<ConstraintLayout>(R.id.layout_bind_tel).visibility = View.GONE
        } else if (id == R.id.img_clear_email_agent_code) {
            findViewById<EditText>(R.id.et_email_agent_code).setText("")
        }
    }

    /**
     * Lets helper callbacks update views from other threads; `runOnUiThread` runs the task at once
     * when already on the UI thread.
     */
    fun post(runnable: Runnable) {
        runOnUiThread(runnable)
    }

    /**
     * Shows the remaining seconds while `countdownSeconds` is positive and the plain "get" label
     * at zero or below; the same counter also drives `refreshTelSendCode`.
     */
    fun refreshEmailSendCode() {
        findViewById<TextView>(R.id.tv_get_email_code).text =
            if (countdownSeconds > 0) getString(R.string.si_login_code_cd, countdownSeconds)
            else getString(R.string.tv_get)
    }

    /**
     * Shares `countdownSeconds` with the email refresh, so both labels read whichever count was
     * last set.
     */
    fun refreshTelSendCode() {
        findViewById<TextView>(R.id.tv_get_msg_code).text =
            if (countdownSeconds > 0) getString(R.string.si_login_code_cd, countdownSeconds)
            else getString(R.string.tv_get)
    }

    /**
     * Registered as a property initializer, which meets the requirement that result launchers be
     * registered before the activity reaches STARTED.
     */
    var changeCountryCodeLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it != null && it.resultCode == Activity.RESULT_OK) {
            val data = it.data
            // Cancelled results and results without the country extra leave the current code
            // unchanged.
            if (data != null && data.hasExtra("INTENT_KEY_COUNTRY_CODE")) {
                // 接受返回值
                val countryCode = data.getStringExtra("INTENT_KEY_COUNTRY_CODE")
                // The plus sign is added back here so the label matches the form that the two
                // request builders strip.
                findViewById<TextView>(R.id.tv_country_code).text = "+$countryCode"
            }
        }
    }
}
