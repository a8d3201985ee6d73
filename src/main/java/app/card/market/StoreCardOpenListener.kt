/*
 * Opens the preview screen for a tapped hot card, passing the whole store bean under the
 * INTENT_DIGITAL_CARD_BEAN key.
 */
package app.card.market

import ai.cyvato.si_script.bean.card.store.PriteRixStoreBean
import ai.cyvato.si_script.ui.activity.card.CardPreviewActivity
import android.content.Intent
import app.card.adapter.HotCardAdapter

class StoreCardOpenListener(private val owner: DigitalHotCardFragment) :
    HotCardAdapter.HotCardListener {

    override fun onCardClick(storeBean: PriteRixStoreBean) {
        owner.startActivity(
            Intent(owner.mContext, CardPreviewActivity::class.java)
                .putExtra("INTENT_DIGITAL_CARD_BEAN", storeBean)
        )
    }
}
