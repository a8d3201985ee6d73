/*
 * Shows a bottom-anchored dialog where the user types a 16-character exchange code and redeems it
 * against a digital package, a duration item or a store set meal, depending on the ExchangeEnum
 * given at construction. The caller sets dialogTitle, hint and tip, plus the selected field that
 * matches the type, and then calls show(). show() resets the input and copies those texts into the
 * views. onCreate routes every clickable view to the static handleClick, which checks the code
 * length, builds one JSON body and posts it with a callback object chosen per type. The result of
 * the request is handled by that callback object, which receives the dialog.
 */
package ai.cyvato.si_script.ui.dialog

import ai.cyvato.guiyuprompter.wxapi.WXEntryActivity
import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.digital.BuyDigitalTimeItemBean
import ai.cyvato.si_script.bean.digital.DigitalPkg
import ai.cyvato.si_script.bean.pririro.TorreVioStoreSetMeal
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
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.callback.HttpClient as ApiClient
import app.dialog.ExchangeCallback
import app.dialog.ExchangeLoggingCallback
import app.dialog.LoadingDialog
import app.dialog.RechargeCallback
import app.login.util.TouchUtil
import app.media.MediaUtil
import app.script.view.BlankRejectInputFilter
import com.alibaba.fastjson.JSONObject

class ExchangeDialog : Dialog {


    /**
     * The layout is inflated with an inflater cloned onto the context returned by
     * SiScript.applyMainTheme, so its views take that theme rather than the plain dialog
     * context's. The content view is set here, before onCreate, so findViewById works from
     * onCreate on.
     */
    constructor(mContext:Context,callback: Callback?,type: ExchangeEnum):super(mContext){
        this.mContext = mContext
        this.listener = callback
        this.type = type
        this.contentView =  LayoutInflater.from(context).cloneInContext(SiScript.applyMainTheme(context)).inflate(R.layout.dialog_exchange_digital_time, null)
        setContentView(contentView)
    }

    val tag: String = "ExchangeDialog"
    val mContext: Context
    val type: ExchangeEnum
    /**
     * Only the field that matches type is read at confirm time; if it is still null, the request
     * is sent without a setMealId.
     */
    var selectedPkg: DigitalPkg? = null
    var selectedTimeItem: BuyDigitalTimeItemBean? = null
    var selectedSetMeal: TorreVioStoreSetMeal? = null
    val listener: Callback?
    val loadingDialog by lazy {
        LoadingDialog(context)
    }

    val contentView:View
    /**
     * The three texts are read only inside show(), so a change takes effect at the next show() and
     * not while the dialog is already open.
     */
    var dialogTitle: String =""
    var hint: String =""
    var tip: String =""

    /**
     * Both methods are open with empty bodies, so a caller overrides only the outcome it needs.
     */
    open class Callback{
        open fun onSuccess(){

        }
        open fun onFailure(code:Int){

        }
    }

    /**
     * Window settings apply only when a window exists: the dialog sits at the bottom, spans the
     * full width, wraps its height and has a transparent background, so the layout draws its own
     * shape.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (window != null) {
            window!!.setGravity(Gravity.BOTTOM)
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
        findViewById<ImageView>(R.id.img_close).apply {
            setOnClickListener { handleClick(this@ExchangeDialog,it) }
        }

        findViewById<ImageView>(R.id.img_del).apply {
            setOnClickListener { handleClick(this@ExchangeDialog,it) }
        }

        findViewById<TextView>(R.id.tv_go_to_service).apply {
            setOnClickListener { handleClick(this@ExchangeDialog,it) }
        }
        findViewById<TextView>(R.id.tv_confirm).apply {
            setOnClickListener { handleClick(this@ExchangeDialog,it) }
        }

        findViewById<EditText>(R.id.et_code).apply {
            // After every edit the counter shows the current length over 16, e.g. 5 typed
            // characters give 5/16. The clear icon is hidden when the field is empty and shown
            // otherwise.
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                @SuppressLint("SetTextI18n")
                override fun afterTextChanged(editable: Editable) {
                    this@ExchangeDialog.findViewById<TextView>(R.id.tv_count).apply {
                        text = "${this@ExchangeDialog.findViewById<EditText>(R.id.et_code).text.toString().length}/16"
                    }
                    this@ExchangeDialog.findViewById<ImageView>(R.id.img_del).apply {
                        visibility = if (this@ExchangeDialog.findViewById<EditText>(R.id.et_code).text.toString().length == 0) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    }
                }
            })
        }
        findViewById<EditText>(R.id.et_code).apply {
            // The length cap keeps the input at 16 characters or fewer, so at confirm the code is
            // empty, too short or exactly 16 long.
            filters = arrayOf<InputFilter>(BlankRejectInputFilter(), InputFilter.LengthFilter(16))
        }
        findViewById<TextView>(R.id.tv_go_to_service).apply {
            // Underlines the contact-service link by replacing the paint flags and then turning
            // anti-aliasing back on.
            paint.apply {
                flags = Paint.UNDERLINE_TEXT_FLAG
                isAntiAlias = true
            }
        }
    }


    /**
     * super.show() runs first so that onCreate has wired the views before they are filled.
     * Clearing the text also fires the watcher, which resets the counter to 0/16 and hides the
     * clear icon.
     */
    override fun show() {
        super.show()
        findViewById<EditText>(R.id.et_code).apply { setText("") }
        findViewById<TextView>(R.id.tv_title).apply { text = dialogTitle }
        findViewById<EditText>(R.id.et_code).apply { setHint(this@ExchangeDialog.hint) }
        findViewById<TextView>(R.id.tv_tip).apply {
            text = tip
            // An empty tip hides the tip view entirely, so it takes no layout space.
            visibility = if (TextUtils.isEmpty(tip)){
                View.GONE
            }else View.VISIBLE
        }
    }

