/*
 * A dialog anchored to the bottom of the screen lets the user pick one of two share channels for
 * the video named by shareId, or open a notice page in WebActivity. The content view is set in
 * init, while window styling and click wiring happen in onCreate. Every clickable view goes
 * through onClick, which dispatches by view id. Both share branches require the consent checkbox
 * to be checked, then report the choice through ShareListener. The dialog does not dismiss itself
 * after a share, so only img_close closes it.
 */
package ai.cyvato.si_script.ui.dialog

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.share.ShareEnum
import ai.cyvato.si_script.ui.activity.common.WebActivity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.login.util.TouchUtil
import app.media.MediaUtil

class QuickShareVideoDialog(val mContext: Context, val shareListener: ShareListener?) : Dialog(mContext) {

    /**
     * Views are created by an inflater cloned onto the context returned by SiScript.wrapContext.
     * Inflating with a null parent drops the root's layout params, which is why onCreate sizes the
     * window explicitly.
     */
    val rootView: View = LayoutInflater.from(getContext()).cloneInContext(SiScript.wrapContext(getContext())).inflate(R.layout.dialog_quick_share_video, null)
    /**
     * This value is passed unchanged to ShareListener.onShare and stays null unless the caller
     * assigns it.
     */
    var shareId: String? = null

    init {
        setContentView(rootView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = this.window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The back key and outside taps do not close the dialog. These two calls sit inside
            // the window check, so they are skipped when there is no window.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        // A new clickable view needs both a listener here and a matching branch in onClick.
        findViewById<ImageView>(R.id.img_close).setOnClickListener(this::onClick)
        findViewById<LinearLayout>(R.id.layout_dy).setOnClickListener(this::onClick)
        findViewById<LinearLayout>(R.id.layout_ks).setOnClickListener(this::onClick)
        findViewById<TextView>(R.id.tv_contact).setOnClickListener(this::onClick)
    }

    override fun show() {
        super.show()
    }

    fun onClick(view: View) {
        // A tap is handled only when TouchUtil.isFastClick() returns true; otherwise it is
        // ignored.
        if (TouchUtil.isFastClick()) {
            when (view.id) {
                R.id.img_close -> {
                    this@QuickShareVideoDialog.dismiss()
                }

                R.id.layout_dy -> {
                    // The checkbox is looked up on each click, so its current state is read. If it
                    // is unchecked, a toast is shown and the listener is skipped.
                    val cb: CheckBox = findViewById(R.id.cb)
                    if (!cb.isChecked) {
                        MediaUtil.showToast(mContext.getString(R.string.tv_quick_share_video_contact_not_checked))
                        return
                    }
                    // If there is no listener, a tap with the box checked does nothing.
                    shareListener?.onShare(shareId, ShareEnum.DOUYIN)
                }

                R.id.layout_ks -> {
                    val cb: CheckBox = findViewById(R.id.cb)
                    if (!cb.isChecked) {
                        MediaUtil.showToast(mContext.getString(R.string.tv_quick_share_video_contact_not_checked))
                        return
                    }
                    shareListener?.onShare(shareId, ShareEnum.KUAISHOU)
                }

                R.id.tv_contact -> {
                    // The extras are a title, an address, a flag to show the title bar and the
                    // title-bar color. The dialog stays open underneath the opened page.
                    val intent = Intent(mContext, WebActivity::class.java)
                    intent.putExtra("title", mContext.getString(R.string.tv_quick_share_video_contact_title))
                    intent.putExtra("url", "https://service.example/h5/#/videopublishnotice")
                    intent.putExtra("showTitleBar", true)
                    intent.putExtra("mainColor", mContext.resources.getColor(R.color.color_title_bar_bg))
                    mContext.startActivity(intent)
                }
            }
        }
    }

    /**
     * The callback receives the chosen channel, and shareId is forwarded as it is, possibly null.
     */
    interface ShareListener {

        fun onShare(shareId: String?, channel: ShareEnum)

    }

}
