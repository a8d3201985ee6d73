/*
 * Shows a scene's video in a page and plays it through one player shared by every instance of this
 * fragment. On the first resume after its view is created, the fragment reads the scene from its
 * arguments and sizes the video frame to the scene's width:height ratio. Then, 500 ms later, it
 * opens the video, but only if the scene's index is 0. openVideo creates the shared player under a
 * lock, resolves the media URL through CommonConfigManager and then binds the player to this
 * fragment's views on the UI thread. notifyMedia sets a green-screen background, which swaps the
 * layout and PlayerView that show the media; onPause pauses the shared player.
 */
package app.digital.change

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.common.PlayStatusBean
import ai.cyvato.si_script.bean.digital.DigitalDetailSceneBean
import ai.cyvato.si_script.bean.digital.GreenScene
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity
import ai.cyvato.si_script.ui.fragment.digital.FullScreenClickHandler
import ai.cyvato.si_script.ui.view.GeneralLoadingView
import ai.cyvato.si_script.utils.VideoPlayerUtil
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callback.CommonConfigManager
import app.carousel.BaseFragment
import com.google.android.exoplayer2.ui.PlayerView

class DigitalDetailMediaFragment : BaseFragment() {

    val logTag = "DigitalDetailMediaFragment"
    private var rootView: View? = null

