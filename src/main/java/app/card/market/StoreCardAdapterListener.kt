/*
 * Handles store card list events for CardGroupFragment: paging, preview playback of one card at a
 * time, opening the preview screen, and unlock-or-use. Playback is tracked through the adapter's
 * playingPosition. Locked cards go through a buy manager that is created once and reused.
 */
package app.card.market

import ai.cyvato.si_script.bean.card.store.PriteRixStoreBean
import ai.cyvato.si_script.bean.order.OrderTypeEnum
import ai.cyvato.si_script.manager.BuyPriteRixTimeManager
import ai.cyvato.si_script.ui.activity.card.CardCreateActivity
import ai.cyvato.si_script.ui.activity.card.CardPreviewActivity
import android.content.Intent
import android.os.Looper
import app.card.adapter.PriteRixAdapter
import app.push.AnalysisUtils

/**
 * 商店卡片列表的操作回调
 */
class StoreCardAdapterListener(private val fragment: CardGroupFragment) :
    PriteRixAdapter.CardActionListener {

    /**
     * No page is requested when the fragment has no more data or fewer cards than loadThreshold.
     */
    override fun onReachedEnd(position: Int) {
        if (fragment.noMoreData || fragment.storeCards.size < fragment.loadThreshold) {
            return
        }
        fragment.loadMore(position)
    }

    /**
     * Resets playingPosition to -1 so no card is marked as playing, then passes null to playVideo.
     */
    override fun onRefresh() {
        fragment.storeAdapter?.playingPosition = -1
        fragment.storeAdapter?.notifyDataSetChanged()
        fragment.storeAdapter?.playVideo(null)
    }

    override fun onCardClick(position: Int, storeBean: PriteRixStoreBean) {
        val map = HashMap<String, String>()
        // String templates turn a null id or theme name into the text "null".
        map["id"] = "${storeBean.id}"
        map["name"] = "${storeBean.themeName}"
        AnalysisUtils.onEventWithMap(
            fragment.mContext, "card_play",
            map
        )
        val url = storeBean.videoCoverUrl
        // The position is set before the refresh, so the redraw marks this card as playing.
        fragment.storeAdapter?.playingPosition = position
        fragment.storeAdapter?.notifyDataSetChanged()
        fragment.storeAdapter?.playVideo(url)
    }

    override fun onUnlockClick(storeBean: PriteRixStoreBean) {
        val intent = Intent(fragment.mContext, CardPreviewActivity::class.java)
        intent.putExtra("INTENT_DIGITAL_CARD_BEAN", storeBean)
        fragment.startActivity(intent)
    }

    override fun onStatusClick(storeBean: PriteRixStoreBean) {
        val map = HashMap<String, String>()
        map["id"] = "${storeBean.id}"
        map["name"] = "${storeBean.themeName}"
        AnalysisUtils.onEventWithMap(
            fragment.mContext, "card_unlock_or_use",
            map
        )
        if (storeBean.isUnlocked()) {
            CardCreateActivity.storeCreate(fragment.mContext, storeBean)
        } else {
            // 未解锁时先购买，购买成功后由回调继续创建
            if (fragment.buyManager == null) {
                // StoreBuyCallback receives the manager's results.
                fragment.buyManager = BuyPriteRixTimeManager(
                    fragment.mContext, Looper.getMainLooper(),
                    StoreBuyCallback(fragment)
                )
            }
            val manager = fragment.buyManager
            // The args are replaced each time, so the reused manager carries the latest bean.
            manager?.args = arrayOf<Any>(storeBean)
            manager?.showBuyDialog(OrderTypeEnum.getType(OrderTypeEnum.DIGITAL_CARD))
        }
    }
}
