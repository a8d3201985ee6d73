/*
 * Shows the wallet as a ViewPager2 filled by WalletPagerAdapter, next to a radio group. Page
 * changes and radio checks go to listener objects that receive this activity. Setup runs once, in
 * the first onResume, and can open on the exchange page when the launch intent asks for it.
 */
package ai.cyvato.si_script.ui.activity.main

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.viewpager2.widget.ViewPager2
import ai.cyvato.si_script.ui.view.GeneralTitleLayout
import app.main.listener.WalletCheckedListener
import app.main.listener.WalletPageChangeListener
import app.main.listener.WalletPagerAdapter

/**
 * 我的钱包
 */
class WalletActivity : BaseActivity() {

    /**
     * Lets onResume set up the views only once per instance.
     */
    private var needsInit = true
    private val layout_title by lazy { findViewById<GeneralTitleLayout>(R.id.layout_title) }
    private val vp_my_wallet by lazy { findViewById<ViewPager2>(R.id.vp_my_wallet) }
    private val radio_group by lazy { findViewById<RadioGroup>(R.id.radio_group) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
        needsInit = true
    }

    override fun onResume() {
        super.onResume()
        if (needsInit) {
            layout_title.setClickListener(::finish)

            vp_my_wallet.adapter = WalletPagerAdapter(
                this@WalletActivity,
                supportFragmentManager,
                lifecycle
            )

            vp_my_wallet.registerOnPageChangeCallback(WalletPageChangeListener(this))

            radio_group.setOnCheckedChangeListener(WalletCheckedListener(this))

            // 按需切换到兑换页
            if (null != intent && intent.hasExtra("INTENT_JUMP_TO_WALLET")) {
                // Only the value 1 switches pages. Any other value, including -1 when the extra is
                // not an int, leaves the current page.
                val value = intent.getIntExtra("INTENT_JUMP_TO_WALLET", -1)
                if (value == 1) {
                    vp_my_wallet.setCurrentItem(1, false)
                    val rbExchange =
                        findViewById<RadioButton>(R.id.rb_exchange)
                    // Checking this button also notifies the radio group's checked-change listener
                    // registered above.
                    rbExchange.isChecked = true
                }
                // Removing the extra stops a later read of the same intent from jumping again.
                intent.removeExtra("INTENT_JUMP_TO_WALLET")
            }
            needsInit = false
        }
    }
}
