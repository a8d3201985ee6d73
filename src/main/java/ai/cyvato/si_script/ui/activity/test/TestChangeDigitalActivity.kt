/*
 * A test screen with one button that opens ChangeDigitalDialogFragment. onResume wires the button
 * once, and onClick creates the dialog on the first tap and shows the same instance on every later
 * tap.
 */
package ai.cyvato.si_script.ui.activity.test

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.digital.bean.DigitalBean
import ai.cyvato.si_script.bean.digital.bean.DigitalSceneBean
import ai.cyvato.si_script.ui.activity.common.BaseActivity

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import app.test.ui.FunctionClickListener
import app.test.ui.TestDigitalListener
import app.dialog.ChangeDigitalDialogFragment

class TestChangeDigitalActivity : BaseActivity(){

    /**
     * Created lazily on the first click and kept, so the same fragment is shown again.
     */
    var mChangeDigitalDialogFragment: ChangeDigitalDialogFragment? = null
    var digitalBean: DigitalBean? = null
    var digitalSceneBean: DigitalSceneBean? = null

    /**
     * Guards onResume so the click listener is set once per created activity.
     */
    private var needsInit = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) //保持屏幕常亮
        setContentView(R.layout.activity_change_digital)

        needsInit = true
    }

    override fun onResume() {
        super.onResume()

        if (needsInit) {

            //显示弹框
            val tvShowDialog = findViewById<TextView>(R.id.tv_show_dialog)
            // Clicks reach onClick through FunctionClickListener.
            tvShowDialog.setOnClickListener(FunctionClickListener(this::onClick))

            needsInit = false
        }
    }

    private fun onClick(view: View) {
        when (view.id) {
            R.id.tv_show_dialog -> {
                if (mChangeDigitalDialogFragment == null){
                    // Built with a TestDigitalListener bound to this activity and null as its
                    // second argument.
                    mChangeDigitalDialogFragment = ChangeDigitalDialogFragment(TestDigitalListener(this), null)
                }
                // Each tap calls show under the tag "changeDigital", even if the fragment was
                // shown before.
                mChangeDigitalDialogFragment?.show(supportFragmentManager, "changeDigital")
            }
            else -> {}
        }
    }

}