    /** A view of this page's layout, or null before the view is created. */
    fun findViewCached(id: Int): View? = rootView?.findViewById(id)
    /**
     * Set again by each onCreateView, so the setup in onResume runs once for each new view, not on
     * every resume.
     */
    private var pendingResume = true
    /**
     * The scene being shown; onResume fills it from the arguments, or with an empty bean when none
     * is given.
     */
    var follower: DigitalDetailSceneBean? = null
    /**
     * True when the ratio's first number is larger, as in "16:9"; it stays false when the ratio
     * falls back to the default.
     */
    private var isLandscape = false
    /**
     * The chosen green-screen background, or null; it is kept even when set before the view
     * exists.
     */
    var greenScene: GreenScene? = null
    /**
     * A "width:height" string that applyAspectRatio uses as the ConstraintLayout dimension ratio.
     */
    private var proportion: String? = "9:16"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_digital_detail_media, container, false)
        rootView = root
        pendingResume = true
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(logTag, "onDestroy")
        rootView?.findViewById<PlayerView>(R.id.video_bg)?.player = null
        rootView?.findViewById<PlayerView>(R.id.video_digital)?.player = null
        rootView?.findViewById<PlayerView>(R.id.video_digital)?.visibility = View.GONE
        rootView?.findViewById<PlayerView>(R.id.video_bg)?.visibility = View.GONE
    }

    /**
     * The views are refreshed first, then the shared player is paused, so playback stops whichever
     * fragment last bound it.
     */
    override fun onPause() {
        super.onPause()
        updateViews()
        sharePlayer?.pause2()
    }

    override fun onResume() {
        super.onResume()
        if (pendingResume) {
            val scene = arguments
            if (scene != null && scene.containsKey("INTENT_KEY_DIGITAL_SCENE")) {
                follower = scene.getSerializable("INTENT_KEY_DIGITAL_SCENE") as DigitalDetailSceneBean?
            }
            if (follower != null) {
                requireView().findViewById<ImageView>(R.id.layout_full_screen).setOnClickListener(FunctionClickListener(FullScreenClickHandler(this)))
                requireView().findViewById<PlayerView>(R.id.video_digital).useController = false
                requireView().findViewById<PlayerView>(R.id.video_bg).useController = false
                proportion = follower?.proportion
                if (proportion != null) {
                    try {
                        val segments = proportion!!.split(":")
                        if (2 != segments.size) {
                            proportion = "9:16"
                        } else {
                            isLandscape = segments[0].toDouble() > segments[1].toDouble()
                        }
                    } catch (ex: Exception) {
                        proportion = "9:16"
                    }
                } else {
                    proportion = "9:16"
                }
                // The background layout is sized with the same ratio only when the scene uses a
                // green background.
                applyAspectRatio(requireView().findViewById<RelativeLayout>(R.id.layout_video))
                if (follower?.isGreenBg == true) {
                    applyAspectRatio(requireView().findViewById<RelativeLayout>(R.id.layout_bg))
                }
            } else {
                follower = DigitalDetailSceneBean()
            }
            updateViews()

            // The check runs after the delay, so the video is not opened if the activity is gone,
            // the fragment is no longer resumed, or the scene is not at index 0.
            val runnable = Runnable {
                if (getActivity() == null || requireActivity().isFinishing ||
                    getActivity()?.isDestroyed != false ||
                    !isResumed ||
                    follower?.index != 0
                ) {
                    Log.d(logTag, "onResume openVideo return")
                    return@Runnable
                }
                openVideo(0L, true)
            }
            requireView().findViewById<RelativeLayout>(R.id.layout_bg).postDelayed(runnable, 500L)
            pendingResume = false
        }
        // This runs on every resume: a green-screen video background that is paused is started
        // again.
        if (isUseGreenBackground() && isVideoCover(greenScene)) {
            if (sharePlayer?.isPlaying() == false) {
                sharePlayer?.togglePlayback()
            }
        }
    }

    /**
     * Green-background mode shows layout_bg and hides layout_video; otherwise the reverse.
     * video_digital is always made visible.
     */
    fun updateViews() {
        requireView().findViewById<RelativeLayout>(R.id.layout_bg).visibility =
            if (isUseGreenBackground()) View.VISIBLE else View.GONE
        requireView().findViewById<RelativeLayout>(R.id.layout_video).visibility =
            if (isUseGreenBackground()) View.GONE else View.VISIBLE
        requireView().findViewById<PlayerView>(R.id.video_digital).visibility = View.VISIBLE
    }

    /**
     * Shows this scene over the given green-screen background (null for the plain green) and
     * reopens its video.
     */
    fun notifyMedia(scene: GreenScene?, delay: Long, autoPlay: Boolean) {
        greenScene = scene
        // Without a view, only greenScene is stored, and the next updateViews or onResume picks it
        // up.
        if (view == null) {
            return
        }
        updateViews()
        requireView().post(VideoOpenTask(this, delay, autoPlay))
    }

    /**
     * Landscape sets width to MATCH_PARENT (-1) and height to 0 (match constraint) with "h,16:9",
     * so height comes from width. Portrait sets the reverse with "w,9:16", so width comes from
     * height.
     */
    fun applyAspectRatio(layout: View?) {
        val params = layout?.layoutParams
        if (params is ConstraintLayout.LayoutParams) {
            params.width = if (isLandscape) -1 else 0
            params.height = if (isLandscape) 0 else -1
            params.dimensionRatio = if (isLandscape) ("h," + proportion) else ("w," + proportion)
        }
    }

    // True when the green-screen background is a video file
    fun isVideoCover(greenScene: GreenScene?): Boolean {
        return (greenScene != null && greenScene.backgroundType != 0) &&
                ((greenScene?.coverUrl?.endsWith(".mp4") == true) ||
                (greenScene?.coverUrl?.endsWith(".rmvb") == true) ||
                (greenScene?.coverUrl?.endsWith(".avi") == true) ||
                (greenScene?.coverUrl?.endsWith(".ts") == true))
    }

    /**
     * Forwards to the host only when it is a UseDigitalMakeVideoActivity that is neither finishing
     * nor destroyed.
     */
    fun updateScrollMode(isEnabled: Boolean) {
        if (getActivity() == null || requireActivity().isFinishing ||
            getActivity()?.isDestroyed != false
        ) {
            return
        }
        if (getActivity() is UseDigitalMakeVideoActivity && isAdded) {
            (getActivity() as UseDigitalMakeVideoActivity?)?.updateMediaVpScrollMode(isEnabled)
        }
    }

    /**
     * Needs the scene to use a green background and either the shared openingVideo flag or a
     * chosen greenScene.
     */
    fun isUseGreenBackground(): Boolean {
        return follower?.isGreenBg == true && (openingVideo || greenScene != null)
    }

    fun openVideo(timestamp: Long, isPlaying: Boolean) {
        // Double-checked locking makes only one shared player; with no activity it stays null, and
        // the rest of the call does nothing with it.
        if (sharePlayer == null) {
            synchronized(lock) {
                if (sharePlayer == null) {
                    val activity = getActivity()
                    if (activity != null) {
                        sharePlayer = VideoPlayerUtil(
                            mContext,
                            Looper.getMainLooper(),
                            activity.lifecycle,
                            true
                        )
                    }
                }
            }
        }
        if (sharePlayer != null) {
            // Each call replaces the listener, so only the fragment that opened a video last gets
            // the player's callbacks.
            sharePlayer!!.listener = object : VideoPlayerUtil.PlayerCallback() {
                override fun onPlayingChanged(isPlaying: Boolean) {
                    view?.findViewById<ImageView>(R.id.img_pause)?.visibility =
                        if (isPlaying) View.VISIBLE else View.GONE
                    if (getActivity() is UseDigitalMakeVideoActivity) {
                        (getActivity() as UseDigitalMakeVideoActivity?)?.pauseSound()
                    }
                }

                override fun onPrepared() {
                    view?.findViewById<ImageView>(R.id.img_pause)?.visibility =
                        if (sharePlayer?.isPlaying() == true) View.VISIBLE else View.GONE
                }

                override fun onRelease() {
                    // Clearing the shared reference makes the next openVideo build a new player.
                    sharePlayer = null
                }
            }
        }

        // Both PlayerViews are detached before the URL resolves, so neither keeps showing the
        // player while the new source loads.
        requireView().findViewById<PlayerView>(R.id.video_bg).player = null
        requireView().findViewById<PlayerView>(R.id.video_digital).player = null
        CommonConfigManager.getInstance().resolveCdnUrl(object : CommonConfigManager.UrlCallback {
            override fun onUrlResolved(resolvedUrl: String) {
                val playAction = Runnable {
                    if (sharePlayer != null) {
                        sharePlayer!!.loadingView = view?.findViewById<GeneralLoadingView>(R.id.loading)
                        // The target view is chosen when the URL resolves, not when openVideo was
                        // called: video_bg for a green video background, otherwise video_digital.
                        val playerView = if (isUseGreenBackground() && isVideoCover(greenScene)) {
                            view?.findViewById<PlayerView>(R.id.video_bg)
                        } else {
                            view?.findViewById<PlayerView>(R.id.video_digital)
                        }
                        sharePlayer!!.playerView = playerView
                        sharePlayer!!.path = resolvedUrl
                        sharePlayer!!.playButton = view?.findViewById<ImageView>(R.id.img_pause)
                        sharePlayer!!.coverView = view?.findViewById<ImageView>(R.id.img_play)
                        sharePlayer!!.seekBar = view?.findViewById<SeekBar>(R.id.seek_bar)
                        sharePlayer!!.positionText = view?.findViewById<TextView>(R.id.tv_cur)
                        sharePlayer!!.durationText = view?.findViewById<TextView>(R.id.tv_total)
                        // Gives the player the start position in timestamp and whether to start
                        // playing.
                        val playbackStatus = PlayStatusBean().apply {
                            mCur = timestamp
                            mIsPlaying = isPlaying
                        }
                        sharePlayer!!.setupPlayer(playbackStatus)
                    }
                }
                // The UI work is skipped once the fragment is detached, because requireActivity
                // would throw.
                if (isAdded) {
                    requireActivity().runOnUiThread(playAction)
                }
            }
        }, if (isUseGreenBackground() && isVideoCover(greenScene)) greenScene?.coverUrl else follower?.videoUrl)
    }

    companion object {
        /**
         * Shared by all instances and read by isUseGreenBackground.
         */
        var openingVideo = false
        private val lock = Any()

        /**
         * Static, so it outlives any single fragment; onDestroy detaches it from this fragment's
         * views.
         */
        @SuppressLint("StaticFieldLeak")
        var sharePlayer: VideoPlayerUtil? = null
    }
}
