/*
 * Hosts a two-page recharge screen in a ViewPager2: page 0 is RechargeDiamondFragment and page 1
 * is RechargeTimeFragment, and a title RadioGroup is the only way to switch between them. The
 * views are wired in the first onResume after onCreate, guarded by hasAdd, and an intent extra can
 * pick the starting page. Payment results arrive through onNewIntent, which finds the live diamond
 * fragment and either refreshes it or posts a cancel-order request.
 */
package ai.cyvato.si_script.ui.activity.account

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.fragment.account.RechargeDiamondFragment
import ai.cyvato.si_script.ui.view.GeneralTitleLayout
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.callback.HttpClient
import app.digital.purchase.RechargeCancelCallback
import app.digital.purchase.RechargeTimeFragment
import app.push.AnalysisUtils
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject

class RechargeActivity : BaseActivity() {

    /**
     * Set by onRestoreInstanceState and cleared in onResume after the adapter is assigned again.
     */
    var isRestore = false
    /**
     * Set to true in onCreate and false at the end of onResume, so the wiring in onResume runs
     * once per activity instance.
     */
    var hasAdd = true

    fun setupViewPager() {

        findViewById<ViewPager2>(R.id.vp).adapter =
                object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
                    override fun getItemCount(): Int {
                        return 2
                    }

                    override fun createFragment(position: Int): Fragment {
                        return if (position == 0) {
                            RechargeDiamondFragment().apply {
                                arguments = Bundle().apply {
                                    // Passes the activity intent's flag to the fragment,
                                    // defaulting to false when the extra is absent.
                                    putBoolean("INTENT_KEY_RECHARGE_FROM_DIGITAL_CUSTOM",
                                            this@RechargeActivity.intent.getBooleanExtra("INTENT_KEY_RECHARGE_FROM_DIGITAL_CUSTOM", false))
                                }
                            }
                        } else {
                            RechargeTimeFragment()
                        }
                    }
                }
    }

    /**
     * Checking rb_diamond fires the RadioGroup listener, which sets page 0. Setting currentItem
     * afterwards makes the requested position win.
     */
    fun jump(position: Int) {
        findViewById<RadioButton>(R.id.rb_diamond).isChecked = true
        findViewById<ViewPager2>(R.id.vp).currentItem = position
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)
        hasAdd = true
    }

    /**
     * Here `intent` is the new intent passed in, not the activity's own intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        var fragment: Fragment? = null
        for (f in supportFragmentManager.fragments) {
            // The exact class names must match, so a subclass instance would not be picked. With
            // no match, fragment stays null and only the tab switch below happens.
            if (f.javaClass.name == RechargeDiamondFragment::class.java.name) {
                fragment = f
                break
            }
        }

        findViewById<RadioButton>(R.id.rb_diamond).isChecked = true
        findViewById<ViewPager2>(R.id.vp).currentItem = 0
        if (fragment is RechargeDiamondFragment) {
            intent?.run {
                val rechargeFragment = fragment
                // A missing extra yields -100, which falls to the empty else branch.
                when (getIntExtra("INTENT_WX_PAY_RESULT", -100)) {
                    0 -> {
                        AnalysisUtils.onEvent(rechargeFragment.activity, "click_recharge_success")
                        MediaUtil.showToast(rechargeFragment.getString(R.string.tv_recharge_success))
                        rechargeFragment.apply {
                            loadAccount()
                            // Clearing the selection and setting selectedId to -1 makes the list
                            // redraw with no item picked, and the button background is refreshed
                            // to match.
                            selectedRecharge = null
                            rechargeAdapter?.apply {
                                selectedId = -1
                                notifyDataSetChanged()
                            }
                            updateButtonBackground()
                        }
                    }

                    -2, -1 -> {
                        //取消了就调用取消订单接口
                        val json = JSONObject()
                        // The fragment's cachedKey is sent as the order number for the cancel
                        // request.
                        json["orderNum"] = rechargeFragment.cachedKey
                        HttpClient.getInstance().postJson("https://service.example/prompter-manager/pay/cancelOrder", json.toJSONString(),
                                RechargeCancelCallback(rechargeFragment), -1)
                    }

                    else -> {}
                }
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        isRestore = true
    }

    override fun onResume() {
        super.onResume()
        if (hasAdd) {
            // Tapping the title's click target finishes the activity.
            findViewById<GeneralTitleLayout>(R.id.layout_title).setClickListener(::finish)

            // Set on the first resume, so the caller receives RESULT_OK whenever this screen
            // closes, whatever the payment outcome.
            setResult(Activity.RESULT_OK)

            //切换充值方式
            findViewById<RadioGroup>(R.id.rb_title).setOnCheckedChangeListener { _, checkedId ->
                findViewById<ViewPager2>(R.id.vp).currentItem = if (checkedId == R.id.rb_time) 1 else 0
            }

            //禁止左右滑动
            findViewById<ViewPager2>(R.id.vp).isUserInputEnabled = false
            setupViewPager()

            if (isRestore) {
                setupViewPager()
                isRestore = false
            }

            intent?.run {
                if (hasExtra("INTENT_KEY_NEED_JUMP_TO_RECHARGE")) {
                    // Only the value 2 selects the time page. Any other value, or -1 when the
                    // extra is missing, leaves page 0.
                    if (getIntExtra("INTENT_KEY_NEED_JUMP_TO_RECHARGE", -1) == 2) {
                        //跳转时长充值
                        findViewById<ViewPager2>(R.id.vp).currentItem = 1
                        findViewById<RadioButton>(R.id.rb_time).isChecked = true
                    }
                    // The extra is removed after reading, so a later pass through this block does
                    // not switch pages again.
                    removeExtra("INTENT_KEY_NEED_JUMP_TO_RECHARGE")
                }
            }
            hasAdd = false
        }
    }
}
