/*
 * Drives the login screen: phone plus SMS-code sign-in, email plus password sign-in, and a choice
 * between an agent-code field, a registration-code field or neither. All widget wiring happens
 * once in onResume, guarded by needsInit. After that, a single onClick dispatches on view id,
 * checks input with InputValidator and posts JSON through the shared HTTP client, using callbacks
 * that receive this activity. The inviteType state changes only through applyInviteType, and it
 * decides which code row is visible, which request fields are sent and which sign-in endpoint is
 * used. Phone edits feed textWatcher, which either collapses the code rows or asks the server
 * about the number, while the countdown value is read by onClick and refreshButtons and the
 * handler's countdown messages are cleared in onDestroy.
 */
package ai.cyvato.si_script.ui.activity.login

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.login.LoginTypeEnum
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.activity.common.WebActivity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import app.callback.HttpClient as HttpHelper
import app.login.ui.LoginTypeAdapter
import app.dialog.InviteCodeHelpDialog
import app.dialog.UserAgreementDialog
import app.login.callback.LaunchMiniProgramListener
import app.login.callback.LoginConfigCallback
import app.login.callback.LoginCountdownCallback
import app.login.callback.LoginEmailWatcher
import app.login.callback.LoginInviteCodeCallback
import app.login.callback.LoginPasswordCallback
import app.login.callback.LoginPermissionCallback
import app.login.callback.LoginPwdWatcher
import app.login.callback.LoginResultCallback
import app.login.callback.LoginSendCodeCallback
import app.login.callback.LoginTypeListener
import app.core.shared.ui.page.login.UserActiveCallback
import app.script.view.BlankRejectInputFilter
import app.login.util.InputValidator
import app.login.util.TouchUtil
import com.alibaba.fastjson.JSONObject
import app.media.MediaUtil

/**
 * 登录
 */
class LoginActivity : BaseActivity() {

    /**
     * Help dialog for the invite code, created on first request and reused afterwards.
     */
    var mContactServiceDialog: InviteCodeHelpDialog? = null
    /**
     * Remaining countdown for the SMS code; while it is above zero, code requests are ignored and
     * the get-code label shows this number instead of its normal text.
     */
    var codeCountdown : Int = 0
    /**
     * Main-looper handler created during first-time setup; it is null until onResume has run once.
     */
    var mainHandler: Handler? = null
    //MSG_WHAT
    val countdownMessageWhat = 1001  //倒计时

    /**
     * Resolved on first use, when the activity already has a context; used only to hide the
     * keyboard before a login request.
     */
    private val mInputMethodManager: InputMethodManager by lazy { getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager }

    /**
     * Set true in onCreate and false at the end of setup, so the setup body of onResume runs once
     * per activity instance even though onResume fires on every return to the screen.
     */
    private var needsInit : Boolean = true

