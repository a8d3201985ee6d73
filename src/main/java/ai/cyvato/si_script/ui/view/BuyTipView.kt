/*
 * A tip view for purchase prompts. Each constructor inflates a title layout as the only child,
 * hides the view, and wires a click handler on cl_parent. It also inflates a separate tip layout
 * and caches that layout's inner views in fields, but does not attach the layout here. Clicking
 * cl_parent starts a fetch of the PurchaseInstructions config through a BuyTipBinder bound to this
 * view. Clicking the tip's outer layout hides the tip, and setTipType swaps cl_parent's background
 * by type.
 */
package ai.cyvato.si_script.ui.view

import ai.cyvato.si_script.R

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.callback.CommonConfigManager
import app.login.util.TouchUtil
import app.script.view.BuyTipBinder

class BuyTipView : ConstraintLayout {
    var titleView: View? = null
    var titleIcon: View? = null
    var tipView: View? = null
    var tipOutLayout: View? = null
    var tipLayout: View? = null
    var tipContent: TextView? = null
    var anchorView: View? = null
    var tipType: TipType? = null
        private set

    fun setTipType(tipType: TipType) {
        this.tipType = tipType
        val parentLayout = findViewById<ConstraintLayout>(R.id.cl_parent)
        // Only TIP_TEMPLATE gets the rounded drawable; TIP_CARD, TIP_DIGITAL and null all get the
        // transparent one.
        parentLayout.background = resources.getDrawable(when(this.tipType) {
            BuyTipView.TipType.TIP_TEMPLATE -> {
                R.drawable.bg_radius_a62b304a_20
            }

            else -> {
                R.drawable.shape_transparent
            }
        })
    }

    /**
     * tip类型
     */
    enum class TipType {
        TIP_CARD,

        // 模板
        TIP_TEMPLATE,

        TIP_DIGITAL
    }

    /**
     * Unlike the two XML constructors, this one also records b as anchorView; otherwise all three
     * run the same steps.
     */
    constructor(mContext: Context, b: View) : super(mContext) {
        //添加标题
        titleView = LayoutInflater.from(context).inflate(R.layout.view_buy_tip_title, null)
        titleIcon = titleView?.findViewById(R.id.iv_tip)
        addView(titleView)

        visibility = View.GONE

        //添加tip
        val mParent = findViewById<ConstraintLayout>(R.id.cl_parent)
        mParent.setOnClickListener(::onClick)
        tipView = LayoutInflater.from(context).inflate(R.layout.view_buy_tip, null)
        tipOutLayout = tipView?.findViewById(R.id.layout_tip_out)
        tipLayout = tipView?.findViewById(R.id.layout_tip)
        tipContent = tipView?.findViewById(R.id.tv_tip_content)
        tipOutLayout?.setOnClickListener(::onClick)
        anchorView = b
    }

    constructor(mContext: Context, attrs: AttributeSet) : super(mContext, attrs) {
        //添加标题
        titleView = LayoutInflater.from(context).inflate(R.layout.view_buy_tip_title, null)
        titleIcon = titleView?.findViewById(R.id.iv_tip)
        addView(titleView)

        visibility = View.GONE

        //添加tip
        val mParent = findViewById<ConstraintLayout>(R.id.cl_parent)
        mParent.setOnClickListener(::onClick)
        tipView = LayoutInflater.from(context).inflate(R.layout.view_buy_tip, null)
        tipOutLayout = tipView?.findViewById(R.id.layout_tip_out)
        tipLayout = tipView?.findViewById(R.id.layout_tip)
        tipContent = tipView?.findViewById(R.id.tv_tip_content)
        tipOutLayout?.setOnClickListener(::onClick)
    }

    constructor(mContext: Context, attrs: AttributeSet, i: Int) : super(mContext, attrs, i) {
        //添加标题
        titleView = LayoutInflater.from(context).inflate(R.layout.view_buy_tip_title, null)
        titleIcon = titleView?.findViewById(R.id.iv_tip)
        addView(titleView)

        visibility = View.GONE

        //添加tip
        val mParent = findViewById<ConstraintLayout>(R.id.cl_parent)
        mParent.setOnClickListener(::onClick)
        tipView = LayoutInflater.from(context).inflate(R.layout.view_buy_tip, null)
        tipOutLayout = tipView?.findViewById(R.id.layout_tip_out)
        tipLayout = tipView?.findViewById(R.id.layout_tip)
        tipContent = tipView?.findViewById(R.id.tv_tip_content)
        tipOutLayout?.setOnClickListener(::onClick)
    }

    /**
     * Acts only when TouchUtil.isFastClick() returns true; clicks on any other id fall through
     * with no effect.
     */
    private fun onClick(view: View) {
        if (TouchUtil.isFastClick()) {
            when (view.id) {
                R.id.cl_parent -> {
                    // A new binder is made on each click, so repeated clicks each start their own
                    // fetch.
                    val binder = BuyTipBinder(this)
                    CommonConfigManager.getInstance().fetchConfigByNamespace(binder, "PurchaseInstructions")
                }
                R.id.layout_tip_out -> {
                    //点击外侧消失
                    tipView?.visibility = View.GONE
                }
            }
        }
    }
}
