/*
 * Shows a purchase dialog for a store item or a card, and when the user confirms it posts a
 * balance-purchase request with the first meal price to a BuyTimeCallback that holds this manager.
 * The caller must set args before calling showBuyDialog, because that is where the item comes
 * from. The dialog is built on the first call and reused after that; later calls only refresh its
 * args. The companion's requestPay sends the order-payment request, and getHandler gives callbacks
 * the lazily created handler bound to the constructor's looper.
 */
package ai.cyvato.si_script.manager

import ai.cyvato.si_script.bean.card.CardInfoBean
import ai.cyvato.si_script.bean.card.store.PriteRixStoreBean
import ai.cyvato.si_script.ui.dialog.BuyCardTimeDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.callback.BuyCardCallback2
import app.callback.BuyTimeCallback
import app.callback.HttpClient
import app.dialog.LoadingDialog
import app.ui.dialog.ConfirmDialog
import com.alibaba.fastjson.JSONObject
import app.json.JsonParser
import kotlin.jvm.internal.Ref
import app.media.MediaUtil

class BuyPriteRixTimeManager(
    val context: Context, val looper: Looper, val listener: OnResultListener?
) {

    /**
     * Only the first element is checked: a PriteRixStoreBean fills storeBean, a CardInfoBean fills
     * cardInfo, and any other type leaves both null.
     */
    @JvmField var args: Array<Any>? = null
    var dialogType: Int = 0
    var storeBean: PriteRixStoreBean? = null
    var cardInfo: CardInfoBean? = null
    var pendingTask: ConfirmDialog? = null
    var dialog: BuyCardTimeDialog? = null

    private val handler by lazy { Handler(looper) }
    val loadingDialog by lazy { LoadingDialog(context) }

    interface OnResultListener {
        fun onResult(vararg args: Any?)
    }

    fun showBuyDialog(type: Int) {
        // Clearing both beans first stops an item from a previous call from carrying over when
        // args is null, empty or of another type.
        dialogType = type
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
        // The dialog keeps the dialogType it was built with, so a later call with a different type
        // still shows the first type.
        if (dialog == null) {
            dialog = BuyCardTimeDialog(context, dialogType, object : BuyCardTimeDialog.ActionListener {
                override fun onResult(vararg args: Any?) {
                    listener?.onResult(*args)
                }

                override fun onCancel() {

                }

                override fun onConfirm() {
                    //确定购买
                    val refPrice = Ref.DoubleRef()
                    // Example: a first meal priced 9.9 gives 9.9, while a missing list or a null
                    // price gives 0.0; if both beans were set, the card's price would be used
                    // because it is assigned last.
                    refPrice.element = 0.0
                    storeBean?.let {
                        refPrice.element = it.setMealList?.get(0)?.price ?: 0.0
                    }
                    cardInfo?.let {
                        refPrice.element = it.setMealList?.get(0)?.price ?: 0.0
                    }

                    // The check keeps repeated confirms from calling show again on a loading
                    // dialog that is already visible.
                    if (!loadingDialog.isShowing) {
                        loadingDialog.show()
                    }
                    val params = ""
                    HttpClient.getInstance().postJson("https://api.example/guiyu-prompter-manager/purchase/balance", params,
                            BuyTimeCallback(this@BuyPriteRixTimeManager, refPrice.element),
                            -1)
                }
            })
        }
        // Args are pushed on every call, so a reused dialog always shows the current item.
        dialog?.args = args
        dialog?.show()
    }

    companion object {
        @JvmStatic
        fun requestPay(
            manager: BuyPriteRixTimeManager, orderNum: String?,
        ) {
            val jsonObject = JSONObject()
            jsonObject.put("orderNum", orderNum)
            // corpId is read from the current user's info each time a payment is requested.
            jsonObject.put("corpId", MediaUtil.getUserInfo().corpId)
            // 余额支付
            jsonObject.put("payType", 100)
            HttpClient.getInstance().postJson(
                "https://api.example/fee-api/order/pay", jsonObject.toJSONString(),
                BuyCardCallback2(manager), -1
            )
        }

        @JvmStatic
        fun getHandler(manager: BuyPriteRixTimeManager): Handler {
            return manager.handler
        }
    }
}
