/*
 * Handles taps on the card preview. A double tap toggles playback when a player exists. A single
 * tap hides the control layout rather than showing it.
 */
package app.card.create.listener

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.card.CardPreviewActivity
import ai.cyvato.si_script.ui.view.DoubleClickListener
import android.view.View
import android.view.ViewGroup

class PreviewDoubleClickCallback(private val activity: CardPreviewActivity) : DoubleClickListener.DoubleClickCallback {
    override fun onDoubleClick() {
        activity.mVideoPlayerUtil?.togglePlayback()
    }

    override fun onSingleClick() {
        activity.findViewById<ViewGroup>(R.id.layout_control)?.visibility = View.GONE
    }
}
