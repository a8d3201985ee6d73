/*
 * Refreshes the wish player's elapsed-time label and seek bar from the ExoPlayer position, both
 * counted in whole seconds.
 */
package app.ui.wish;

import ai.cyvato.si_script.ui.activity.wish.WishVideoPlayerActivity;

import app.login.util.TimeUtils;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * 刷新播放时间和进度条
 */
public final class PlaybackProgressUpdater implements Runnable {

	public final WishVideoPlayerActivity.ProgressRunnable holder;

	public PlaybackProgressUpdater (WishVideoPlayerActivity.ProgressRunnable holder) {
		this.holder = holder;
	}

	@Override
	public final void run () {
		WishVideoPlayerActivity.ProgressRunnable holder = this.holder;

		SimpleExoPlayer player = holder.activity.player;
		// Updates happen only while the player is ready and playing; paused, buffering or ended
		// states leave the display as it was.
		if (player != null && player.getPlaybackState() == Player.STATE_READY && holder.activity.player.isPlaying()) {
			// Milliseconds are divided by 1000 and truncated, so 65,900 ms shows as 65 seconds.
			int currentTimeInSeconds = (int) (holder.activity.player.getCurrentPosition() / 1000);
			holder.activity.currentTimeText.setText(TimeUtils.formatTime(currentTimeInSeconds));
			// Skipped while the user drags the seek bar so the thumb is not pulled back; the seek
			// bar max is also set in seconds, so the units match.
			if (!holder.activity.seeking) holder.activity.seekBar.setProgress((int) (holder.activity.player.getCurrentPosition() / 1000));
		}
	}
}
