/*
 * Shows the user's currency balance and remaining duration, with buttons that open
 * RechargeActivity. Each resume turns on the srl spinner and calls loadWalletData, which fires two
 * independent requests through the shared HTTP client, one for the account and one for the
 * available duration. Their callbacks parse the fastjson responses into the account and restTime
 * fields. They then post UI runnables through runOnUi that read those fields back into the text
 * views. Only the duration path stops the spinner, so the refresh indicator follows the duration
 * request rather than the account one.
 */
package app.property.category

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.account.AccountBean
import ai.cyvato.si_script.bean.digital.RestTimeBean
import ai.cyvato.si_script.ui.activity.account.RechargeActivity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback.HttpClient as ApiClient
import app.carousel.BaseFragment
import app.carousel.BaseFragment.ResponseHandler
import app.login.util.TimeUtils
import app.login.util.TouchUtil
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject

class WalletFragment : BaseFragment() {

    private var rootView: View? = null
    /**
     * Set again by each onCreateView so listeners get attached to every newly inflated view.
     */
    private var needsInit = true

    /**
     * Hold the last successfully parsed results; a failed response leaves the previous value in
     * place for the UI runnables to show.
     */
    private var account: AccountBean? = null
    private var restTime: RestTimeBean? = null

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Posts to the UI thread only while attached, since requireActivity throws when the
         * fragment has no activity; callbacks arriving after detach are dropped.
         */
        private fun runOnUi(fragment: WalletFragment, runnable: Runnable) {
            if (fragment.isAdded()) {
                fragment.requireActivity().runOnUiThread(runnable)
            }
        }

