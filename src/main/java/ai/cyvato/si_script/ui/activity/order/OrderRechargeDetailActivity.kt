/*
 * Shows the details of one purchase or exchange-code order that arrives in the launching intent.
 * onCreate only sets the layout and the status bar. Under the pendingInit guard, onResume wires
 * the listeners, reads the OrderBean and hands off to initView. initView picks which rows are
 * visible from mIsExchangeCode and OrderBean.isCompoundOrder. For compound non-exchange orders it
 * adds one chip per child plus a tappable chip that opens the child dialog through showDetail, and
 * onClick copies the order number to the clipboard.
 */
package ai.cyvato.si_script.ui.activity.order

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.order.ExchangeOrderStatusEnum
import ai.cyvato.si_script.bean.order.OrderBean
import ai.cyvato.si_script.bean.order.OrderStatusEnum
import ai.cyvato.si_script.ui.activity.common.BaseActivity
import ai.cyvato.si_script.ui.view.LabelTextView

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ai.cyvato.si_script.ui.view.GeneralTitleLayout

import app.core.base.ui.dialog.ChildDetailDialog
import app.login.util.TimeUtils
import app.login.util.TouchUtil
import app.media.MediaUtil

/**
 * @Desc 购买充值详情
 */

class OrderRechargeDetailActivity: BaseActivity() {
    /**
     * Stays null when the extra is missing or is not an OrderBean, and then the views keep their
     * layout defaults.
     */
    var orderBean: OrderBean? = null
    /**
     * Built on the first showDetail call and reused after that.
     */
    var childDialog: ChildDetailDialog? = null

