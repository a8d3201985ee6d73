/*
 * Shows a bottom-anchored, full-width sheet for picking a digital background, with two pages in a
 * ViewPager2 that are chosen by a radio group rather than by swiping. The content view is built at
 * construction. The window and pager adapter are set up in onCreate, and the click and radio
 * listeners are wired in show(), so the view lookups there depend on super.show() having created
 * the dialog first. The pager adapter receives this dialog along with the host fragment's child
 * fragment manager and lifecycle.
 */
package ai.cyvato.si_script.ui.dialog

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.dialog.DigitalBgFragment
import app.dialog.DigitalBgPagerAdapter
import app.login.util.TouchUtil

class ChangeDigitalBgDialog(
    val mFragment: Fragment,
    val listener: DigitalBgFragment.CoverSelectedListener?
) : Dialog(mFragment.requireContext()) {
    var bgRatio: String = "9:16"

    /**
     * Inflated with a null parent through an inflater cloned into the context that
     * SiScript.applyMainTheme returns, so the layout takes that context's theme rather than the
     * dialog's plain context.
     */
    val dialogView: View =
        LayoutInflater.from(context).cloneInContext(SiScript.applyMainTheme(context))
            .inflate(R.layout.dialog_change_digital_bg, null)

    init {
        setContentView(dialogView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window: Window? = window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            // A transparent window background lets the inflated layout draw its own backdrop in
            // place of the default dialog frame.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            this.setCancelable(true)
            this.setCanceledOnTouchOutside(true)
        }
        findViewById<ViewPager2>(R.id.vp_bg).apply {
            // Swiping is disabled, so the page changes only through the rg_from radio buttons
            // wired in show().
            isUserInputEnabled = false
            adapter = DigitalBgPagerAdapter(this@ChangeDigitalBgDialog, mFragment.childFragmentManager, mFragment.lifecycle)
        }
    }

    override fun show() {
        super.show()
        findViewById<LinearLayout>(R.id.layout_change_bg).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layout_hide_change_green_bg).setOnClickListener(::onClick)

        findViewById<ImageView>(R.id.img_change_bg_tip).setOnClickListener(::onClick)

        findViewById<ConstraintLayout>(R.id.layout_change_bg_tip).setOnClickListener(::onClick)

        // The store button selects page 0 and hides the tip icon, and the mine button selects page
        // 1 and shows it, so the tip can be opened only from page 1; any other id changes nothing.
        findViewById<RadioGroup>(R.id.rg_from).setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb_from_store) {
                findViewById<ViewPager2>(R.id.vp_bg).setCurrentItem(0)
                findViewById<ImageView>(R.id.img_change_bg_tip).visibility = View.GONE
            } else if (checkedId == R.id.rb_from_mine) {
                findViewById<ViewPager2>(R.id.vp_bg).setCurrentItem(1)
                findViewById<ImageView>(R.id.img_change_bg_tip).visibility = View.VISIBLE
            }
        }


    }

    private fun onClick(view: View) {
        // Clicks are handled only when TouchUtil.isFastClick() returns true, and otherwise the tap
        // is ignored. The tip icon opens the tip overlay, and tapping the overlay itself closes it
        // again.
        if (TouchUtil.isFastClick()) {
            when (view.id) {
                R.id.layout_hide_change_green_bg -> {
                    dismiss()
                }
                R.id.img_change_bg_tip -> {
                    findViewById<ConstraintLayout>(R.id.layout_change_bg_tip).visibility =
                        View.VISIBLE
                }
                R.id.layout_change_bg_tip -> {
                    findViewById<ConstraintLayout>(R.id.layout_change_bg_tip).visibility = View.GONE
                }
            }

        }
    }

}
