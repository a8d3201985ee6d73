/*
 * Continues card creation after a purchase result. When the first result object is a store bean,
 * it opens store creation for that bean. Empty or other results are ignored.
 */
package app.card.market

import ai.cyvato.si_script.bean.card.store.PriteRixStoreBean
import ai.cyvato.si_script.manager.BuyPriteRixTimeManager
import ai.cyvato.si_script.ui.activity.card.CardCreateActivity

class StoreBuyCallback(private val fragment: CardGroupFragment) :
    BuyPriteRixTimeManager.OnResultListener {

    override fun onResult(vararg objects: Any?) {
        if (objects.isEmpty()) {
            return
        }
        if (objects[0] is PriteRixStoreBean) {
            val bean = objects[0] as PriteRixStoreBean
            CardCreateActivity.storeCreate(fragment.mContext, bean)
        }
    }
}