    companion object {
        val RESULT_NO_TOAST = 109
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity is started, as
     * the Activity Result API requires. Both reset-password and email registration use it: on
     * RESULT_OK with an INTENT_EMAIL extra the email field is prefilled, and a cancelled result or
     * a missing extra changes nothing.
     */
    var createOrResetPwdLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it != null && it.resultCode == RESULT_OK) {
            val data = it.data
            if (data != null) {
                if (data.hasExtra("INTENT_EMAIL")) {
                    findViewById<EditText>(R.id.et_email).setText(data.getStringExtra("INTENT_EMAIL"))
                }
            }
        }
    }

    /**
     * Receives the picked code without the plus sign and shows it with one; for example a result
     * of 44 displays +44, and the requests strip the plus again to send 44.
     */
    var changeCountryCodeLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it != null && it.resultCode == RESULT_OK) {
            val data = it.data
            if (data != null) {
                if (data.hasExtra("INTENT_KEY_COUNTRY_CODE")) {
                    findViewById<TextView>(R.id.tv_country_code).text = "+${data.getStringExtra("INTENT_KEY_COUNTRY_CODE")}"
                }
            }
        }
    }

    /**
     * Built during setup with the locale-dependent list of login types and attached to rv_type.
     */
    var mLoginTypeAdapter : LoginTypeAdapter? = null
    /**
     * Single click handler for every clickable view wired in setup; it acts only when
     * TouchUtil.isFastClick() returns true, and then picks a branch by view id.
     */
    private fun onClick(v: View) {
        if (TouchUtil.isFastClick()) {
            if (v.id == R.id.layout_get_code) {
                // A running countdown blocks a second code request, and the phone number must pass
                // validation before anything is sent.
                if (codeCountdown <= 0) {
                    val phoneNum : String = findViewById<EditText>(R.id.et_phone).text.toString()
                    if (InputValidator.isPhoneValid(mContext, phoneNum)) {
                        // The request carries the number, codeType 0 and the area code without its
                        // plus sign; LoginSendCodeCallback receives the reply.
                        val jsonReq = JSONObject()
                        jsonReq["phoneNo"] = phoneNum
                        jsonReq["codeType"] = 0
                        jsonReq["areaCode"] = findViewById<TextView>(R.id.tv_country_code).text.toString().replace("+", "")
                        HttpHelper.getInstance().postJson(
                            "https://app.example/guiyu-prompter-manager/login/code",
                            jsonReq.toJSONString(),
                            LoginSendCodeCallback(this),
                            -1)
                    }
                }
            } else if (v.id == R.id.tv_login) {
                //登录
                mInputMethodManager.hideSoftInputFromWindow(findViewById<EditText>(R.id.et_phone).windowToken, 0)
                // Phone and code are validated in that order, both before the agreement checkbox
                // is looked at.
                val phoneNum : String = findViewById<EditText>(R.id.et_phone).text.toString()
                val code : String = findViewById<EditText>(R.id.et_code).text.toString()
                if (InputValidator.isPhoneValid(mContext, phoneNum)) {
                    if (InputValidator.isCodeValid(mContext, code)) {
                        // The agreement box must be ticked; otherwise a toast is shown and no
                        // request is made.
                        if (findViewById<CheckBox>(R.id.cb_tips).isChecked) {
                            val jsonReq = JSONObject()
                            jsonReq["phone"] = phoneNum
                            jsonReq["captcha"] = code
                            // In INVITE_CODE mode the registration code is mandatory: an empty
                            // field shows a toast and returns before any request.
                            if (INVITE_TYPE.INVITE_CODE == inviteType) {
                                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_invite_code).text.toString())) {
                                    MediaUtil.showToast(getString(R.string.tv_login_invite_empty))
                                    return
                                }
                                //注册码
                                jsonReq["registerCode"] = findViewById<EditText>(R.id.et_invite_code).text.toString()
                            }
                            // In AGENT_CODE mode the invitation code is optional and is sent only
                            // when typed; both HIDE modes send neither code.
                            if (INVITE_TYPE.AGENT_CODE == inviteType) {
                                if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_agent_code).text.toString())) {
                                    //邀请码
                                    jsonReq["invitationCode"] = findViewById<EditText>(R.id.et_agent_code).text.toString()
                                }
                            }

                            jsonReq["areaCode"] = findViewById<TextView>(R.id.tv_country_code).text.toString().replace("+", "")
                            // Both agent modes post to the signin endpoint and both invite-code
                            // modes to signinV2; for example AGENT_CODE_HIDE uses signin while
                            // INVITE_CODE_HIDE uses signinV2.
                            val url = if (INVITE_TYPE.AGENT_CODE == inviteType || INVITE_TYPE.AGENT_CODE_HIDE == inviteType) "https://app.example/guiyu-prompter-manager/login/signin" else "https://app.example/guiyu-prompter-manager/login/signinV2"
                            // LoginResultCallback is given the phone number along with this
                            // activity.
                            HttpHelper.getInstance().postJson(
                                url,
                                jsonReq.toJSONString(),
                                LoginResultCallback(this, phoneNum),
                                -1)
                        } else {
                            MediaUtil.showToastRes(mContext, R.string.si_login_tips_toast)
                        }
                    }
                }
            } else if (v.id == R.id.btn_clear) {
                findViewById<EditText>(R.id.et_phone).setText("")
            } else if (v.id == R.id.btn_code_clear) {
                findViewById<EditText>(R.id.et_code).setText("")
            } else if (v.id == R.id.tv_tips2) {
                openAgreement(0)
            } else if (v.id == R.id.tv_tips3) {
                openAgreement(1)
            } else if (v.id == R.id.img_clear_invite_code) {
                findViewById<EditText>(R.id.et_invite_code).setText("")
            } else if (v.id == R.id.tv_how_to_get_invite_code) {
                // An open dialog is dismissed before being shown again, and the instance made on
                // the first tap is reused on every later one.
                mContactServiceDialog?.dismiss()
                if (null == mContactServiceDialog) {
                    mContactServiceDialog = InviteCodeHelpDialog(mContext, LaunchMiniProgramListener(this))
                }
                mContactServiceDialog?.show()
            } else if (v.id == R.id.img_clear_agent_code) {
                findViewById<EditText>(R.id.et_agent_code).setText("")
            } else if (v.id == R.id.tv_country_code || v.id == R.id.img_country_code) {
                // The chosen code comes back through changeCountryCodeLauncher.
                changeCountryCodeLauncher.launch(Intent(mContext, CountryCodeActivity::class.java))
            } else if (v.id == R.id.img_clear_email) {
                findViewById<EditText>(R.id.et_email).setText("")
            } else if (v.id == R.id.img_clear_pwd) {
                findViewById<EditText>(R.id.et_pwd).setText("")
            } else if (v.id == R.id.tv_forget_pwd) {
                // Reset and registration both return through createOrResetPwdLauncher, which can
                // prefill the returned email.
                createOrResetPwdLauncher.launch(Intent(mContext, ResetPwdActivity::class.java))
            } else if (v.id == R.id.tv_login_by_email) {
                //账号密码登录
                mInputMethodManager.hideSoftInputFromWindow(findViewById<EditText>(R.id.et_email).windowToken, 0)
                // Email and password are validated in that order, and the request is sent only
                // when both pass.
                val email : String = findViewById<EditText>(R.id.et_email).text.toString()
                val pwd : String = findViewById<EditText>(R.id.et_pwd).text.toString()
                if (InputValidator.isEmailValid(mContext, email)) {
                    if (InputValidator.isPasswordValid(mContext, pwd)) {
                        val jsonReq = JSONObject()
                        jsonReq["username"] = email    //email
                        // The password is sent as Base64 of its UTF-8 bytes; with Base64.DEFAULT
                        // the encoded text includes line breaks and ends with a newline.
                        jsonReq["password"] = Base64.encodeToString(pwd.toByteArray(), Base64.DEFAULT)
                        // loginType 4 and source 1 are fixed values sent with the email as the
                        // username; LoginPasswordCallback receives the reply.
                        jsonReq["loginType"] = 4
                        jsonReq["source"] = 1
                        HttpHelper.getInstance().postJson(
                            "https://app.example/biz-api/login",
                            jsonReq.toJSONString(),
                            LoginPasswordCallback(this),
                            -1)
                    }
                }
            } else if (v.id == R.id.tv_register_by_email) {
                //注册账号密码
                createOrResetPwdLauncher.launch(Intent(mContext, RegisterPwdActivity::class.java))
            }
        }
    }

    /**
     * Shows each clear icon only when its field has text, using INVISIBLE so the layout keeps its
     * space. It also sets the get-code label: with codeCountdown at 42 it formats si_login_code_cd
     * with 42, and at 0 or below it shows tv_get.
     */
    fun refreshButtons() {
        val phoneNum = findViewById<EditText>(R.id.et_phone).text.toString()
        val code = findViewById<EditText>(R.id.et_code).text.toString()
        findViewById<ImageView>(R.id.btn_clear).visibility = if (TextUtils.isEmpty(phoneNum)) View.INVISIBLE else View.VISIBLE
        findViewById<ImageView>(R.id.btn_code_clear).visibility = if (TextUtils.isEmpty(code)) View.INVISIBLE else View.VISIBLE
        findViewById<TextView>(R.id.tv_get_code).text =
            if (codeCountdown > 0) getString(R.string.si_login_code_cd, codeCountdown) else getString(R.string.tv_get)
    }

    /**
     * Attached to both the phone field and the SMS code field, so edits to either one refresh the
     * buttons and re-run the invite-code check below.
     */
    val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
        override fun afterTextChanged(s: Editable?) {
            refreshButtons()
            // The current mode family decides the fallback: agent modes collapse to
            // AGENT_CODE_HIDE and invite modes to INVITE_CODE_HIDE, so hiding never switches
            // families.
            val isAgentCodeEnabled : Boolean = isAgentMode()
            if (isAgentCodeEnabled) {
                val length = findViewById<EditText>(R.id.et_phone).text.toString().length
                // An 11-character number always goes to the server check. Otherwise, a device
                // whose language starts with zh and whose display country reads 中国 hides the rows
                // at once, while any other locale hides them only below 7 characters, so 5
                // characters hide and 8 still query. displayCountry is rendered in the default
                // display language, so that language affects the match too.
                if (11 != length) {
                    val config = mContext.resources.configuration
                    val locale = config.locale
                    val language = locale.language
                    val displayCountry = locale.displayCountry
                    if (language.startsWith("zh") && "中国" == displayCountry) {
                        applyInviteType(INVITE_TYPE.AGENT_CODE_HIDE)
                        return
                    } else {
                        //如果非中国的，判断长度是不是超过7位数，是的话才进行请求
                        if (findViewById<EditText>(R.id.et_phone).text.toString().length < 7) {
                            applyInviteType(INVITE_TYPE.AGENT_CODE_HIDE)
                            return
                        }
                    }
                }
            } else {
                val length = findViewById<EditText>(R.id.et_phone).text.toString().length
                // Same length and locale rules as the agent branch, falling back to
                // INVITE_CODE_HIDE.
                if (11 != length) {
                    val config = mContext.resources.configuration
                    val locale = config.locale
                    val language = locale.language
                    val displayCountry = locale.displayCountry
                    if (language.startsWith("zh") && "中国" == displayCountry) {
                        applyInviteType(INVITE_TYPE.INVITE_CODE_HIDE)
                        return
                    } else {
                        //如果非中国的，判断长度是不是超过7位数，是的话才进行请求
                        if (findViewById<EditText>(R.id.et_phone).text.toString().length < 7) {
                            applyInviteType(INVITE_TYPE.INVITE_CODE_HIDE)
                            return
                        }
                    }
                }
            }
            // Reached only for numbers that passed the length and locale rules above; the server
            // reply then arrives through LoginInviteCodeCallback.
            queryInviteCodeStatus()
        }
    }

    /**
     * Shared by both code fields, so any edit updates both clear icons; each icon is hidden with
     * GONE while its field is empty.
     */
    val agentCodeTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
        override fun afterTextChanged(s: Editable?) {
            findViewById<ImageView>(R.id.img_clear_invite_code).visibility = if (findViewById<EditText>(R.id.et_invite_code).text.toString().isEmpty()) View.GONE else View.VISIBLE
            findViewById<ImageView>(R.id.img_clear_agent_code).visibility = if (findViewById<EditText>(R.id.et_agent_code).text.toString().isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Starts as AGENT_CODE, but setup applies AGENT_CODE_HIDE right away; it changes only through
     * applyInviteType.
     */
    private var inviteType : INVITE_TYPE = INVITE_TYPE.AGENT_CODE

    /**
     * True for both agent variants, whether or not the agent row is visible.
     */
    fun isAgentMode(): Boolean {
        return INVITE_TYPE.AGENT_CODE == inviteType || INVITE_TYPE.AGENT_CODE_HIDE == inviteType
    }

    /**
     * Appends the raw phone text to the path, with no area code or encoding;
     * LoginInviteCodeCallback receives the reply with this activity.
     */
    private fun queryInviteCodeStatus() {
        val urlBuilder = StringBuilder("https://app.example/kb-sys-api/digitalUser/isBindRegisterCode/")
        urlBuilder.append(findViewById<EditText>(R.id.et_phone).text.toString())
        HttpHelper.getInstance().get(urlBuilder.toString(), LoginInviteCodeCallback(this))
    }

    /**
     * Requests the base-config namespace, and LoginConfigCallback receives the reply; setup makes
     * the same request inline when the agreement version is 1.
     */
    fun queryConfig() {
        HttpHelper.getInstance().get("https://app.example/guiyu-prompter-manager/baseConfig/get?namespace=base-config", LoginConfigCallback(this))
    }

    /**
     * Posts an empty body; the reply goes to UserActiveCallback.
     */
    fun userActive() {
        HttpHelper.getInstance().postJson(
            "https://app.example/guiyu-prompter-manager/prompterInfo/active",
            "",
            UserActiveCallback(this),
            -1)
    }

    /**
     * Stores the mode, then sets the code rows to match and adjusts the login button's top margin
     * when its params are LinearLayout params. Only INVITE_CODE shows the registration row with
     * its help link and uses dp18. AGENT_CODE shows only the agent row, both HIDE modes hide every
     * row, and all modes except INVITE_CODE use dp44.
     */
    fun applyInviteType(inviteType: INVITE_TYPE) {
        this.inviteType = inviteType
        when (inviteType) {
            INVITE_TYPE.INVITE_CODE -> { //需要注册码，不需要邀请码
                findViewById<TextView>(R.id.tv_how_to_get_invite_code).visibility = View.VISIBLE
                findViewById<View>(R.id.line_invite_code).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layout_invite_code).visibility = View.VISIBLE
                findViewById<View>(R.id.line_agent_code).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layout_agent_code).visibility = View.GONE
                //根据注册码显示的影响，动态修改登录按钮的位置
                if (findViewById<TextView>(R.id.tv_login).layoutParams is LinearLayout.LayoutParams) {
                    (findViewById<TextView>(R.id.tv_login).layoutParams as LinearLayout.LayoutParams).topMargin = resources.getDimensionPixelOffset(R.dimen.dp18)
                }
            }
            INVITE_TYPE.AGENT_CODE -> { //不需要注册码，需要邀请码
                findViewById<TextView>(R.id.tv_how_to_get_invite_code).visibility = View.GONE
                findViewById<View>(R.id.line_invite_code).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layout_invite_code).visibility = View.GONE
                findViewById<View>(R.id.line_agent_code).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layout_agent_code).visibility = View.VISIBLE
                //根据注册码显示的影响，动态修改登录按钮的位置
                if (findViewById<TextView>(R.id.tv_login).layoutParams is LinearLayout.LayoutParams) {
                    (findViewById<TextView>(R.id.tv_login).layoutParams as LinearLayout.LayoutParams).topMargin = resources.getDimensionPixelOffset(R.dimen.dp44)
                }
            }
            INVITE_TYPE.INVITE_CODE_HIDE -> { //不需要注册码
                findViewById<TextView>(R.id.tv_how_to_get_invite_code).visibility = View.GONE
                findViewById<View>(R.id.line_invite_code).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layout_invite_code).visibility = View.GONE
                findViewById<View>(R.id.line_agent_code).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layout_agent_code).visibility = View.GONE
                // Only this mode clears any text; the agent field keeps its text in every mode.
                findViewById<EditText>(R.id.et_invite_code).setText("")
                //根据注册码显示的影响，动态修改登录按钮的位置
                if (findViewById<TextView>(R.id.tv_login).layoutParams is LinearLayout.LayoutParams) {
                    (findViewById<TextView>(R.id.tv_login).layoutParams as LinearLayout.LayoutParams).topMargin = resources.getDimensionPixelOffset(R.dimen.dp44)
                }
            }
            INVITE_TYPE.AGENT_CODE_HIDE -> { //不需要邀请码
                findViewById<TextView>(R.id.tv_how_to_get_invite_code).visibility = View.GONE
                findViewById<View>(R.id.line_invite_code).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layout_invite_code).visibility = View.GONE
                findViewById<View>(R.id.line_agent_code).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layout_agent_code).visibility = View.GONE
                //根据注册码显示的影响，动态修改登录按钮的位置
                if (findViewById<TextView>(R.id.tv_login).layoutParams is LinearLayout.LayoutParams) {
                    (findViewById<TextView>(R.id.tv_login).layoutParams as LinearLayout.LayoutParams).topMargin = resources.getDimensionPixelOffset(R.dimen.dp44)
                }
            }
        }
    }

    /**
     * 0-用户协议 1-隐私政策
     */
    fun openAgreement(position : Int) {
        // Position 0 opens the user agreement and 1 the privacy policy, each with its title; any
        // other value starts WebActivity with no title or url extras.
        val intent = Intent(mContext, WebActivity::class.java)
        if (position == 0) {
            intent.putExtra("title", getString(R.string.si_web_title_u))
            intent.putExtra("url", HttpHelper.USER_AGREEMENT_URL)
        } else if (position == 1) {
            intent.putExtra("title", getString(R.string.si_web_title_p))
            intent.putExtra("url", HttpHelper.PRIVACY_POLICY_URL)
        }
        startActivity(intent)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // Only sets the layout and arms first-time setup; widgets are wired in onResume.
        needsInit = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops queued countdown messages so none reach the callback after the activity is
        // destroyed; it does nothing when the handler was never created.
        mainHandler?.removeMessages(countdownMessageWhat)
    }

    /**
     * 首次显示时初始化界面
     */
    override fun onResume() {
        super.onResume()
        // Runs once per instance, because needsInit is cleared at the end of this block.
        if (needsInit) {
            //初始化控件事件监听
            findViewById<LinearLayout>(R.id.layout_get_code).setOnClickListener(::onClick)
            findViewById<TextView>(R.id.tv_login).setOnClickListener(::onClick)
            findViewById<ImageView>(R.id.btn_clear).setOnClickListener(::onClick)
            findViewById<ImageView>(R.id.btn_code_clear).setOnClickListener(::onClick)
            findViewById<TextView>(R.id.tv_tips2).setOnClickListener(::onClick)
            findViewById<TextView>(R.id.tv_tips3).setOnClickListener(::onClick)
            findViewById<ImageView>(R.id.img_clear_invite_code).setOnClickListener(::onClick)
            findViewById<TextView>(R.id.tv_how_to_get_invite_code).setOnClickListener(::onClick)
            findViewById<ImageView>(R.id.img_clear_agent_code).setOnClickListener(::onClick)
            findViewById<TextView>(R.id.tv_country_code).setOnClickListener(::onClick)
            findViewById<ImageView>(R.id.img_country_code).setOnClickListener(::onClick)

            // Both the phone field and the code field use the phone keypad.
            findViewById<EditText>(R.id.et_code).inputType = InputType.TYPE_CLASS_PHONE
            findViewById<EditText>(R.id.et_phone).inputType = InputType.TYPE_CLASS_PHONE
            // The agreement box starts unchecked whenever setup runs, so login needs an explicit
            // tick.
            findViewById<CheckBox>(R.id.cb_tips).isChecked = false
            findViewById<EditText>(R.id.et_phone).addTextChangedListener(textWatcher)
            findViewById<EditText>(R.id.et_code).addTextChangedListener(textWatcher)
            findViewById<EditText>(R.id.et_invite_code).addTextChangedListener(agentCodeTextWatcher)
            findViewById<EditText>(R.id.et_agent_code).addTextChangedListener(agentCodeTextWatcher)
            findViewById<ImageView>(R.id.img_clear_invite_code).visibility = View.GONE
            // The registration code is limited to 16 characters and the agent code to 11, each
            // with BlankRejectInputFilter first.
            findViewById<EditText>(R.id.et_invite_code).filters = arrayOf<InputFilter>(BlankRejectInputFilter(), InputFilter.LengthFilter(16))
            findViewById<EditText>(R.id.et_agent_code).filters = arrayOf<InputFilter>(BlankRejectInputFilter(), InputFilter.LengthFilter(11))
            // Sets icons and label before any input; then AGENT_CODE_HIDE hides both code rows
            // until the phone number triggers a check.
            refreshButtons()
            //默认隐藏邀请码和注册码
            applyInviteType(INVITE_TYPE.AGENT_CODE_HIDE)
            //创建Handler传递消息回主线程
            mainHandler = Handler(Looper.getMainLooper(), LoginCountdownCallback(this))
            //初始化登录类型
            mLoginTypeAdapter = LoginTypeAdapter(mContext, LoginTypeListener(this))
            // The same zh plus 中国 test as the phone watcher picks the login types: that locale
            // gets only getTelEnums() and any other gets getAllEnums(), while a null list leaves
            // the adapter empty.
            val config = mContext.resources.configuration
            val locale = config.locale
            val language = locale.language
            val displayCountry = locale.displayCountry
            //中国地区用户的登录方式
            if (language.startsWith("zh") && "中国" == displayCountry) {
                mLoginTypeAdapter?.let {
                    val telEnums = LoginTypeEnum.getTelEnums()
                    it.loginTypes.clear()
                    if (telEnums != null) {
                        it.loginTypes.addAll(telEnums)
                    }
                }
            } else {
                mLoginTypeAdapter?.let {
                    val allEnums = LoginTypeEnum.getAllEnums()
                    it.loginTypes.clear()
                    if (allEnums != null) {
                        it.loginTypes.addAll(allEnums)
                    }
                }
            }
            findViewById<RecyclerView>(R.id.rv_type).adapter = mLoginTypeAdapter
            //默认显示手机号码登录界面
            findViewById<LinearLayout>(R.id.layout_login_by_tel).visibility = View.VISIBLE
            // The phone layout starts visible and the email layout hidden.
            findViewById<LinearLayout>(R.id.layout_login_by_email).visibility = View.GONE
            // The email and password fields get their own watchers, and the email-side controls go
            // to the shared onClick.
            findViewById<EditText>(R.id.et_email).addTextChangedListener(LoginEmailWatcher(this))
            findViewById<EditText>(R.id.et_pwd).addTextChangedListener(LoginPwdWatcher(this))
            findViewById<ImageView>(R.id.img_clear_email).setOnClickListener(::onClick)
            findViewById<ImageView>(R.id.img_clear_pwd).setOnClickListener(::onClick)
            findViewById<TextView>(R.id.tv_forget_pwd).setOnClickListener(::onClick)
            findViewById<TextView>(R.id.tv_login_by_email).setOnClickListener(::onClick)
            findViewById<TextView>(R.id.tv_register_by_email).setOnClickListener(::onClick)
            //获取协议版本
            val agreementVersion : Int = SiScript.getDeviceSharedPreferences().getInt("agreement_version", 0)
            // A stored agreement_version of 1 goes straight to the config request; any other
            // value, including the default 0 when the key is absent, shows the agreement dialog
            // with LoginPermissionCallback.
            if (1 == agreementVersion) {
                HttpHelper.getInstance().get("https://app.example/guiyu-prompter-manager/baseConfig/get?namespace=base-config", LoginConfigCallback(this))
            } else {
                UserAgreementDialog(mContext, LoginPermissionCallback(this)).show()
            }
            // Called once setup is complete, passing this activity.
            SiScript.finishAllExcept(this)
            needsInit = false
        }
    }

    /**
     * Agent modes and invite-code modes each have a shown and a hidden variant; applyInviteType
     * maps each one to row visibility, and isAgentMode groups the two agent variants.
     */
    enum class INVITE_TYPE {
        AGENT_CODE,
        AGENT_CODE_HIDE,
        INVITE_CODE,
        INVITE_CODE_HIDE
    }

}
