/*
 * Centered expiry warning using the dialog_center style, whose texts come from public fields the
 * caller sets before each show. The layout and click handlers are set once in onCreate, while the
 * texts and an unchecked checkbox are applied on every show. Both buttons go through onClick,
 * which passes the content text, extras and checkbox state to the listener.
 */
package app.dialog

import ai.cyvato.si_script.R
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

/**
 * 数字人即将到期的提示。Both buttons report whether "don't remind me today" is checked.
 */
class OverdueDialog(context: Context, private val listener: OverdueDialogListener?) : Dialog(context, R.style.dialog_center) {

    interface OverdueDialogListener {
        fun onConfirm(content: String, args: Array<Any?>?, dismissDialog: Boolean)
        fun onCancel(content: String, args: Array<Any?>?, dismissDialog: Boolean)
    }

    @JvmField
    var title: String? = null
    @JvmField
    var content: CharSequence? = null
    @JvmField
    var cancelText: String? = null
    @JvmField
    var confirmText: String? = null
    @JvmField
    var extras: Array<Any?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is set here, so the views that show() looks up exist once super.show() has run
        // onCreate.
        setContentView(R.layout.dialog_digital_overdue)
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(::onClick)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(::onClick)
    }

    override fun show() {
        super.show()
        // Texts are set on every show, since callers change them between shows.
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<TextView>(R.id.tv_cancel).text = cancelText
        findViewById<TextView>(R.id.tv_confirm).text = confirmText
        findViewById<CheckBox>(R.id.cb_tips).isChecked = false
    }

    /**
     * Neither button dismisses the dialog; the listener gets the checkbox state and decides what
     * happens next.
     */
    private fun onClick(v: View) {
        val noTipToday = findViewById<CheckBox>(R.id.cb_tips).isChecked
        // A null content is passed on as an empty string.
        val text = content?.toString() ?: ""
        when (v.id) {
            R.id.tv_confirm -> listener?.onConfirm(text, extras, noTipToday)
            R.id.tv_cancel -> listener?.onCancel(text, extras, noTipToday)
        }
    }
}
