/*
 * Shows a centered help dialog about getting a registration code, inflated with the app's main
 * theme. The view is built and set in init, the window is styled in onCreate, and the close icon
 * and confirm button are wired in show, once the content exists.
 */
package app.dialog

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import app.login.util.TouchUtil

/**
 * Tells how to get a registration code; its button hands on to the listener (customer service).
 */
class InviteCodeHelpDialog(mContext: Context, private val listener: OnActionListener?) : Dialog(mContext) {

    init {
        val contentView = LayoutInflater.from(context)
            .cloneInContext(SiScript.applyMainTheme(context))
            .inflate(R.layout.dialog_invite_code_help, null)
        // A window feature must be requested before content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(contentView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setGravity(Gravity.CENTER)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun show() {
        super.show()
        findViewById<ImageView>(R.id.img_close).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // The listener runs only when TouchUtil.isFastClick() returns true; the dialog itself
            // is not dismissed here and stays open.
            if (TouchUtil.isFastClick()) {
                listener?.onAction()
            }
        }
    }

    interface OnActionListener {
        fun onAction()
    }
}
