/*
 * Drives an invite and agent screen with three page modes: a bind form where the user enters an
 * invitation code (mode 0), a card showing either a bound agent or the user's own approved agent
 * record (mode 1), and a review result page (mode -1) with reviewing and failure panels. The
 * INTENT_PROXY_CHECK_STATUS extra picks the path: 0 queries the customer's bind status, other
 * values fetch the proxy detail, and both paths also fetch the inviteInfo config. Replies go to
 * listener classes that are handed this activity; its public methods and fields are the members
 * those classes can reach. View wiring happens in the first onResume, so the click listeners are
 * set before the first fetch starts.
 */
package ai.cyvato.si_script.ui.activity.invite

import ai.cyvato.guiyuprompter.wxapi.WXEntryActivity
import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.invite.AgentInfoBean
import ai.cyvato.si_script.bean.invite.InviteCheckBean
import ai.cyvato.si_script.bean.invite.ProxyDetailBean
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.view.GeneralTitleLayout
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.fastjson.JSONObject
import app.callback.HttpClient as ApiClient
import app.invite.proxy.listener.AgentBindCallback
import app.invite.proxy.listener.AgentInfoCallback
import app.invite.proxy.listener.ClearTextWatcher
import app.invite.proxy.listener.InvitationInfoListener
import app.invite.proxy.listener.InviteCodeCallback
import app.invite.proxy.listener.InviteInfoHandler
import app.invite.proxy.listener.ProxyDetailCallback
import app.invite.proxy.listener.ShareTextCallback
import app.dialog.ReasonDialog
import app.script.view.BlankRejectInputFilter
import app.login.util.TouchUtil
import app.media.MediaUtil

/**
 * 代理平台注册流程：
 * 0 未申请
 * 1、2 审核中
 * 4 审核失败->重新申请
 * 3 审核通过
 **/
class NewShareActivity : BaseActivity() {
    private val TAG = "ShareActivityTag"

