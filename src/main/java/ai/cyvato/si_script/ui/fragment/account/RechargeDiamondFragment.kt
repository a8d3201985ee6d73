/*
 * A recharge screen loads the account summary and the list of recharge plans from the server, lets
 * the user pick a plan and posts a create-order request for it. Setup runs once per view in
 * onResume. It is guarded by needsInit, which onCreateView resets, so a recreated view gets fresh
 * listeners and requests. The list, selection and order callbacks each receive this fragment.
 * AccountInfoCallback fills the account views. A notify registered under this fragment's hashCode
 * reloads the account, and onDestroy removes it with the same key.
 */
package ai.cyvato.si_script.ui.fragment.account

import ai.cyvato.guiyuprompter.wxapi.WXEntryActivity
import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.account.AccountBean
import ai.cyvato.si_script.bean.account.RechargeBean
import ai.cyvato.si_script.bean.notify.NotifyBean
import ai.cyvato.si_script.bean.notify.NotifyEnum
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callback.HttpClient as ApiClient
import app.push.AnalysisUtils
import app.recharge.adapter.RechargeAdapter
import app.digital.purchase.RechargeSelectionListener
import app.dialog.LoadingDialog
import app.digital.purchase.RechargeDiamondCallback
import app.digital.purchase.RechargeListCallback
import app.carousel.BaseFragment
import app.login.util.TimeUtils
import app.login.util.TouchUtil
import com.alibaba.fastjson.JSONObject
import app.media.MediaUtil

class RechargeDiamondFragment : BaseFragment() {

