/*
 * Shows a full-screen dialog on a transparent window, inflated with the app's main theme. Its
 * close and get buttons report to an optional callback. The constructor flag decides whether back
 * presses and outside touches dismiss it. Click handlers are attached in show, so they exist only
 * once show has run.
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
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import app.login.util.TouchUtil

class NewUserDialog(mContext: Context, private val callback: NewUserDialogCallback?, private val cancelable: Boolean) :
    Dialog(mContext) {
    private var contentView: View

    init {
        contentView = LayoutInflater.from(context)
            .cloneInContext(SiScript.applyMainTheme(
                context
            ))
            .inflate(R.layout.dialog_new_user_activity, null)
        // This must run before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(contentView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setGravity(Gravity.CENTER)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
    }

    override fun show() {
        super.show()
        findViewById<ImageView>(R.id.img_close).setOnClickListener{
            // A tap reaches the callback only when TouchUtil.isFastClick returns true. The dialog
            // is not dismissed here, so closing it is left to the callback.
            if (TouchUtil.isFastClick()){
                callback?.onClose()
            }
        }
        findViewById<TextView>(R.id.tv_get).setOnClickListener {
            if (TouchUtil.isFastClick()){
                callback?.onConfirm()
            }
        }
    }


    interface NewUserDialogCallback {
        fun onConfirm()
        fun onClose()
    }

}