    // The views are filled only on the first resume after creation
    var pendingInit = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_order_recharge_detail)

        setStatueBarMode(false)

        // Resetting the flag here means a newly created instance fills its views on its first
        // resume.
        pendingInit = true
    }

    override fun onResume() {
        super.onResume()
        // Later resumes stop here, so the chips are not appended again to
        // layout_pkg_name_compound, since each addView would add duplicates.
        if (!pendingInit) return

        findViewById<GeneralTitleLayout>(R.id.layout_title).setClickListener(::finish)
        findViewById<TextView>(R.id.tv_copy_order_num).setOnClickListener(::onClick)


        // The type check covers an absent extra or one of another type, so the cast on the next
        // line cannot throw.
        if(intent.getSerializableExtra("INTENT_ORDER_BEAN") is OrderBean){
            orderBean = intent.getSerializableExtra("INTENT_ORDER_BEAN") as OrderBean
        }

        if(orderBean != null){

            // Exchange-code orders get a different title. Other orders keep the layout's title.
            if(orderBean?.mIsExchangeCode == true){
                findViewById<GeneralTitleLayout>(R.id.layout_title).setTextStr(getString(R.string.tv_consume_exchange_record_detail))
            }
            initView()
        }

        // Cleared even when orderBean is null, so a later resume never tries to fill the views
        // again.
        pendingInit = false
    }

    private fun initView() {
        val order = orderBean?:return

        findViewById<TextView>(R.id.tv_category_value).text = getString(R.string.tv_buy)
        findViewById<TextView>(R.id.tv_name_value).text = if(order.mIsExchangeCode) order.commodityName else order.orderName
        // The package-name row shows only for a plain purchase, where it displays setMealName. It
        // is hidden for both exchange codes and compound orders.
        findViewById<TextView>(R.id.tv_pkg_name).visibility =  if (order.mIsExchangeCode || OrderBean.isCompoundOrder(order)) {
            View.GONE
        } else {
            View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_pkg_name_value).visibility =  if (order.mIsExchangeCode || OrderBean.isCompoundOrder(order)) {
            View.GONE
        } else {
            View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_pkg_name_value).text = order.setMealName

        findViewById<TextView>(R.id.tv_pay_amount).visibility = if(order.mIsExchangeCode) View.GONE else View.VISIBLE
        // Compound orders label the amount as a total. Other orders use the pay-amount label.
        findViewById<TextView>(R.id.tv_pay_amount).text = if (OrderBean.isCompoundOrder(order)) getString(R.string.tv_order_total) else getString(R.string.tv_order_detail_pay_amount)
        findViewById<TextView>(R.id.tv_pay_amount_value).visibility = if(order.mIsExchangeCode) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_pay_amount_value).text = TimeUtils.formatAmount(order.payAmount.toString())

        // Exchange codes and purchases read the same payStatus through different enums.
        findViewById<TextView>(R.id.tv_order_status_value).setText(if(order.mIsExchangeCode) ExchangeOrderStatusEnum.getDetail(order.payStatus) else OrderStatusEnum.getDetail(order.payStatus))
        // GONE removes the compound block's space from the layout when it is
        // hidden.
        findViewById<View>(R.id.layout_compound).visibility = if (!order.mIsExchangeCode && OrderBean.isCompoundOrder(order)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // This is the same condition that made layout_compound visible, so chips are only built
        // when their container is shown.
        if (!order.mIsExchangeCode && OrderBean.isCompoundOrder(order)) {

            for (child in order.childs) {
                // Null entries in childs are skipped and get no chip.
                if (child == null) continue
                val labelTextView = LabelTextView(mContext)
                labelTextView.setTextColor(resources.getColor(R.color.color_80000000))
                labelTextView.setPadding(
                    resources.getDimensionPixelSize(R.dimen.dp4),
                    resources.getDimensionPixelSize(R.dimen.dp2),
                    resources.getDimensionPixelSize(R.dimen.dp4),
                    resources.getDimensionPixelSize(R.dimen.dp2)
                )

                labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MediaUtil.dpToPxFloat(mContext, 12f))
                labelTextView.background =
                    resources.getDrawable(R.drawable.shape_corners_2_solid_0a000000)
                // The chip reads as commodityName, a hyphen, the formatted commodityProp, then
                // propUnit with no space before it.
                labelTextView.text = "${child.commodityName}-${TimeUtils.formatProp(child.commodityProp)}${child.propUnit}"
                findViewById<ViewGroup>(R.id.layout_pkg_name_compound).addView(labelTextView)
            }
            // This trailing chip is single-line and ellipsized at the end. Tapping it opens the
            // child detail dialog.
            val view = LabelTextView(mContext)
            view.setTextColor(resources.getColor(R.color.main_txt))
            view.setSingleLine(true)
            view.maxLines = 1
            view.setLines(1)
            view.ellipsize = TextUtils.TruncateAt.END
            view.setPadding(
                resources.getDimensionPixelSize(R.dimen.dp4),
                resources.getDimensionPixelSize(R.dimen.dp2),
                resources.getDimensionPixelSize(R.dimen.dp4),
                resources.getDimensionPixelSize(R.dimen.dp2)
            )

            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, MediaUtil.dpToPxFloat(mContext, 12f))
            view.setBackgroundColor(resources.getColor(R.color.color_f2f2f2))
            view.text = mContext.getString(R.string.tv_time_consume_detail)
            view.setOnClickListener { showDetail() }
            findViewById<ViewGroup>(R.id.layout_pkg_name_compound).addView(view)


        }
        findViewById<TextView>(R.id.tv_order_num_value).text = order.orderNum
        val payTypeName = order.payTypeName
        // Only a null payTypeName falls back to the "other" string. An empty name is shown as it
        // is.
        findViewById<TextView>(R.id.tv_pay_type_value).text = if (payTypeName == null) mContext.getString(R.string.other) else payTypeName
        findViewById<TextView>(R.id.tv_from_value).text = order.orderSource
        findViewById<TextView>(R.id.tv_pay_person_value).text = order.mobile
        findViewById<TextView>(R.id.tv_create_time_value).text = order.orderTime
        // When TimeUtils.isEmptyText reports payTime as empty, the "none" string is shown instead.
        findViewById<TextView>(R.id.tv_pay_time_value).text =
            if (TimeUtils.isEmptyText(order.payTime)) mContext.getString(R.string.none) else order.payTime
        // outTradeNo gets the same "none" fallback as payTime.
        findViewById<TextView>(R.id.tv_num_value).text =
            if (TimeUtils.isEmptyText(order.outTradeNo)) mContext.getString(R.string.none) else order.outTradeNo
    }

    fun showDetail() {
        // The dialog captures orderBean's childs at the first call. Later calls reuse that same
        // instance.
        if (childDialog == null) {
            childDialog = ChildDetailDialog(mContext, orderBean?.childs)
        }
        val dialog = childDialog
        // The isShowing check keeps a second tap from calling show on a dialog that is already
        // open.
        if (dialog != null && !dialog.isShowing) {
            dialog.show()
        }
    }

    private fun onClick(view :View){
        // The click is handled only when TouchUtil.isFastClick() returns true. Otherwise it is
        // dropped.
        if(!TouchUtil.isFastClick()) return
        when(view.id){
            R.id.tv_copy_order_num->{
                orderBean?.let {
                    // A null orderNum returns from onClick with no clipboard write and no toast.
                    val orderNum = it.orderNum?: return
                    val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = ClipData.newPlainText("Label", orderNum)
                    cm.setPrimaryClip(clipData)
                    MediaUtil.showToast(getString(R.string.tv_copy_order_num_success))
                }
            }
        }
    }



}
