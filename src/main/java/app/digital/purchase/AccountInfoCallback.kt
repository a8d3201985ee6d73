/*
 * Handles the account response for RechargeTimeFragment: with code 0 and non-null data it parses
 * an AccountBean and, if the fragment is added, fills the tip text and formatted currency on the
 * UI thread.
 */
package app.digital.purchase

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.account.AccountBean
import android.text.TextUtils
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.carousel.BaseFragment
import app.login.util.TimeUtils
import com.alibaba.fastjson.JSONObject
import app.json.JsonParser
import app.json.util.JsonUtil

class AccountInfoCallback(private val fragment: RechargeTimeFragment) : ResponseHandler(fragment) {

    /**
     * Tips are joined with newlines after empty entries are skipped, e.g. ["a", "", "b"] gives
     * "a\nb"; a null tipArray leaves tv_tip untouched while the currency is always written.
     */
    class AccountTipsRunnable(
        private val bean: AccountBean,
        private val owner: AccountInfoCallback,
        obj: JSONObject
    ) : Runnable {
        override fun run() {
            val f = owner.fragment
            val accountBean = bean
            val tips = accountBean.tipArray
            if (tips != null) {
                val builder = StringBuilder("")
                for (s1 in tips) {
                    if (TextUtils.isEmpty(s1)) {
                        continue
                    }
                    // Separators go only between kept entries, never before the first.
                    if ("" != builder.toString()) {
                        builder.append("\n")
                    }
                    builder.append(s1)
                }
                val tipView = f.requireView().findViewById<TextView>(R.id.tv_tip)
                tipView.text = builder.toString()
            }
            val view = f.requireView().findViewById<TextView>(R.id.tv_diamond_value)
            view.text = TimeUtils.formatCurrency(accountBean.currency)
        }
    }

    override fun onSuccess(obj: JSONObject?) {
        if (obj != null) {
            try {
                val code = JsonUtil.toInt(obj.get("code"))
                obj.getString("msg")
                // Any other code, null data or a thrown exception leaves the views unchanged;
                // exceptions are only printed.
                if (code != null && code.toInt() == 0 && obj.getString("data") != null) {
                    val bean = JsonParser.parseObject(obj.getString("data"), AccountBean::class.java)
                    val target: Fragment = fragment
                    val tips = AccountTipsRunnable(bean, this, obj)
                    if (target.isAdded) {
                        target.requireActivity().runOnUiThread(tips)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
