/*
 * Purchase confirmation dialog that shows the price of a template or digital card, taking the
 * price from the first element of args. args must be set before show(), because show() reads them
 * to fill storeBean or cardInfo, formats the message for the order type, and colours parts of it.
 * The close button only dismisses. The left and right buttons dismiss and then call onCancel or
 * onConfirm. The exchange button swaps this dialog for an ExchangeCardTimeDialog that gets the
 * same order type and args.
 */
package ai.cyvato.si_script.ui.dialog

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.card.CardInfoBean
import ai.cyvato.si_script.bean.card.store.PriteRixStoreBean
import ai.cyvato.si_script.bean.order.OrderTypeEnum
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.login.util.TimeUtils
import app.dialog.BuyCardTimeDialogListener
import app.dialog.LoadingDialog
import app.login.util.TouchUtil

class BuyCardTimeDialog(private val mContext: Context, private val orderType: Int, val listener: ActionListener?) : Dialog(mContext) {

    /**
     * Callbacks to the owner of the dialog. In this dialog, onCancel and onConfirm are called only
     * after dismiss().
     */
    interface ActionListener {
        fun onResult(vararg args: Any?)
        fun onConfirm()
        fun onCancel()
    }

    //参数
    var args: Array<out Any>? = null

    private var storeBean: PriteRixStoreBean? = null

    private var cardInfo: CardInfoBean? = null

    /**
     * Inflated at construction with the main theme applied, so init can set it as the content
     * before onCreate wires the buttons.
     */
    private val contentView = LayoutInflater.from(context)
        .cloneInContext(SiScript.applyMainTheme(context))
        .inflate(R.layout.dialog_buy_card_time, null)

    private val loadingDialog by lazy {
        LoadingDialog(mContext)
    }

    private fun onClick(v: View) {
        if (TouchUtil.isFastClick()) {
            when (v.id) {
                R.id.tv_close -> dismiss()
                R.id.tv_left -> {
                    dismiss()
                    listener?.onCancel()
                }
                R.id.tv_right -> {
                    dismiss()
                    listener?.onConfirm()
                }
                R.id.tv_go_to_exchange -> {
                    val dialog = ExchangeCardTimeDialog(mContext, orderType, BuyCardTimeDialogListener(this@BuyCardTimeDialog))
                    // Passes the same args array on, so the exchange dialog works on the same
                    // item.
                    dialog.args = this@BuyCardTimeDialog.args as Array<Any>?
                    this.dismiss()
                    dialog.show()
                }
            }
        }
    }

    init {
        setContentView(contentView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.apply {
            setGravity(Gravity.CENTER)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
        contentView.findViewById<ImageView>(R.id.tv_close).setOnClickListener(::onClick)
        contentView.findViewById<TextView>(R.id.tv_left).setOnClickListener(::onClick)
        contentView.findViewById<TextView>(R.id.tv_right).setOnClickListener(::onClick)
        contentView.findViewById<TextView>(R.id.tv_go_to_exchange).setOnClickListener(::onClick)
    }

    override fun show() {
        super.show()
        // Args are read on every show. A bean kept from an earlier show stays in place if the new
        // first element is of a different type.
        args?.let {
            if (it.isNotEmpty()) {
                if (it[0] is PriteRixStoreBean) {
                    storeBean = it[0] as PriteRixStoreBean
                }
            }
            if (it.isNotEmpty()) {
                if (it[0] is CardInfoBean) {
                    cardInfo = it[0] as CardInfoBean
                }
            }
        }
        // Uses the price of the first meal entry, or 0 if there is none. When a cardInfo is
        // present, its price replaces the store bean's price.
        var price = (storeBean?.setMealList?.firstOrNull()?.price ?: 0).toString()
        cardInfo?.let {
            price = (it.setMealList?.firstOrNull()?.price ?: 0).toString()
        }
        price = TimeUtils.formatPrice(price)
        var content = price
        // Only the template and digital card types get a message template, with the price and 1
        // filled in. Any other type shows the bare price and skips the extra colouring below.
        if (orderType == OrderTypeEnum.getType(OrderTypeEnum.TEMPLATE)) {
            content = mContext.getString(R.string.tv_buy_video_model_content, price, 1)
        } else if (orderType == OrderTypeEnum.getType(OrderTypeEnum.DIGITAL_CARD)) {
            content = mContext.getString(R.string.tv_buy_card_time_content, price, 1)
        }
        val spannableString = SpannableStringBuilder(content)
        val white = ForegroundColorSpan(0xffffffff.toInt())
        val lightOrange = ForegroundColorSpan(0xffffd45d.toInt())
        val blue = ForegroundColorSpan(0xffffd45d.toInt())
        // The whole text is first coloured white, and the spans set afterwards colour parts of it
        // differently.
        spannableString.setSpan(white, 0, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (content != price) {
            // Colours the price plus the next 2 characters, then characters 4 to 6 after the
            // price. For example, with price "9.90" at index 5, the first span covers 5 to 11 and
            // the second covers 13 to 15.
            spannableString.setSpan(lightOrange, content.indexOf(price), content.indexOf(price) + price.length + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(blue, content.indexOf(price) + price.length + 4, content.indexOf(price) + price.length + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        contentView.findViewById<TextView>(R.id.tv_title).text = mContext.getString(R.string.tv_buy_card_time_title)
        contentView.findViewById<TextView>(R.id.tv_content).text = spannableString
        contentView.findViewById<TextView>(R.id.tv_left).text = mContext.getString(R.string.tv_buy_digital_cancel)
        contentView.findViewById<TextView>(R.id.tv_right).text = mContext.getString(R.string.tv_buy_digital_confirm_pay)
    }
}
