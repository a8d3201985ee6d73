/*
 * Forwards a tap to the adapter's optional listener with the card captured at bind time, only when
 * TouchUtil.isFastClick() returns true.
 */
package app.card.adapter

import ai.cyvato.si_script.bean.card.store.PriteRixStoreBean
import android.view.View
import app.login.util.TouchUtil

class HotCardClickListener(val card: PriteRixStoreBean, val adapter: HotCardAdapter, holder: HotCardAdapter.HotCardViewHolder) :
    View.OnClickListener {

    override fun onClick(it: View) {
        if (TouchUtil.isFastClick()) {
            adapter.listener?.onCardClick(card)
        }
    }


}
