/*
 * Hosts a video page inside FenroTecVideoActivity. On the first resume after its view is created,
 * it takes its path from the field or from the "path" argument. If that path matches the
 * activity's current one, it moves the activity's player view into its own layout and starts
 * playback.
 */
package app.fenrotec

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.ui.activity.fenrotec.FenroTecVideoActivity
import app.carousel.BaseFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import java.util.HashMap

class FenroTecVideoFragment : BaseFragment() {

    private var rootView: View? = null

    /**
     * It can be set before display; otherwise it is read once from the arguments at the first
     * resume.
     */
    var videoPath: String? = null

    /**
     * 每个页面的View使用HashMap缓存
     */
    private val viewMap = HashMap<Int, View?>()

    /**
     * Reset to true for each new view and cleared after loading, so the work runs once per view.
     */
    var needLoadData = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requireContext throws if the fragment is not attached.
        rootView = inflater.cloneInContext(SiScript.applyMainTheme(requireContext()))
            .inflate(R.layout.fragment_customer_case_video, container, false)
        needLoadData = true
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy and must not be reused.
        viewMap.clear()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (needLoadData) {
            if (videoPath == null) {
                val args = getArguments()
                if (args != null) {
                    videoPath = getArguments()!!.getString("path")
                }
            }
            if (getActivity() is FenroTecVideoActivity) {
                val activity = getActivity() as FenroTecVideoActivity?
                if (videoPath == activity!!.getVideoPath()) {
                    val exoPlayerView = activity.getVideoPlayerView()
                    if (exoPlayerView != null) {
                        // The player view is detached from its previous page first, because a view
                        // can have only one parent.
                        if (exoPlayerView.getParent() is ViewGroup) {
                            (exoPlayerView.getParent() as ViewGroup).removeView(exoPlayerView)
                        }
                        var params = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        (findCachedView(R.id.layout_video) as LinearLayout).addView(exoPlayerView, params)
                    }
                    // Playback is started even if no player view was available to move.
                    activity.playVideo()
                }
            }
            needLoadData = false
        }
    }

    /**
     * 获取子View，带缓存
     */
    private fun findCachedView(resId: Int): View? {
        // A missing or null entry triggers a fresh lookup; if there is no view, this returns null
        // without caching.
        var v = viewMap.get(resId)
        if (v == null) {
            val parent = getView() ?: return null
            v = parent.findViewById(resId)
            viewMap.put(resId, v)
        }
        return v
    }
}
