/*
 * Wraps a SimpleExoPlayer and ties it to a set of optional views and a Lifecycle. The caller
 * assigns the view fields and path, then calls setupPlayer. setupPlayer wires the click and seek
 * listeners, prepares the media and starts a 300 ms progress tick on the handler. Player events
 * are posted to the handler as runnables, which update the views and notify the PlayerCallback.
 * ON_PAUSE pauses the player and ON_DESTROY releases it. The seeking flag, pendingAction,
 * pauseUntil and durationMs are shared between the seek bar listener, the tick and the event
 * runnables.
 */
package ai.cyvato.si_script.utils

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.common.PlayStatusBean
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.callback.CommonConfigManager
import app.login.util.TimeUtils
import app.media.MediaUtil
import app.text.TextHelper
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.video.VideoSize
import java.io.File

class VideoPlayerUtil(
    private val mContext: Context,
    private val mLooper: Looper,
    private val mLifecycle: Lifecycle,
    private val useAdaptiveBitrate: Boolean
) {
    /**
     * Identifies the progress tick in the handler's queue; it is removed before each repost so at
     * most one tick is queued.
     */
    private val progressMessage = 1001

    var playerView: PlayerView? = null
    var playButton: View? = null
    var coverView: ImageView? = null
    var seekBar: SeekBar? = null
    var positionText: TextView? = null
    var durationText: TextView? = null
    var volumeButton: ImageView? = null
    var loadingView: View? = null
    var listener: PlayerCallback? = null
    var path: String? = null

    private var pendingAction: Runnable? = null
    private var pauseUntil = 0L
    private var seeking = false
    /**
     * Holds the player's duration in milliseconds once it reaches READY, and stays 0 until then;
     * the seek bar uses it to turn progress in seconds back into milliseconds.
     */
    var durationMs = 0L
    /**
     * With adaptive bitrate the player gets a DefaultTrackSelector using adaptive track selection
     * plus a bandwidth meter; otherwise it uses the builder defaults.
     */
    val player = if (useAdaptiveBitrate) {
        val bandwidthMeter = DefaultBandwidthMeter.Builder(mContext).build()
        val adaptiveFactory = AdaptiveTrackSelection.Factory()
        val mTrackSelector = DefaultTrackSelector(mContext, adaptiveFactory)
        SimpleExoPlayer.Builder(mContext)
            .setTrackSelector(mTrackSelector)
            .setBandwidthMeter(bandwidthMeter)
            .build()
    } else {
        SimpleExoPlayer.Builder(mContext).build()
    }

    /**
     * Created lazily on mLooper, so every view update posted here runs on that looper; returning
     * true marks each message as consumed.
     */
    private val handler: Handler by lazy { Handler(mLooper, object : Handler.Callback {

        override fun handleMessage(msg: Message): Boolean {
            if (msg.what == progressMessage) {
                // The tick only moves the UI while the player is ready and playing. Position is in
                // whole seconds to match the seek bar's max, so 65400 ms becomes 65.
                if (Player.STATE_READY == player.playbackState && player.isPlaying) {
                    val position = (player.currentPosition / 1000).toInt()
                    // While the user drags the thumb, seeking is true and the tick does not
                    // overwrite the thumb position.
                    if (!seeking) {
                        seekBar?.progress = position
                        positionText?.text = TimeUtils.formatTime(position)
                    }
                }
                // The tick reschedules itself while a seek bar or position label exists; only
                // ON_DESTROY, which clears all messages, stops it.
                if (seekBar != null || positionText != null) {
                    handler.removeMessages(progressMessage)
                    handler.sendEmptyMessageDelayed(progressMessage, 300L)
                }
            }
            return true
        }
    }) }

    init {
        mLifecycle.addObserver(object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            private fun resume() {

            }

            // All posted ticks and actions are removed before the release, so none reads a
            // released player. The observer is removed, so this instance gets no further events.
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            private fun destroy() {
                handler.removeCallbacksAndMessages(null)
                playerView?.visibility = View.GONE
                player.stop()
                player.release()
                mLifecycle.removeObserver(this)
                listener?.onRelease()
            }

            // Only clears playWhenReady, so the media stays prepared and play() can resume from
            // the same position.
            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            private fun pause() {
                pause2()
            }
        })
    }

    /**
     * Listeners are attached only to views assigned before this call. A null bean means autoplay.
     * A non-null bean carries a saved volume, position and playing flag, and PlaybackStateAction
     * restores the position and flag at the first READY.
     */
    fun setupPlayer(playStatusBean: PlayStatusBean?) {
        playerView?.useController = false
        // The codes are 0 to toggle volume, 1 to pause and 2 to play.
        playButton?.setOnClickListener(ControlClickListener(1))

        coverView?.setOnClickListener(ControlClickListener(2))
        player.playWhenReady = playStatusBean == null
        playerView?.setPlayer(player)
        prepareMedia()

        player.addListener(PlayerEventListener(playStatusBean))
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                seeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seeking = false
                seekBar?.apply {
                    // Maps progress in seconds to milliseconds: with duration 120000, max 120 and
                    // progress 30, it seeks to 30000. A max of 0 (not yet ready) seeks to 0.
                    val seekPosition = if (max > 0) durationMs * progress / max else 0L
                    positionText?.text = TimeUtils.formatTime((seekPosition / 1000).toInt())
                    player.seekTo(seekPosition)
                }
            }

        })
        if (seekBar != null || positionText != null) {
            handler.removeMessages(progressMessage)
            handler.sendEmptyMessageDelayed(progressMessage, 300L)
        }
        playStatusBean?.apply {
            player.volume = mVolume
            // Shows the saved position at once, before the seek to mCur happens at READY.
            positionText?.text = TimeUtils.formatTime((mCur / 1000).toInt())
        }
        // A volume of exactly 0 shows the closed icon; any other volume shows the open one.
        volumeButton?.setImageResource(
            if (0f == player.volume) {
                R.mipmap.icon_audio_close
            } else {
                R.mipmap.icon_audio_open
            }
        )
        volumeButton?.setOnClickListener(ControlClickListener(0))
    }

    /**
     * 获取当前进度
     */
    fun getContentPosition(): Long {
        return player.contentPosition
    }

    fun pause2() {
        player.playWhenReady = false
    }

    /**
     * Runs the action at once when nothing is playing. Otherwise it stores the action, opens a
     * 1500 ms window and pauses. If the player stops inside that window, onIsPlayingChanged runs
     * the action 300 ms later; if it stops after the window, the action is dropped and never runs.
     */
    fun runAfterPause(runnable: Runnable) {
        if (!isPlaying()) {
            runnable.run()
        } else {
            val time = 1500L
            pendingAction = runnable
            pauseUntil = System.currentTimeMillis() + time
            player.playWhenReady = false
        }
    }

    fun togglePlayback() {
        if (player.isPlaying) {
            pause2()
        } else {
            play()
        }
    }

    fun isPlaying() = player.isPlaying

    fun play() {
        if (!player.isPlaying) {
            // An ended player must be prepared again before playWhenReady can start it.
            if (player.playbackState == Player.STATE_ENDED) {
                prepareMedia()
            }
            player.playWhenReady = true
        }
    }

    /**
     * Does nothing when path is null. A path containing /video-server is resolved asynchronously.
     * A missing local file shows a toast. Any other path builds a cached progressive source.
     * Passing true to setMediaSource resets the position, and the loading view stays visible until
     * READY hides it.
     */
    fun prepareMedia() {
        path?.apply {
            // 路径包含 /video-server 时，先异步获取播放地址
            if (contains("/video-server")) {
                CommonConfigManager.getInstance().resolveCdnUrl(object :
                    CommonConfigManager.UrlCallback {

                    override fun onUrlResolved(url: String?) {
                        // The resolver callback is posted to the handler so the player and views
                        // are touched on mLooper.
                        handler.post(object : Runnable {
                            override fun run() {
                                val dataSourceFactory = ProgressiveMediaSource.Factory(SiScript.getCache())
                                val mediaSource =
                                    dataSourceFactory.createMediaSource(
                                        MediaItem.Builder().setUri(Uri.parse(url)).build()
                                    )
                                player.setMediaSource(mediaSource, true)
                                coverView?.visibility = View.GONE
                                loadingView?.visibility = View.VISIBLE
                                player.prepare()
                            }
                        })
                    }
                }, this)
                return
            }

            // Paths containing these substrings are joined onto a remote base with
            // TextHelper.concatTwo; all other paths are used unchanged.
            val localPath =
                if (contains("tici") || contains("/tici") || contains("guiyu-android/") || contains(
                        "/guiyu-android/"
                    )
                ) {
                    TextHelper.concatTwo(
                        "https://cdn.example/",
                        this
                    )
                } else {
                    this
                }

            // Any path without "http" is treated as a local file. If that file is missing, the
            // toast is posted and the player is left unprepared.
            if (!localPath.contains("http") && !File(localPath).exists()) {
                // 本地不存在的，提示
                handler.post(object : Runnable {
                    override fun run() {
                        MediaUtil.showToast(mContext.getString(R.string.tv_video_file_error))
                    }
                })
                return
            }

            val dataSourceFactory = ProgressiveMediaSource.Factory(SiScript.getCache())
            val mediaSource =
                dataSourceFactory.createMediaSource(
                    MediaItem.Builder().setUri(Uri.parse(localPath)).build()
                )
            player.setMediaSource(mediaSource, true)
            coverView?.visibility = View.GONE
            loadingView?.visibility = View.VISIBLE
            player.prepare()
        }
    }

    private inner class ControlClickListener(val i: Int) : View.OnClickListener {

        override fun onClick(v: View?) {
            when (i) {
                0 -> {
                    // Volume toggles between 0 and 1, so a restored 0.5 becomes 0 and then 1, not
                    // 0.5 again.
                    if (player.volume > 0) {
                        player.volume = 0f
                    } else {
                        player.volume = 1f
                    }
                    volumeButton?.setImageResource(
                        if (0f == player.volume)
                            R.mipmap.icon_audio_close
                        else
                            R.mipmap.icon_audio_open
                    )
                }
                1 -> {
                    pause2()
                }
                2 -> {
                    play()
                    listener?.onPlayClicked()
                }
            }
        }

    }

    // 播放器事件回调，界面更新统一投递到 handler 上执行
    private inner class PlayerEventListener(val playStatusBean: PlayStatusBean?) : Player.Listener {

        /**
         * The state is captured when the event fires, but values such as duration and
         * playWhenReady are read from the player when the runnable runs.
         */
        private inner class PlaybackStateAction(private val playbackState: Int) : Runnable {

            override fun run() {
                if (playbackState == Player.STATE_READY) {
                    loadingView?.visibility = View.GONE
                    this@VideoPlayerUtil.listener?.onPrepared()
                    // The duration is kept in milliseconds, while the seek bar max and duration
                    // label use whole seconds; 95800 ms gives a max of 95.
                    durationMs = player.duration
                    seekBar?.max = (durationMs / 1000).toInt()
                    durationText?.text = TimeUtils.formatTime((durationMs / 1000).toInt())
                    playStatusBean?.apply {
                        // mUsed limits the restore of position and playing flag to the first
                        // READY, so later READY states after seeks or re-preparing leave playback
                        // alone.
                        if (!mUsed) {
                            player.seekTo(mCur)
                            player.playWhenReady = mIsPlaying
                            mUsed = true
                        }
                    }
                    // After preparing, the cover stays visible only when playback will not start
                    // on its own.
                    coverView?.visibility = if (player.playWhenReady) View.GONE else View.VISIBLE
                } else if (playbackState == Player.STATE_ENDED) {
                    if (!seeking) {
                        seekBar?.progress = 0
                        positionText?.text = TimeUtils.formatTime(0)
                    }
                    updateControls()
                    this@VideoPlayerUtil.listener?.onEnded()
                    // After ENDED, playback is paused and the media is prepared again from the
                    // start, so the next play() begins at position 0.
                    player.playWhenReady = false // 播放结束回到暂停状态
                    prepareMedia() // 播放结束后重置状态
                }
            }

        }

        private inner class ControlsUpdater : Runnable {

            override fun run() {
                updateControls()
            }
        }

        /**
         * Clears pendingAction after running it, so a later stop cannot run the same action a
         * second time.
         */
        private inner class ResumeAction(private val action: Runnable) : Runnable {

            override fun run() {
                action.run()
                pendingAction = null
            }
        }

        /**
         * Every play or stop change refreshes the cover and notifies the callback. A stop inside
         * the pause window schedules the pending action; a stop outside it discards the action.
         */
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            handler.post(ControlsUpdater())
            if (!isPlaying) {
                if (pauseUntil > System.currentTimeMillis()) {
                    val pendingAction = pendingAction
                    if (pendingAction != null) {
                        handler.postDelayed(ResumeAction(pendingAction), 300L)
                    }
                } else {
                    this@VideoPlayerUtil.pendingAction = null
                }
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            handler.post(PlaybackStateAction(playbackState))
        }

        /**
         * Unlike the other events, this one goes straight to the callback instead of being posted
         * to the handler.
         */
        override fun onVideoSizeChanged(videoSize: VideoSize) {
            listener?.onVideoSizeChanged(player.videoSize)
        }

    }

    private fun updateControls() {
        // The cover shows only when playback is stopped and no loading view is visible, so it
        // stays hidden while media is being prepared.
        coverView?.apply {
            visibility =
                if (!player.isPlaying && loadingView?.visibility != View.VISIBLE) View.VISIBLE else
                    View.GONE
        }
        listener?.onPlayingChanged(player.isPlaying)
    }

    /**
     * Each hook has an empty default, so a subclass overrides only the events it needs.
     */
    open class PlayerCallback {
        open fun onPlayClicked() {

        }

        open fun onEnded() {

        }

        open fun onPlayingChanged(playing: Boolean) {

        }

        open fun onVideoSizeChanged(size: VideoSize) {

        }

        open fun onRelease() {

        }

        open fun onPrepared() {

        }
    }


}