    enum class ExchangeEnum{
        DIGITAL_PKG,
        DIGITAL_TIME,
        DIGITAL_STORE
        ;
    }

    companion object{
        @JvmField
        val DEFAULT_INDEX = 0
        /**
         * Queues r on the code field's message queue, so it runs on the UI thread; if the field is
         * not found, nothing is posted.
         */
        fun postToInput(d:ExchangeDialog,r:Runnable){
            d.findViewById<EditText>(R.id.et_code)?.post(r)
        }

        /**
         * One click handler serves all four views. Work happens only when TouchUtil.isFastClick()
         * returns true; otherwise the click is dropped.
         */
        fun handleClick(d:ExchangeDialog,v: View){
            if (TouchUtil.isFastClick()){
                when(v.id){
                    R.id.img_close -> {
                        d.dismiss()
                    }
                    // Clearing the field triggers the watcher, which hides this icon and resets
                    // the counter.
                    R.id.img_del -> {
                        d.findViewById<EditText>(R.id.et_code).apply {
                            setText("")
                        }
                    }
                    R.id.tv_go_to_service -> {
                        //联系客服
                        WXEntryActivity.launchMiniProgram(d.mContext, "pages/codeAudit/codeAudit.html")

                    }
                    R.id.tv_confirm ->{
                        // The checks run in order: an empty code shows one message and 1 to 15
                        // characters show another, e.g. a 15-character code is rejected. Only a
                        // code of exactly 16 characters leads to a request.
                        if (d.findViewById<EditText>(R.id.et_code).text.toString().length == 0) {
                            MediaUtil.showToast(d.mContext.resources.getString(R.string.tv_exchange_code_empty2))
                        } else if (d.findViewById<EditText>(R.id.et_code).text.toString().length < 16) {
                            MediaUtil.showToast(d.mContext.resources.getString(R.string.tv_exchange_code_invalid))
                        } else {
                            when (d.type) {
                                ExchangeEnum.DIGITAL_PKG -> {
                                    //兑换套餐
                                    val params = JSONObject()
                                    params.put(
                                        "exchangeCode",
                                        d.findViewById<EditText>(R.id.et_code).text.toString()
                                    )
                                    params.put(
                                        "commodityType",
                                        OrderTypeEnum.getType(
                                            OrderTypeEnum.MAKE_DIGITAL
                                        )
                                    )
                                    // A nonzero countPackageParentId wins over countPackageId,
                                    // e.g. parent 7 with id 12 sends 7, and parent 0 with id 12
                                    // sends 12.
                                    d.selectedPkg?.let { bean ->
                                        if (bean.countPackageParentId != 0) {
                                            params.put("setMealId", bean.countPackageParentId)
                                        } else {
                                            params.put("setMealId", bean.countPackageId)
                                        }
                                    }
                                    
                                    // All three branches send source 1 to the same endpoint. They
                                    // differ only in commodityType, in where setMealId comes from
                                    // and in the callback class.
                                    params.put("source", 1)
                                    // ExchangeLoggingCallback receives the dialog, and the outcome
                                    // of this request is handled there.
                                    ApiClient.getInstance().postJson(
                                        "https://api.example/biz-api/order/exchangeCode",
                                        params.toJSONString(), ExchangeLoggingCallback(d), -1
                                    )
                                }
                                ExchangeEnum.DIGITAL_TIME -> {
                                    val params = JSONObject()
                                    params.put(
                                        "exchangeCode",
                                        d.findViewById<EditText>(R.id.et_code).text.toString()
                                    )
                                    params.put(
                                        "commodityType",
                                        OrderTypeEnum.getType(
                                            OrderTypeEnum.SET_MEAL_TIME_LENGTH
                                        )
                                    )
                                    d.selectedTimeItem?.let { bean ->
                                        params.put("setMealId", bean.duraPackageId)
                                    }
                                    params.put("source", 1)

                                    // The duration branch hands the result to RechargeCallback
                                    // instead.
                                    ApiClient.getInstance().postJson(
                                        "https://api.example/biz-api/order/exchangeCode",
                                        params.toJSONString(), RechargeCallback(d), -1
                                    )
                                }
                                ExchangeEnum.DIGITAL_STORE -> {
                                    // Only the store branch shows the loading dialog before its
                                    // request.
                                    if (!d.loadingDialog.isShowing) {
                                        d.loadingDialog.show()
                                    }
                                    val params = JSONObject()
                                    params.put(
                                        "exchangeCode",
                                        d.findViewById<EditText>(R.id.et_code).text.toString()
                                    )
                                    params.put(
                                        "commodityType",
                                        OrderTypeEnum.getType(
                                            OrderTypeEnum.SET_MEAL_MODEL
                                        )
                                    )
                                    d.selectedSetMeal?.let { bean -> params.put("setMealId", bean.id) }
                                    params.put("source", 1)

                                    // ExchangeCallback receives the dialog for the store request.
                                    ApiClient.getInstance().postJson(
                                        "https://api.example/biz-api/order/exchangeCode",
                                        params.toJSONString(), ExchangeCallback(d), -1
                                    )
                                }
                            }
                        }

                    }
                }
            }
        }
    }
}