    /**
     * Being lazy, the dialog is built from activity only on first use, after the fragment is
     * attached.
     */
    val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(activity)
    }
    var contentView: View? = null
    var accountInfo: AccountBean? = null
    var rechargeAdapter: RechargeAdapter? = null
    var rechargeList: List<RechargeBean>? = null
    var selectedRecharge: RechargeBean? = null;
    /** Number of the WeChat order being paid, cancelled when the payment is. */
    var cachedKey: String? = null

    /**
     * This flag is set on each onCreateView and cleared at the end of the onResume setup. Resuming
     * the same view therefore neither re-registers listeners nor refetches, while a new view runs
     * the setup again.
     */
    var needsInit: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView = inflater.inflate(R.layout.fragment_recharge_diamond, container, false)
        needsInit = true
        return contentView
    }

    override fun onDestroy() {
        super.onDestroy()
        // The key must match the one used by addNotify in onResume. Removal happens in onDestroy,
        // not onDestroyView.
        SiScript.removeNotify(this.hashCode())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (needsInit) {
            // A new adapter is created for each new view, and its selection listener is bound to
            // this fragment.
            rechargeAdapter = RechargeAdapter(activity)
            rechargeAdapter?.listener = RechargeSelectionListener(this)
            val rv_recharge: RecyclerView = requireView().findViewById(R.id.rv_recharge)
            rv_recharge.adapter = rechargeAdapter
            var tv_confirm_pay: TextView = requireView().findViewById(R.id.tv_confirm_pay)
            tv_confirm_pay.setOnClickListener(this::onClick)
            val tv_jump_to_mini_app: TextView = requireView().findViewById(R.id.tv_jump_to_mini_app)
            tv_jump_to_mini_app.setOnClickListener(this::onClick)

            loadAccount()
            val url = "https://service.example/manager/diamondPlan/getDiamondPlanList?type=2"
            // The plan list is requested right after the account request, and the order in which
            // the two responses arrive is not fixed.
            ApiClient.getInstance().get(url, RechargeListCallback(this))

            // 收到通知时重新加载账户信息
            SiScript.addNotify(this.hashCode(), NotifyBean(tv_confirm_pay, NotifyEnum.MINE) { loadAccount() })

            needsInit = false
        }
    }

    fun loadAccount() {
        val url = "https://service.example/manager/purchase/account"
        // The request has an empty body, and AccountInfoCallback handles the response.
        ApiClient.getInstance().postJson(url, "", AccountInfoCallback(), -1)
    }

    // 仅在 Fragment 仍附着时切到 UI 线程执行
    fun runIfAdded(runnable: Runnable) {
        // The isAdded check keeps requireActivity from throwing after detach. A runnable passed
        // while detached is dropped, not queued.
        if (isAdded) {
            requireActivity().runOnUiThread(runnable)
        }
    }

    fun onClick(view: View) {
        // A tap is handled only when TouchUtil.isFastClickWithin(300) returns true.
        if (TouchUtil.isFastClickWithin(300)) {
            when (view.id) {
                R.id.tv_jump_to_mini_app -> {
                    WXEntryActivity.launchMiniProgram(activity, "pages/codeAudit/codeAudit.html")
                }

                R.id.tv_confirm_pay -> {
                    val arguments = arguments
                    // The analytics event is logged only when the fragment was opened with this
                    // flag set to true, and missing arguments count as false. The event is logged
                    // even if no plan is selected yet.
                    if (arguments != null
                        && arguments.getBoolean("INTENT_KEY_RECHARGE_FROM_DIGITAL_CUSTOM", false)) {
                        AnalysisUtils.onEvent(activity, "digital_custom_my_account_btn_pay")
                    }
                    if (selectedRecharge == null) {
                        MediaUtil.showToast(getString(R.string.tv_recharge_confirm_empty))
                        return
                    }
                    // The loading dialog is shown only if it is not already visible, so repeated
                    // taps do not stack it.
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show()
                    }
                    // The order request is sent only when the selected plan has a non-null id,
                    // which goes in as cardId together with the appId.
                    val id: Int? = selectedRecharge?.id
                    id?.let { cardId ->
                        val params =
                            JSONObject().apply {
                                this["cardId"] = cardId
                                this["appId"] = "YOUR_WECHAT_APP_ID"
                            }
                        ApiClient.getInstance().postJson("https://api.example/prompter-manager/pay/wxAppCreateOrder", params.toJSONString(), RechargeDiamondCallback(this@RechargeDiamondFragment), -1)
                    }
                }
            }
        }
    }

    fun updateButtonBackground() {
        val tv_confirm_pay: TextView = requireView().findViewById(R.id.tv_confirm_pay)
        // Only the background changes; the click listener stays active, so onClick checks
        // selectedRecharge itself.
        tv_confirm_pay.background = activity.getDrawable(
            if (selectedRecharge != null) {
                R.drawable.bg_digital_man_bottom_button
            } else {
                R.drawable.bg_digital_man_bottom_button_disable
            }
        )
    }


    /**
     * The response is parsed where the callback runs, and views are touched only inside
     * runIfAdded.
     */
    inner class AccountInfoCallback : BaseFragment.ResponseHandler() {

        override fun onSuccess(data: JSONObject?) {
            data?.apply {
                try {
                    // castToInt accepts code as a number or a numeric string. Success needs code 0
                    // and a non-null data string; any other case toasts msg, which may be null.
                    val code = com.alibaba.fastjson.util.TypeUtils.castToInt(get("code"))
                    val msg = getString("msg")
                    if (code != null && code == 0 && getString("data") != null) {
                        // accountInfo is assigned before the attach check, so it is updated even
                        // when the view is gone.
                        accountInfo = com.alibaba.fastjson.JSON.parseObject(getString("data"), AccountBean::class.java)
                        runIfAdded {
                            // accountInfo is read again when the runnable runs, so it uses the
                            // latest value at that time.
                            accountInfo?.apply {
                                val tv_vip_level: TextView = requireView().findViewById(R.id.tv_vip_level)
                                tv_vip_level.text = levelMsg

                                val tv_balance: TextView = requireView().findViewById(R.id.tv_balance)
                                tv_balance.text = TimeUtils.formatCurrency(currency)

                                // Non-empty tip lines are joined with newlines, so ["a", "", "b"]
                                // gives "a\nb". The separator is added only once sb has text,
                                // which avoids a leading newline. If tipArray is null, tv_tip
                                // keeps its earlier text.
                                tipArray?.apply {
                                    val sb: StringBuilder = StringBuilder("")
                                    for (item in this) {
                                        if (TextUtils.isEmpty(item)) {
                                            continue
                                        }
                                        if ("" != sb.toString()) {
                                            sb.append("\n")
                                        }
                                        sb.append(item)
                                    }
                                    val tv_tip: TextView = requireView().findViewById(R.id.tv_tip)
                                    tv_tip.text = sb.toString()
                                }
                            }
                        }
                    } else {
                        runIfAdded { MediaUtil.showToast(msg) }
                    }
                } catch (e: Exception) {
                    // Parsing or view errors are only printed, and the user sees no toast.
                    e.printStackTrace()
                }
            }
        }

    }

}
