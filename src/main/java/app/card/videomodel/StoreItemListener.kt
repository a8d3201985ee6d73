/*
 * Handles events from the store card list for DigitalModelListFragment. It pages when the last
 * item binds, and it keeps the adapter's single playing position and its video playback in step.
 * It also opens the detail screen for a card.
 */
package app.card.videomodel

import ai.cyvato.si_script.bean.card.store.PriteRixStoreBean
import ai.cyvato.si_script.bean.common.ActivityBean
import ai.cyvato.si_script.ui.activity.videomodel.VideoModelDetailActivity
import android.content.Intent
import app.priterix.ui.PriteRixAdapter.CardListener

class StoreItemListener(private val host: DigitalModelListFragment) : CardListener {

    /**
     * Loads more only when host.hasMore is false and modelGroup already holds at least defPageSize
     * items.
     */
    override fun onLastItemBound(position: Int) {
        if (!host.hasMore && host.modelGroup.size >= host.defPageSize) {
            host.loadPage(position)
        }
    }

    /**
     * After a load, -1 marks that no row is playing, and playback is cleared with a null URL.
     */
    override fun onLoadFinished() {
        val adapter = host.adapter ?: return
        adapter.playingPosition = -1
        adapter.notifyDataSetChanged()
        adapter.playVideo(null)
    }

    /**
     * Position, redraw and playback change together so that only the tapped row shows as playing.
     * A null storeBean passes a null URL to playVideo.
     */
    override fun onItemClick(position: Int, storeBean: PriteRixStoreBean?) {
        val videoUrl = storeBean?.videoCoverUrl
        val adapter = host.adapter ?: return
        adapter.playingPosition = position
        adapter.notifyDataSetChanged()
        adapter.playVideo(videoUrl)
    }

    override fun onStatusClick(storeBean: PriteRixStoreBean?) {
        val intent = Intent(host.mContext, VideoModelDetailActivity::class.java)
        val activityBean = ActivityBean()
        activityBean.mVideoModelBean = storeBean
        intent.putExtra("INTENT_KEY_ACTIVITY_BEAN", activityBean)
        host.mContext.startActivity(intent)
    }
}