    /**
     * Last status read from the INTENT_PROXY_CHECK_STATUS extra. It stays 0 when the extra is
     * missing, which sends fetchPageData down the bind-status path.
     */
    private var proxyStatus = 0
    /**
     * This class only reads this field and never assigns it. The success, failure and copy code
     * therefore guard on null and skip their work when it is unset.
     */
    var proxyDetail: ProxyDetailBean? = null
    /**
     * Bound-agent data shown by refreshAgentInfo; like proxyDetail, it is only read in this class.
     */
    var mAgentInfoBean: AgentInfoBean? = null
    /**
     * Created on first use by showReasonDialog and reused after that.
     */
    private var reasonDialog: ReasonDialog? = null
    /**
     * Set here and cleared after the first onResume, so view setup and the first fetch run once
     * per instance rather than on every return to the screen.
     */
    private var needsViewInit = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.new_activity_share)
        // Starts with false, the same value setPageMode uses for the result page; setPageMode
        // switches it to true for every other mode.
        setStatueBarMode(false)
        needsViewInit = true
    }

    /**
     * Reacts to a new status delivered to this running instance; without the extra nothing
     * changes. The new intent is not stored with setIntent, but onResume reads the intent only on
     * its first run, so nothing reads it later.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.i(TAG, "onNewIntent: ")
        if (intent != null && intent.hasExtra("INTENT_PROXY_CHECK_STATUS")) {
            proxyStatus = intent.getIntExtra("INTENT_PROXY_CHECK_STATUS", 0)
            Log.i(TAG, "onNewIntent: proxy_status $proxyStatus")
            // Status 2 is shown at once from the status alone, with no request. Any other value,
            // including 0, refetches with isFirstFetch false; for example, status 4 here calls
            // getProxyDetail plus the inviteInfo fetch.
            if (proxyStatus != 2) {
                fetchPageData(proxyStatus, false)
            } else {//审核中的状态，直接跳转到审核中页面
                showProxyStatus(proxyStatus)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // 检查是否需要初始化视图
        if (needsViewInit) {
            // Closing from the title bar finishes the activity.
            val titleLayout = findViewById<GeneralTitleLayout>(R.id.layout_title)
            titleLayout.setClickListener { finish() }

            // 初始化所有点击事件监听器
            findViewById<EditText>(R.id.et_not_bind_code).apply {
                addTextChangedListener(ClearTextWatcher(this@NewShareActivity))
                // LengthFilter caps the code at 11 characters, and both filters run on every edit.
                filters = arrayOf<InputFilter>(BlankRejectInputFilter(), InputFilter.LengthFilter(11))
            }

            // All these views share onClick, which switches on the view id.
            findViewById<ImageView>(R.id.img_not_bind_clear).setOnClickListener(::onClick)
            findViewById<TextView>(R.id.tv_not_bind_confirm).setOnClickListener(::onClick)
            findViewById<LinearLayout>(R.id.tv_not_bind_to_be_agent).setOnClickListener(::onClick)
            findViewById<ImageView>(R.id.img_agent_copy).setOnClickListener(::onClick)
            findViewById<TextView>(R.id.tv_agent_confirm).setOnClickListener(::onClick)
            findViewById<LinearLayout>(R.id.tv_agent_invite_list).setOnClickListener(::onClick)
            findViewById<TextView>(R.id.tv_contact_service).setOnClickListener(::onClick)
            findViewById<TextView>(R.id.tv_contact_service_fail).setOnClickListener(::onClick)
            findViewById<TextView>(R.id.tv_i_see).setOnClickListener(::onClick)
            findViewById<TextView>(R.id.tv_upload).setOnClickListener(::onClick)
            findViewById<TextView>(R.id.tv_bind).setOnClickListener(::onClick)
            findViewById<TextView>(R.id.tv_copy).setOnClickListener(::onClick)
            findViewById<TextView>(R.id.tv_result_des_more).setOnClickListener(::onClick)
            findViewById<RelativeLayout>(R.id.rl_content).setOnClickListener(::onClick)
            findViewById<TextView>(R.id.tv_child_proxy_i_see).setOnClickListener(::onClick)

            // 获取 intent 并检查 proxy_status
            val intent = intent
            if (intent != null && intent.hasExtra("INTENT_PROXY_CHECK_STATUS")) {
                proxyStatus = intent.getIntExtra("INTENT_PROXY_CHECK_STATUS", 0)
                Log.i(TAG, "onResume: proxy_status $proxyStatus")
            }

            // The first fetch passes isFirstFetch true to the bind-status path; onNewIntent passes
            // false.
            fetchPageData(proxyStatus, true)

            // 标记为已初始化
            needsViewInit = false
        }
    }

    /**
     * Click work happens only when TouchUtil.isFastClick() returns true; any other click is
     * dropped with no feedback.
     */
    private fun onClick(view: View) {
        if (TouchUtil.isFastClick()) {
            when (view.id) {
                R.id.img_not_bind_clear -> { // not bind -> 重置
                    findViewById<EditText>(R.id.et_not_bind_code).setText("")
                }
                R.id.tv_not_bind_confirm -> { // not bind -> 确定
                    val codeText = findViewById<EditText>(R.id.et_not_bind_code)
                    // Only an empty field is rejected here; other limits come from the input
                    // filters set in onResume.
                    if (codeText.text.isEmpty()) {
                        MediaUtil.showToast(getString(R.string.tv_share_tip_error))
                    } else {
                        val jsonParams = JSONObject()
                        // The request body holds one field, invitationCode, set from the field's
                        // current text. AgentBindCallback receives the reply.
                        jsonParams["invitationCode"] =
                            findViewById<EditText>(R.id.et_not_bind_code).text
                        ApiClient.getInstance().postJson(
                            "https://api.example/kb-sys-api/agent/customer/bind",
                            jsonParams.toJSONString(),
                            AgentBindCallback(this),
                            -1
                        )
                    }
                }
                R.id.tv_not_bind_to_be_agent -> { // not bind -> 申请成为代理商
                    // This branch and tv_upload both open ProxyUploadActivity with the user's
                    // accountType as INTENT_PROXY_TYPE.
                    val intent = Intent(mContext, ProxyUploadActivity::class.java)
                    intent.putExtra(
                        "INTENT_PROXY_TYPE",
                        MediaUtil.getUserInfo().accountType
                    )
                    startActivity(intent)
                }
                R.id.img_agent_copy -> { // agent -> 点击复制
                    // Copy and share both first confirm the code shown in tv_agent_code with the
                    // server. Only a code 0 reply with data reaches the given callback.
                    checkInvitationCode(InviteCodeCallback(this))
                }
                R.id.tv_agent_confirm -> { // agent -> 点击分享
                    checkInvitationCode(ShareTextCallback(this))
                }
                R.id.tv_agent_invite_list -> { // agent -> 邀请记录
                    startActivity(Intent(mContext, NewInviteListActivity::class.java))
                }
                // Both contact buttons open the same mini-program page.
                R.id.tv_contact_service -> {
                    WXEntryActivity.launchMiniProgram(mContext, "pages/codeAudit/codeAudit.html")
                }
                R.id.tv_contact_service_fail -> {
                    WXEntryActivity.launchMiniProgram(mContext, "pages/codeAudit/codeAudit.html")
                }
                R.id.tv_i_see -> { // 知道了
                    finish()
                }
                R.id.tv_upload -> { // proxy fail -> 重新申请
                    val intent = Intent(mContext, ProxyUploadActivity::class.java)
                    intent.putExtra(
                        "INTENT_PROXY_TYPE",
                        MediaUtil.getUserInfo().accountType
                    )
                    startActivity(intent)
                }
                R.id.tv_bind -> { // proxy fail -> 绑定
                    // Starts this activity again with status 0, so the new page goes through the
                    // bind-status query.
                    val toAgent = Intent(mContext, NewShareActivity::class.java)
                    toAgent.putExtra("INTENT_PROXY_CHECK_STATUS", 0)
                    startActivity(toAgent)
                }
                R.id.tv_copy -> { // 复制平台登录地址
                    // Copies only when both the detail and its platformLoginUrl are set; otherwise
                    // the tap does nothing.
                    if (null != proxyDetail) {
                        val platformLoginUrl: String? = proxyDetail?.platformLoginUrl
                        if (null != platformLoginUrl) {
                            copyToClipboard(
                                platformLoginUrl,
                                getString(R.string.tv_proxy_copy_tip)
                            )
                        }
                    }
                }
                R.id.tv_result_des_more -> {
                    showReasonDialog()
                }
                R.id.rl_content -> {
                    // Tapping the reason area opens the dialog only while the more link is
                    // visible. showProxyFailure makes it visible for reasons longer than three
                    // lines.
                    if (findViewById<TextView>(R.id.tv_result_des_more).visibility == View.VISIBLE) {
                        showReasonDialog()
                    }
                }
                R.id.tv_child_proxy_i_see -> { // child proxy -> 知道了
                    finish()
                }
            }
        }
    }

    /**
     * Runs the runnable on the UI thread: runOnUiThread runs it at once when already there and
     * queues it otherwise. CheckStatusCallback uses this for every result it delivers.
     */
    fun post(runnable: Runnable) {
        runOnUiThread(runnable)
    }

    private fun showReasonDialog() {
        // The dialog is built once with the reason held at that moment and reused afterwards, so a
        // later change to proxyDetail does not reach it.
        if (null == reasonDialog) {
            reasonDialog = ReasonDialog(mContext, proxyDetail?.reason)
        }
        // Showing only when hidden keeps repeated taps from calling show on an open dialog.
        reasonDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    // 检查邀请码的有效性
    private fun checkInvitationCode(callback: InviteCheckCallback?) {
        // The code is read from tv_agent_code at call time and appended to the query as it stands,
        // so callers must fill that view first. refreshAgentInfo and showProxySuccess set it just
        // before calling.
        ApiClient.getInstance().get(
            "https://api.example/kb-sys-api/agent/checkInvitation?code=${findViewById<TextView>(
                R.id.tv_agent_code
            ).text}",
            CheckStatusCallback(callback)
        )
    }

    /**
     * An inner class, so it can use post on this activity. It unwraps the reply's code, message
     * and data before calling back.
     */
    private inner class CheckStatusCallback(private val callback: InviteCheckCallback?) :
        ApiCallback() {
        override fun onSuccess(result: JSONObject?) {
            // A null result is ignored, with no toast.
            result?.let {
                Log.d("checkStatus", "onResult: $it")
                val code = com.alibaba.fastjson.util.TypeUtils.castToInt(it["code"])
                val msg = it.getString("message")
                try {
                    // Success needs code 0 and a data field that getString does not return as
                    // null. For example, code 0 with data present parses into InviteCheckBean and
                    // reaches the callback, while code 1 shows message in a toast.
                    if (null != code && 0 == code && null != it.getString("data")) {
                        val data: InviteCheckBean =
                            com.alibaba.fastjson.JSON.parseObject(it.getString("data"), InviteCheckBean::class.java)
                        // With a null callback the parsed result is simply dropped.
                        post {
                            callback?.onCheckResult(data)
                        }
                    } else {
                        post {
                            MediaUtil.showToast(msg)
                        }
                    }
                } catch (e: Exception) {
                    // A parse failure is only printed; the user sees no toast.
                    e.printStackTrace()
                }
            }
        }
    }

    // 子代理的审核状态界面
    fun checkUiByChildProxy(status: Int) {
        // Status 3 reuses the normal success card. Other statuses switch to the result page first,
        // then fill one panel; values outside 0, 1, 2 and 4 leave the result page with no panel
        // made visible by this method.
        if (status == 3) {
            showProxySuccess()
        } else {
            setPageMode(-1)
            if (status == 0) {
                findViewById<View>(R.id.layout_proxy_result_ing).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_result_status)
                    .setImageResource(R.mipmap.ic_proxy_check_not_apply)
                findViewById<TextView>(R.id.tv_result_title_proxy).text =
                    getString(R.string.tv_proxy_child_un_apply_title)
                findViewById<TextView>(R.id.tv_result_des).text =
                    getString(R.string.tv_proxy_child_un_apply_content)
            } else if (status == 1 || status == 2) {
                findViewById<View>(R.id.layout_proxy_result_ing).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_result_status)
                    .setImageResource(R.mipmap.ic_proxy_check_result_ing)
                findViewById<TextView>(R.id.tv_result_title_proxy).text =
                    getString(R.string.tv_proxy_child_result_checking_title)
                findViewById<TextView>(R.id.tv_result_des).text =
                    getString(R.string.tv_proxy_result_ing_content)
            } else if (status == 4) {
                // The failure panel for a child account shows only the acknowledge button. Upload
                // and bind are hidden before showProxyFailure fills in the reason.
                findViewById<View>(R.id.layout_proxy_result_fail).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_result_title).text =
                    getString(R.string.tv_proxy_child_result_fail_title)
                findViewById<TextView>(R.id.tv_child_proxy_i_see).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_upload).visibility = View.GONE
                findViewById<TextView>(R.id.tv_bind).visibility = View.GONE
                showProxyFailure()
            }
        }
    }

    /**
     * Status 0 and unknown values change nothing here. Unlike checkUiByChildProxy, this method
     * hides the opposite panel explicitly, and statuses 1 and 2 set no texts here.
     */
    fun showProxyStatus(proxyStatus: Int) {
        if (proxyStatus == 3) {//已申请完成
            findViewById<View>(R.id.layout_proxy_result_ing).visibility = View.GONE
            findViewById<View>(R.id.layout_proxy_result_fail).visibility = View.GONE
            showProxySuccess()
        } else if (proxyStatus == 1 || proxyStatus == 2) {//审核中
            findViewById<View>(R.id.layout_proxy_result_ing).visibility = View.VISIBLE
            findViewById<View>(R.id.layout_proxy_result_fail).visibility = View.GONE
            setPageMode(-1)
        } else if (proxyStatus == 4) {//失败
            findViewById<View>(R.id.layout_proxy_result_ing).visibility = View.GONE
            findViewById<View>(R.id.layout_proxy_result_fail).visibility = View.VISIBLE
            setPageMode(-1)
            showProxyFailure()
        }
    }

    // 复制内容到剪贴板
    fun copyToClipboard(content: String, tip: String) {
        Log.d(TAG, "copyContentToClipboard: $content")
        val clipboard =
            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // Replaces the current primary clip, then shows the tip as a toast.
        val clip = ClipData.newPlainText("Label", content)
        clipboard.setPrimaryClip(clip)
        MediaUtil.showToast(tip)
    }

    // 设置UI包，包括页面背景、状态栏、标题字体颜色以及正确页面显示
    fun setPageMode(mode: Int) {
        // Mode -1 is the result page; any other mode uses the image background and white title and
        // hides both result panels. The form and agent sections then follow the mode: 0 shows only
        // the form, 1 only the agent card, and -1 neither.
        if (mode == -1) {
            setStatueBarMode(false)
            findViewById<ConstraintLayout>(R.id.cl_parent).background = null
            findViewById<GeneralTitleLayout>(R.id.layout_title).setTextColor(mContext.resources.getColor(R.color.black))
        } else{
            setStatueBarMode(true)
            findViewById<ConstraintLayout>(R.id.cl_parent).background =
                mContext.resources.getDrawable(R.mipmap.img_share_bg, null)
            findViewById<GeneralTitleLayout>(R.id.layout_title).setTextColor(mContext.resources.getColor(R.color.white))
            findViewById<View>(R.id.layout_proxy_result_ing).visibility = View.GONE
            findViewById<View>(R.id.layout_proxy_result_fail).visibility = View.GONE
        }
        findViewById<LinearLayout>(R.id.layout_not_bind).visibility =
            if (0 == mode) View.VISIBLE else View.GONE
        findViewById<ScrollView>(R.id.layout_agent).visibility =
            if (1 == mode) View.VISIBLE else View.GONE
    }

    // 获取页面需要的数据
    private fun fetchPageData(proxyStatus: Int, isFirstFetch: Boolean) {
        // Both requests start together and their replies arrive through separate listeners; this
        // method does not order them.
        if (proxyStatus == 0) {
            queryBindStatus(isFirstFetch)
        } else {
            getProxyDetail()
        }
        ApiClient.getInstance().get(
            "https://api.example/prompter-manager/baseConfig/get?namespace=inviteInfo",
            InviteInfoHandler(this)
        )
    }

    fun queryBindStatus(isFirstFetch: Boolean) {
        ApiClient.getInstance().get(
            "https://api.example/kb-sys-api/customer/get",
            AgentInfoCallback(this, isFirstFetch)
        )
    }

    fun getProxyDetail() {
        ApiClient.getInstance().get(
            "https://api.example/kb-sys-api/agent/get",
            ProxyDetailCallback(this)
        )
    }

    // 显示已绑定的代理商信息
    fun refreshAgentInfo() {
        // Mode 1 with the success block hidden gives the bound-agent card rather than the user's
        // own agent card.
        setPageMode(1)
        findViewById<LinearLayout>(R.id.layout_proxy_success).visibility = View.GONE
        // Without agent data the previous texts stay, and the check below uses whatever code
        // tv_agent_code already holds.
        val agentInfo = mAgentInfoBean
        if (null != agentInfo) {
            findViewById<TextView>(R.id.tv_title).text = getString(if (MediaUtil.isLoggedIn()) (
                            R.string.tv_share_bind_label_business
                    ) else (R.string.tv_share_bind_label))
            findViewById<TextView>(R.id.tv_agent_name).text =
                getString(R.string.tv_share_bind_name, agentInfo.agentCorpName)
            findViewById<TextView>(R.id.tv_agent_code).text = agentInfo.invitationCode
        }
        // Runs after tv_agent_code is filled, because checkInvitationCode reads that view.
        checkInvitationCode(InvitationInfoListener(this))
    }

    private fun showProxySuccess() {
        setPageMode(1)
        findViewById<LinearLayout>(R.id.layout_proxy_success).visibility = View.VISIBLE
        if (null != proxyDetail) {
            findViewById<TextView>(R.id.tv_title).text = getString(if (MediaUtil.isLoggedIn()) (
                            R.string.tv_share_bind_proxy_business
                    ) else (R.string.tv_share_bind_proxy))
            findViewById<TextView>(R.id.tv_agent_name).text = proxyDetail?.agentCorpName
            findViewById<TextView>(R.id.tv_agent_code).text = proxyDetail?.invitationCode
            val des: String = getString(R.string.tv_proxy_platform_login_url, proxyDetail?.platformLoginUrl)
            val erroContent = SpannableString(des)
            val colorS = ForegroundColorSpan(mContext.resources.getColor(R.color.main_txt))
            // The colour runs from offset 10 to the end, so the formatted string must be at least
            // 10 characters long or setSpan throws.
            erroContent.setSpan(colorS, 10, erroContent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.tv_proxy_url).text = erroContent
        }
        // Called even when proxyDetail is null; the check then reads the code already in
        // tv_agent_code.
        checkInvitationCode(InvitationInfoListener(this))
    }

    /**
     * Splits the rejection reason across two TextViews by measured line count. Line breaks are
     * only known after layout, so the split happens inside a layout listener.
     */
    private fun showProxyFailure() {
        //设置排版
        if (null != proxyDetail) {
            if (!TextUtils.isEmpty(proxyDetail?.reason)) {
                val tvTest = findViewById<TextView>(R.id.tv_result_test)
                // The listener is added before the text is set below, so it catches the layout
                // pass that setText triggers.
                tvTest.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val layout: Layout? = tvTest.layout
                        //通过layout获取文字内容的行数
                        var des1: String? = ""
                        var des2: String? = ""
                        var des3: String? = ""
                        var des4: String? = ""
                        val lineCount = tvTest.lineCount
                        // Passes that have no lines yet keep the listener registered. The first
                        // pass with lines removes it, so the split runs once.
                        if (lineCount > 0) {
                            tvTest.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            if (lineCount < 3) {
                                findViewById<ConstraintLayout>(R.id.rl_content_more).visibility =
                                    View.GONE
                                findViewById<TextView>(R.id.tv_result_des_top).text =
                                    tvTest.text
                            } else if (lineCount == 3) {
                                findViewById<ConstraintLayout>(R.id.rl_content_more).visibility =
                                    View.VISIBLE
                                if (null != layout) {
                                    // Each line is cut from the previous line's end offset to this
                                    // line's end, so the pieces join back into the text without
                                    // gaps.
                                    var startOffset = 0
                                    for (i in 0 until lineCount) {
                                        val lineEnd = layout.getLineEnd(i)
                                        val lineText = layout.text.subSequence(
                                            startOffset,
                                            lineEnd
                                        ).toString()
                                        startOffset = lineEnd
                                        if (i == 0) {
                                            des1 = lineText
                                        } else if (i == 1) {
                                            des2 = lineText
                                        } else if (i == 2) {
                                            // The third line goes into des4, which leaves des3
                                            // empty in this branch.
                                            des4 = lineText
                                            break
                                        }
                                    }
                                }
                                // If layout is null, the pieces stay empty strings and both views
                                // get empty text.
                                findViewById<TextView>(R.id.tv_result_des_top).text = des1 + des2
                                findViewById<TextView>(R.id.tv_result_des_bottom).text = des4
                            } else {
                                findViewById<ConstraintLayout>(R.id.rl_content_more).visibility =
                                    View.VISIBLE
                                if (null != layout) {
                                    var startOffset = 0
                                    for (i in 0 until lineCount) {
                                        val lineEnd = layout.getLineEnd(i)
                                        val lineText = layout.text.subSequence(
                                            startOffset,
                                            lineEnd
                                        ).toString()
                                        startOffset = lineEnd
                                        if (i == 0) {
                                            des1 = lineText
                                        } else if (i == 1) {
                                            des2 = lineText
                                        } else if (i == 2) {
                                            des3 = lineText
                                        } else if (i == 3) {
                                            des4 = lineText
                                            break
                                        }
                                    }
                                }
                                // Only this branch makes the more link visible; the rl_content tap
                                // handling depends on it.
                                findViewById<TextView>(
                                    R.id.tv_result_des_more
                                ).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.tv_result_des_top).text = des1 + des2
                                findViewById<TextView>(R.id.tv_result_des_bottom).text = des3 + des4
                            }
                        }
                    }
                })
                // Setting the text triggers the layout that the listener above waits for.
                tvTest.text = getString(R.string.tv_proxy_result, proxyDetail?.reason)
            } else {
                // With no reason, the default text is centred in the top view and no listener is
                // added.
                findViewById<TextView>(R.id.tv_result_des_top).gravity = Gravity.CENTER
                findViewById<TextView>(R.id.tv_result_des_top).text =
                    getString(R.string.tv_proxy_result_default)
            }

        }
    }

    // 用于处理邀请码校验结果的函数式接口
    fun interface InviteCheckCallback {
        /**
         * Called on the UI thread through post, only for a code 0 reply whose data parsed.
         * Declared as a fun interface, so callers may pass a lambda.
         */
        fun onCheckResult(result: InviteCheckBean)
    }

}
