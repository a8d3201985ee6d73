/*
 * Guide callback for CarouselVideoActivity: it supplies no highlighted views, and on each step it
 * hides the shadow overlay and resumes paused playback.
 */
package app.ui.callback

import ai.cyvato.si_script.R
import ai.cyvato.si_script.ui.activity.common.CarouselVideoActivity
import ai.cyvato.si_script.ui.view.NewUserShadowView
import ai.cyvato.si_script.utils.NewUserViewUtil
import android.view.View

/**
 * getViews -> no guide views (null)
 * onStep -> hide R.id.new_user_shadow_view; if videoPlayerUtil.isPlaying == false -> togglePlayback
 */
class NewUserViewCallback(val activity: CarouselVideoActivity) : NewUserViewUtil.GuideCallback {
    override fun getViews(index: Int): ArrayList<View>? {
        // The list is never filled, so getViews returns null for every index.
        val list = ArrayList<View>()
        return if (list.isEmpty()) null else list
    }

    override fun onStep(index: Int) {
        val shadow = activity.findViewById<NewUserShadowView>(R.id.new_user_shadow_view)
        shadow.visibility = View.GONE
        val p = activity.videoPlayerUtil
        // Checking isPlaying first keeps togglePlayback from pausing a running video; a null
        // player skips the toggle.
        if (p != null && !p.isPlaying()) {
            activity.videoPlayerUtil?.togglePlayback()
        }
    }
}
