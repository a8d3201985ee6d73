/*
 * Lets a user type a 16-character exchange code in a bottom sheet and redeem it in two server
 * steps. Tapping confirm checks the code, picks a store or card bean from args, shows the loading
 * dialog and posts an order request whose callback receives this dialog. requestExchange then
 * sends the typed code with an order number and the first set-meal id of the bean confirm chose.
 * This means storeBean and cardInfo must be set by confirm before it runs. The companion helpers
 * give Java callers the loading dialog and a way to post work to the input field's thread.
 */
package ai.cyvato.si_script.ui.dialog

import ai.cyvato.guiyuprompter.wxapi.WXEntryActivity
import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.card.CardInfoBean
import ai.cyvato.si_script.bean.card.store.PriteRixStoreBean
import ai.cyvato.si_script.bean.order.OrderTypeEnum
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.callback.ApiClient
import app.dialog.ExchangeCardTimeCallback2
import app.dialog.ExchangeCardTimeCallback
import app.dialog.LoadingDialog
import app.script.view.BlankRejectInputFilter
import app.login.util.TouchUtil
import com.alibaba.fastjson.JSONObject
import app.media.MediaUtil

/**
 * commodityType is sent as-is in the order body and also chooses which tip text onCreate shows.
 */
class ExchangeCardTimeDialog(
    val mContext: Context,
    val commodityType: Int,
    val listener: ExchangeCallback?
) : Dialog(mContext) {


    /**
     * Inflated with a themed clone of the inflater at construction and set as content in init, so
     * findViewById works even before the dialog is first shown.
     */
    val rootView: View = LayoutInflater.from(context).cloneInContext(SiScript.applyMainTheme(context)).inflate(R.layout.dialog_exchange_card_time, null)

    /**
     * Created on first use, which is the first confirm with a valid code. Java-side callers reach
     * the same instance through getLoadingDialog.
     */
    private val loadingDialog by lazy {
        LoadingDialog(mContext)
    }

    init {
        setContentView(rootView)
    }

    // 定义接口
    interface ExchangeCallback {
        fun onResult(args: Array<Any>)
    }

    /**
     * Set by the caller before confirm. Only element 0 is read, and only when it is a
     * PriteRixStoreBean or a CardInfoBean.
     */
    var args: Array<Any>? = null
    var storeBean: PriteRixStoreBean? = null
    var cardInfo: CardInfoBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 设置 dialog 属性
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }

        // 关闭按钮
        findViewById<ImageView>(R.id.img_close).setOnClickListener(::onClick)

        // 清除输入框
        findViewById<ImageView>(R.id.img_del).setOnClickListener(::onClick)

        // 查看客服小程序
        findViewById<TextView>(R.id.tv_go_to_service).setOnClickListener(::onClick)

        // 确认按钮
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(::onClick)

        // 输入框监听
        findViewById<EditText>(R.id.et_code).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit, including the clears done by show and img_del. Typing
                // five characters shows 5/16, and an empty field hides the delete icon.
                findViewById<TextView>(R.id.tv_count).text = "${findViewById<EditText>(R.id.et_code).text.toString().length}/16"
                findViewById<ImageView>(R.id.img_del).visibility = if (findViewById<EditText>(R.id.et_code).text.toString().isEmpty()) View.GONE else View.VISIBLE
            }
        })

        // 输入过滤，最多16位
        findViewById<EditText>(R.id.et_code).filters = arrayOf(
            BlankRejectInputFilter(),
            InputFilter.LengthFilter(16)
        )

        // 前往客服小程序添加下划线
        findViewById<TextView>(R.id.tv_go_to_service).paint.let {
            it.flags = Paint.UNDERLINE_TEXT_FLAG
            it.isAntiAlias = true
        }

        // Commodity types other than template and digital card get no tip text.
        val tipText = if (commodityType == OrderTypeEnum.getType(OrderTypeEnum.TEMPLATE)) {
            // 提示文案
            mContext.getString(R.string.tv_input_video_model_exchange_code_tip)
        } else if (commodityType == OrderTypeEnum.getType(OrderTypeEnum.DIGITAL_CARD)) {
            // 提示文案
            mContext.getString(R.string.tv_input_card_exchange_code_tip)
        } else {
            ""
        }
        findViewById<TextView>(R.id.tv_tip).text = tipText
    }

    override fun show() {
        // Clearing after super.show keeps onCreate ahead of it on the first show and makes each
        // reopening start empty. The watcher then resets the counter to 0/16.
        super.show()
        // 清空内容
        findViewById<EditText>(R.id.et_code).setText("")
    }

    // 点击事件方法
    private fun onClick(v: View) {
        // The click is handled only when isFastClick returns true; otherwise the tap is dropped.
        if (!TouchUtil.isFastClick()) return

        when (v.id) {
            R.id.img_close -> dismiss()
            R.id.img_del -> {
                findViewById<EditText>(R.id.et_code).setText("")
            }
            R.id.tv_go_to_service -> {
                WXEntryActivity.launchMiniProgram(mContext, "pages/codeAudit/codeAudit.html")
            }
            R.id.tv_confirm -> {
                if (findViewById<EditText>(R.id.et_code).text.toString().isEmpty()) {
                    // 兑换码不能为空
                    MediaUtil.showToast(mContext.resources.getString(R.string.tv_exchange_code_empty))
                    return
                }

                // The length filter stops input at 16 characters, so this check means the code
                // must be exactly 16. A 15-character code shows the invalid-code toast and sends
                // nothing.
                if (findViewById<EditText>(R.id.et_code).text.toString().length < 16) {
                    // 兑换码不合规
                    MediaUtil.showToast(mContext.resources.getString(R.string.tv_exchange_code_invalid))
                    return
                }

                // Reset on each confirm so a bean from an earlier args value is not reused. If
                // args is null, empty or holds another type, both stay null and the order body has
                // no commodity fields.
                storeBean = null
                cardInfo = null
                args?.let {
                    if (it.isNotEmpty() && it[0] is PriteRixStoreBean) {
                        storeBean = it[0] as PriteRixStoreBean
                    }
                    if (it.isNotEmpty() && it[0] is CardInfoBean) {
                        cardInfo = it[0] as CardInfoBean
                    }
                }
                // The loading dialog stays up after this method returns. getLoadingDialog exposes
                // it to code outside the class.
                loadingDialog.show()
                val bodyObj = JSONObject()
                bodyObj.put("corpId", MediaUtil.getUserInfo().corpId)
                bodyObj.put("payType", 200)
                bodyObj.put("commodityType", commodityType)
                bodyObj.put("mobile", MediaUtil.getUserInfo().phone)
                bodyObj.put("orderSource", "APP")
                if (storeBean != null) {
                    bodyObj.put("commodityName", storeBean!!.themeName)
                    // Every commodity field comes from the first set meal, and feeProductId from
                    // that meal's first product props entry. A missing list leaves that field
                    // null.
                    bodyObj.put("setMealName", storeBean!!.setMealList?.firstOrNull()?.name)
                    bodyObj.put("feeProductId", storeBean!!.setMealList?.firstOrNull()?.productPropsVos?.firstOrNull()?.feeProductId)
                    bodyObj.put("payAmount", storeBean!!.setMealList?.firstOrNull()?.price)
                    bodyObj.put("commodityCode", storeBean!!.setMealList?.firstOrNull()?.id)
                }
                if (cardInfo != null) {
                    bodyObj.put("commodityName", cardInfo!!.themeName)
                    bodyObj.put("setMealName", cardInfo!!.setMealList?.firstOrNull()?.name)
                    bodyObj.put("feeProductId", cardInfo!!.setMealList?.firstOrNull()?.productPropsVos?.firstOrNull()?.feeProductId)
                    bodyObj.put("payAmount", cardInfo!!.setMealList?.firstOrNull()?.price)
                    bodyObj.put("commodityCode", cardInfo!!.setMealList?.firstOrNull()?.id)
                }

                // The callback gets this dialog, which carries the typed code and the chosen bean
                // that requestExchange reads later.
                ApiClient.getInstance().postJson(
                    "https://service.example/fee-api/createOrder",
                    bodyObj.toJSONString(),
                    ExchangeCardTimeCallback2(this),
                    -1
                )
            }
        }
    }

    companion object {
        // 请求兑换接口
        @JvmStatic
        fun requestExchange(dialog: ExchangeCardTimeDialog, orderNum: String) {
            val bodyObj = JSONObject()
            // Reads the field at call time, so the text present now, not the text at confirm, is
            // what gets sent.
            bodyObj.put("exchangeCode", dialog.findViewById<EditText>(R.id.et_code).text.toString())
            bodyObj.put("orderNum", orderNum)
            // Sends the same first set-meal id that confirm sent as commodityCode, taken from
            // whichever bean confirm chose. If both are null, no setMealId is added.
            if (dialog.storeBean != null) {
                bodyObj.put("setMealId", dialog.storeBean!!.setMealList?.firstOrNull()?.id)
            }
            if (dialog.cardInfo != null) {
                bodyObj.put("setMealId", dialog.cardInfo!!.setMealList?.firstOrNull()?.id)
            }
            bodyObj.put("source", 1)

            ApiClient.getInstance().postJson(
                "https://api.example/biz-api/order/exchangeCode",
                bodyObj.toJSONString(),
                ExchangeCardTimeCallback(dialog),
                -1
            )
        }

        // 获取loadingDialog
        @JvmStatic
        fun getLoadingDialog(dialog: ExchangeCardTimeDialog): LoadingDialog {
            // Gives Java callers, which cannot reach the private lazy property, the same loading
            // dialog shown by confirm.
            return dialog.loadingDialog
        }

        // 在UI线程操作输入框
        @JvmStatic
        fun runOnInput(dialog: ExchangeCardTimeDialog, runnable: Runnable) {
            // Posts to the field's message queue so the runnable runs on the thread that owns the
            // view. If the field is not found, nothing is posted.
            dialog.findViewById<EditText>(R.id.et_code)?.post(runnable)
        }
    }
}
