/*
 * After a purchase result, marks the bought store item as sold, refreshes the preview card and
 * opens the creation screen for that same item.
 */
package app.card.create.listener

import ai.cyvato.si_script.bean.card.store.PriteRixStoreBean
import ai.cyvato.si_script.manager.BuyPriteRixTimeManager
import ai.cyvato.si_script.ui.activity.card.CardCreateActivity
import ai.cyvato.si_script.ui.activity.card.CardPreviewActivity

/**
 * 数字资产购买结果回调监听器
 */
class PriteRixPurchaseCallback(private val activity: CardPreviewActivity) : BuyPriteRixTimeManager.OnResultListener {

    /**
     * Needs a non-empty array whose first item is a PriteRixStoreBean. Anything else is
     * ignored.
     */
    override fun onResult(vararg param: Any?) {
        if (param.isEmpty() || param[0] !is PriteRixStoreBean) return
        
        val priteRix = param[0] as PriteRixStoreBean
        // The flag is set on the received bean before refreshCardView and storeCreate run, so both
        // receive the item already marked sold.
        priteRix.sold = 1
        
        activity.refreshCardView()
        
        // 跳转到数字资产创建页面
        CardCreateActivity.storeCreate(activity.activity, priteRix)
    }
}
