/*
 * Shows a purchase tip once the base config has loaded, with text that matches the tip view's
 * type. onConfigLoaded reads the text from the extra JSON of the purchase instructions. It then
 * posts TipLayoutUpdater to the title icon, so the updater runs after layout. The updater sets the
 * text, adds the tip view to a ConstraintLayout anchor once, places it below the title using
 * window coordinates, and then makes it visible.
 */
package app.script.view

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.main.BaseConfigBean
import ai.cyvato.si_script.ui.view.BuyTipView
import ai.cyvato.si_script.ui.view.BuyTipView.TipType
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.callback.CommonConfigManager
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject

class BuyTipBinder(val tipView: BuyTipView) : CommonConfigManager.BaseConfigCallback {

    override fun onConfigLoaded(bean: BaseConfigBean) {
        // If the purchase instructions, their extra JSON or the tip type is missing, the method
        // returns silently and the tip is left unchanged.
        val purchase = bean.PurchaseInstructions ?: return
        val extraInfo = purchase.extValueJson ?: return
        val tipType = tipView.tipType ?: return
        // Each tip type reads its own JSON key. Any other type, or a missing key, gives an empty
        // string.
        val text = when (tipType) {
            TipType.TIP_CARD -> extraInfo.getString("videoCard")
            TipType.TIP_TEMPLATE -> extraInfo.getString("videoTemplate")
            TipType.TIP_DIGITAL -> extraInfo.getString("videoDigital")
            else -> ""
        } ?: ""
        // 需要在布局渲染完成后，设置文字
        tipView.titleIcon?.post(TipLayoutUpdater(text, extraInfo, this))
    }

    /**
     * 布局渲染完成后，才能拿布局的View的坐标，需要处理tip布局的位置、以及文字变化。
     */
    class TipLayoutUpdater(
        private val text: String?,
        extraInfo: JSONObject,
        private val binder: BuyTipBinder,
    ) : Runnable {

        override fun run() {
            binder.tipView.tipContent?.text = text
            val anchorView = binder.tipView.anchorView
            // 需要锚点是在ConstraintLayout布局中，才需要添加约束布局
            if (anchorView is ConstraintLayout) {
                val anchorConstraintLayout = anchorView
                // 将tipView 添加到锚点布局中，已添加过则不再处理
                val tipView = binder.tipView.tipView
                val tipInfoLayout = binder.tipView.tipLayout
                // An index of -1 means the view is not yet a child. Repeated runs therefore
                // neither add it twice nor reset the margins.
                if (tipView != null && anchorConstraintLayout.indexOfChild(tipView) == -1) {
                    anchorConstraintLayout.addView(tipView)
                    // 获取tip布局，然后调整位置，需要在onLayout之后才能处理。
                    val location = IntArray(2)
                    var titleLayout = anchorConstraintLayout.findViewById<View>(R.id.layout_title)
                    if (titleLayout != null) {
                        // Window coordinates are only valid after layout. If the title is missing,
                        // location stays at 0,0.
                        titleLayout.getLocationInWindow(location)
                    }
                    val layoutParams = tipInfoLayout?.layoutParams
                    if (layoutParams is ConstraintLayout.LayoutParams) {
                        layoutParams.marginEnd = MediaUtil.dpToPxFloat(tipView.context, 7f).toInt()
                        // The top margin is the title's window y plus its height plus 2dp. For
                        // example, y 200 and height 60 give 260 plus 2dp in pixels.
                        layoutParams.topMargin =
                            location[1] + titleLayout?.height!! + MediaUtil.dpToPxFloat(tipView.context, 2f).toInt()
                    }
                }
            }
            // The view is made visible even when the anchor is not a ConstraintLayout or the view
            // was already added.
            binder.tipView.tipView?.visibility = View.VISIBLE
        }
    }
}
