/*
 * Centered dialog that shows a rejection reason given at construction, inflated with the app's
 * main theme. The view is built and the confirm button wired in init; onCreate only styles the
 * window.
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
import android.widget.TextView

/**
 * Shows the whole reason an agent application was turned down; the button closes it.
 */
class ReasonDialog(val mContext: Context, val reason: String?) : Dialog(mContext) {

    init {
        // This is requested before setContentView because a window feature must be set before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val rootView = LayoutInflater.from(mContext).cloneInContext(SiScript.applyMainTheme(mContext))
            .inflate(R.layout.dialog_fail_reason, null)
        rootView.findViewById<TextView>(R.id.tv_content).text = reason
        rootView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener { dismiss() }
        setContentView(rootView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // window can be null, in which case styling is skipped instead of failing.
        window?.let {
            it.setGravity(Gravity.CENTER)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
