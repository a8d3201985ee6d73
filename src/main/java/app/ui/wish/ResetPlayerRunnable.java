/*
 * When run, calls the wish player activity's static resetPlayer on the owner listener's activity,
 * so the reset can be posted as a Runnable.
 */
package app.ui.wish;

import ai.cyvato.si_script.ui.activity.wish.WishVideoPlayerActivity;

/**
 * 重置播放器
 */
public final class ResetPlayerRunnable implements Runnable {

	public final WishVideoPlayerListener owner;

	public ResetPlayerRunnable (WishVideoPlayerListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run () {
		WishVideoPlayerActivity.resetPlayer(owner.activity);
	}
}
