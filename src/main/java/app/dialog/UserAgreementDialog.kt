/*
 * Centered dialog asking the user to accept the user agreement and the privacy policy, inflated
 * with the app's main theme. On each show its text is built from a format string with both names
 * inserted, and a clickable span over each name calls the listener's onRetry with 0 or 1. Back and
 * outside taps are turned off in onCreate, so the agree and disagree buttons are the ways out the
 * dialog itself offers.
 */
package app.dialog

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import app.login.util.TouchUtil

/**
 * Asks, on first start, to accept the user agreement and the privacy policy. The two names in the
 * text open the pages through the listener; the dialog can only be left by agreeing or declining.
 */
class UserAgreementDialog(mContext: Context, private val listener: Listener?) : Dialog(mContext) {

    init {
        val contentView = LayoutInflater.from(context)
            .cloneInContext(SiScript.applyMainTheme(context))
            .inflate(R.layout.dialog_user_agreement, null)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(contentView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setGravity(Gravity.CENTER)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        super.show()
        val agreement = context.getString(R.string.tv_user_agreement)
        val policy = context.getString(R.string.tv_privacy_policy)
        // The format string must contain both names, because the spans below locate them in the
        // result.
        val text = context.getString(R.string.tv_user_agreement_content, agreement, policy)
        val builder = SpannableStringBuilder(text)
        // 0 opens the user agreement, 1 the privacy policy
        builder.setSpan(PageSpan(0), text.indexOf(agreement), text.indexOf(agreement) + agreement.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // indexOf finds the first match: if the policy name starts at index 20 and is 4 chars
        // long, the span covers 20 to 24; a name missing from the text gives -1, and setSpan
        // throws.
        builder.setSpan(PageSpan(1), text.indexOf(policy), text.indexOf(policy) + policy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_content).apply {
            setText(builder)
            // LinkMovementMethod is what delivers taps to the ClickableSpans; without it they are
            // ignored.
            movementMethod = LinkMovementMethod.getInstance()
        }
        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            // The click is handled only when TouchUtil.isFastClick() returns true, and the dialog
            // closes before the listener hears of it.
            if (TouchUtil.isFastClick()) {
                dismiss()
                listener?.onAgreed()
            }
        }
        findViewById<TextView>(R.id.tv_disagree).setOnClickListener {
            if (TouchUtil.isFastClick()) {
                dismiss()
                listener?.cancel()
            }
        }
    }

    /**
     * Declared inner so it can reach the dialog's listener; tapping a name leaves the dialog open.
     */
    private inner class PageSpan(private val type: Int) : ClickableSpan() {
        override fun onClick(widget: View) {
            listener?.onRetry(type)
        }
    }

    interface Listener {
        fun onAgreed()

        /**
         * Opens page type: 0 user agreement, 1 privacy policy. The dialog stays open.
         */
        fun onRetry(type: Int)

        fun cancel()
    }
}