        /**
         * Both buttons open RechargeActivity and act only when TouchUtil.isFastClick() returns
         * true; the time button adds the INTENT_KEY_NEED_JUMP_TO_RECHARGE extra, and the diamond
         * button sends none.
         */
        fun handleClick(fragment: WalletFragment, view: View) {
            if (TouchUtil.isFastClick()) {
                when (view.id) {
                    R.id.tv_recharge_diamond -> fragment.startActivity(Intent(fragment.activity, RechargeActivity::class.java))
                    R.id.tv_recharge_time -> {
                        val customIntent = Intent(fragment.activity, RechargeActivity::class.java)
                        customIntent.putExtra("INTENT_KEY_NEED_JUMP_TO_RECHARGE", 2)
                        fragment.startActivity(customIntent)
                        Unit
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val themedContext = SiScript.applyMainTheme(activity)
        val customInflater: LayoutInflater = inflater.cloneInContext(themedContext)
        rootView = customInflater.inflate(R.layout.fragment_my_wallet, container, false)
        needsInit = true
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (needsInit) {
            val fragmentView = requireView()
            fragmentView.findViewById<TextView>(R.id.tv_recharge_diamond).setOnClickListener(
                ClickFunctionListener { handleClick(this@WalletFragment, it) })
            val fragmentView1 = requireView()
            fragmentView1.findViewById<TextView>(R.id.tv_recharge_time).setOnClickListener(
                ClickFunctionListener { handleClick(this@WalletFragment, it) })
            val fragmentView2 = requireView()
            fragmentView2.findViewById<SwipeRefreshLayout>(R.id.srl).setOnRefreshListener(
                RefreshFunctionListenerB { loadWalletData() })
            // Listener wiring runs once per view, while the spinner and data load below run on
            // every resume.
            needsInit = false
        }
        val fragmentView3 = requireView()
        // The spinner is turned on here but not in the pull listener, because a pull gesture
        // already shows it.
        fragmentView3.findViewById<SwipeRefreshLayout>(R.id.srl).setRefreshing(true)
        loadWalletData()
    }

    fun loadWalletData() {
        // The two requests have no ordering between their callbacks, and each callback updates
        // only its own views.
        ApiClient.getInstance().postJson("https://api.example/prompter-manager/purchase/account", "", AccountCallback(), -1)
        ApiClient.getInstance().get("https://api.example/prompter-manager/synthesis/getAvailableDuration?robotId=", RestTimeCallback())
    }

    inner class AccountCallback : ResponseHandler() {
        override fun onSuccess(obj: JSONObject?) {
            // A null response posts nothing, so the balance text keeps its previous value.
            if (obj != null) {
                try {
                    val code = com.alibaba.fastjson.util.TypeUtils.castToInt(obj.get("code"))
                    val msg = obj.getString("msg")
                    // A missing or non-zero code, or a missing data field, shows the server msg as
                    // a toast instead of parsing; only code 0 with data replaces account.
                    if (code == null || code != 0 || obj.getString("data") == null) {
                        runOnUi(this@WalletFragment, ToastRunnable(msg))
                    } else {
                        account = com.alibaba.fastjson.JSON.parseObject(obj.getString("data"), AccountBean::class.java)
                    }
                } catch (e: Exception) {
                    // Parse errors are only logged; the update below still runs and shows whatever
                    // account held before.
                    e.printStackTrace()
                }
                // Runs after both branches, so even a failed request re-renders the balance from
                // the existing account field.
                runOnUi(this@WalletFragment, AccountUpdateRunnable(obj))
            }
        }

        /**
         * Formats the stored currency with TimeUtils.formatCurrency and leaves the spinner for the
         * duration path to clear.
         */
        inner class AccountUpdateRunnable(obj: JSONObject) : Runnable {
            override fun run() {
                val fragmentView = requireView()
                val customTextViewB = fragmentView.findViewById<TextView>(R.id.tv_diamond)
                val refund = TimeUtils.formatCurrency(account?.currency)
                customTextViewB.text = refund
            }
        }

        inner class ToastRunnable(private val s: String?) : Runnable {
            override fun run() {
                MediaUtil.showToast(s)
            }
        }
    }

    inner class RestTimeCallback : ResponseHandler() {
        /**
         * On failure both duration fields reset to 0 and the spinner stops, since no
         * RestTimeUpdateRunnable will follow.
         */
        override fun onFailure(s: String?) {
            super.onFailure(s)
            runOnUi(this@WalletFragment, ResetTimeViewsRunnable())
        }

        override fun onSuccess(rst: JSONObject) {
            try {
                val code = com.alibaba.fastjson.util.TypeUtils.castToInt(rst.get("code"))
                // restTime changes only for code 0 with a data string; otherwise the previous
                // value is shown, or 0 if none was ever loaded.
                if (code != null && code == 0) {
                    if (rst.getString("data") != null) {
                        restTime = com.alibaba.fastjson.JSON.parseObject(rst.getString("data"), RestTimeBean::class.java)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            runOnUi(this@WalletFragment, RestTimeUpdateRunnable())
        }

        inner class ResetTimeViewsRunnable : Runnable {
            override fun run() {
                val fragmentView = requireView()
                fragmentView.findViewById<TextView>(R.id.tv_time1).text = "0"
                val fragmentView1 = requireView()
                fragmentView1.findViewById<TextView>(R.id.tv_time2).text = "0"
                val fragmentView2 = requireView()
                fragmentView2.findViewById<SwipeRefreshLayout>(R.id.srl).setRefreshing(false)
            }
        }

        inner class RestTimeUpdateRunnable : Runnable {
            override fun run() {
                // Split the duration into whole units of 60 and the remainder
                val divisor = 60L
                // A null restTime or duration counts as 0; for example, 125 gives time1 2 and
                // time2 5, and 120 gives 2 and 0.
                val duration = restTime?.publicDuration ?: 0L
                val time1 = (duration / divisor)
                val time2 = (restTime?.publicDuration ?: 0L) % divisor
                val fragmentView = requireView()
                val customTextView = fragmentView.findViewById<TextView>(R.id.tv_time1)
                val timeStr1 = java.lang.Long.valueOf(time1).toString()
                customTextView.text = timeStr1
                val fragmentView1 = requireView()
                val customTextView1 = fragmentView1.findViewById<TextView>(R.id.tv_time2)
                val timeStr2 = java.lang.Long.valueOf(time2).toString()
                customTextView1.text = timeStr2
                val fragmentViewB = requireView()
                // time1 and its label appear only when there is at least one whole unit.
                fragmentViewB.findViewById<TextView>(R.id.tv_time1).visibility = if (time1 <= 0) View.GONE else View.VISIBLE
                val fragmentViewC = requireView()
                fragmentViewC.findViewById<TextView>(R.id.tv_time1_label).visibility = if (time1 <= 0) View.GONE else View.VISIBLE
                val fragmentViewD = requireView()
                // time2 hides only when it is 0 while time1 is shown, so 120 displays just 2,
                // while 0 still displays 0 in the second field.
                fragmentViewD.findViewById<TextView>(R.id.tv_time2).visibility = if (time2 <= 0 && time1 > 0) View.GONE else View.VISIBLE
                val fragmentViewE = requireView()
                // The label follows the same rule as time2, written in negated form.
                fragmentViewE.findViewById<TextView>(R.id.tv_time2_label).visibility = if (time2 > 0 || time1 <= 0) View.VISIBLE else View.GONE
                val fragmentViewF = requireView()
                // Clears the spinner that onResume or a pull gesture turned on.
                fragmentViewF.findViewById<SwipeRefreshLayout>(R.id.srl).setRefreshing(false)
            }
        }
    }
}
