/*
 * Switches the video screen between three radio tabs: example, notice and user cases. All three
 * share the activity's single video player. For the first two tabs, the player's view is moved
 * into the layout_video container and the pager is hidden. The user-case tab shows the pager and
 * its dot list instead, fills activity.videoPaths once from the guide info, and plays the clip at
 * the pager's current page. Every handled change ends by preparing the media and starting playback
 * if it is not already playing.
 */
package app.fenrotec.callbacks

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.fenrotec.CustomerCaseVideoItemBean
import ai.cyvato.si_script.ui.activity.fenrotec.FenroTecVideoActivity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.fastjson.JSON

class GuideModeListener(val activity: FenroTecVideoActivity): RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // The checked id is stored before the null-player check, so a change made while no player
        // exists is remembered but never applied.
        if (activity.checkedButtonId != checkedId) {
            activity.checkedButtonId = checkedId
            var player = activity.videoPlayerUtil
            if (player == null) return
                // Example tab: the pager and dot list are hidden and the player view is shown in
                // the plain container.
                if (checkedId == R.id.rb_example) {
                var vp = activity.findViewById<ViewPager2>(R.id.vp_video)
                vp.visibility = View.GONE
                var rvPoint = activity.findViewById<RecyclerView>(R.id.rv_point)
                rvPoint.visibility = View.GONE
                // The path is replaced only when the demo URL is non-empty; otherwise the player
                // keeps whatever path it had before.
                if (activity.guideInfo?.demoVideoUrl != null && !TextUtils.isEmpty(activity.guideInfo?.demoVideoUrl?.configValue)) {
                    //切换视频地址
                    player.path = activity.guideInfo?.demoVideoUrl?.configValue
                }
                val playerView = activity.getVideoPlayerView()
                if (playerView != null) {
                    // The view must be detached from its current parent first, because Android
                    // throws if a view that already has a parent is added again.
                    if (playerView.parent is ViewGroup) {
                        (playerView.parent as ViewGroup).removeView(playerView)
                    }
                    val layout = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                    activity.findViewById<LinearLayout>(R.id.layout_video).addView(playerView, layout)
                }
            } else if (checkedId == R.id.rb_notice) {
                // Notice tab: same steps as the example tab, but using the guide video URL.
                var vp = activity.findViewById<ViewPager2>(R.id.vp_video)
                vp.visibility = View.GONE
                var rvPoint = activity.findViewById<RecyclerView>(R.id.rv_point)
                rvPoint.visibility = View.GONE
                if (activity.guideInfo?.guideVideoUrl != null && !TextUtils.isEmpty(activity.guideInfo?.guideVideoUrl?.configValue)) {
                    //切换视频地址
                    player.path = activity.guideInfo?.guideVideoUrl?.configValue
                }
                val playerView = activity.getVideoPlayerView()
                if (playerView != null) {
                    if (playerView.parent is ViewGroup) {
                        (playerView.parent as ViewGroup).removeView(playerView)
                    }
                    val layout = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                    activity.findViewById<LinearLayout>(R.id.layout_video).addView(playerView, layout)
                }
            } else if (checkedId == R.id.rb_user_example) {
                // Playback is paused before the pager becomes visible; the path switches to the
                // current page's clip further down.
                player.pause2()
                var vp = activity.findViewById<ViewPager2>(R.id.vp_video)
                vp.visibility = View.VISIBLE
                var rvPoint = activity.findViewById<RecyclerView>(R.id.rv_point)
                rvPoint.visibility = View.VISIBLE
                // The list is parsed only while empty, so later visits reuse the cached paths. A
                // parse error is swallowed, which can leave the list empty.
                if (activity.videoPaths.isEmpty()) {
                    if (activity.guideInfo?.customerCase != null) {
                        var extValue = activity.guideInfo?.customerCase?.extValue
                        if (!TextUtils.isEmpty(extValue)) {
                            try {
                                extValue = activity.guideInfo?.customerCase?.extValue
                                var beans = JSON.parseArray(extValue, CustomerCaseVideoItemBean::class.java)
                                beans.forEach {
                                    activity.videoPaths.add(it.videoUrl)
                                }
                            } catch (e: Exception) {}
                        }
                    }
                }
                // Index guard: with no paths, or a page beyond the list, the player keeps its
                // previous path.
                if (vp.currentItem >= 0 && vp.currentItem < activity.videoPaths.size) {
                    player.path = activity.videoPaths[vp.currentItem]
                }
                activity.showCustomerCaseVideo()
            }
            // This runs for any checked id, including ids that match none of the three tabs.
            player.prepareMedia()
            if (!player.isPlaying()) {
                player.togglePlayback()
            }
        }
    }
}
