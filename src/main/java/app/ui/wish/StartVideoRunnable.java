/*
 * Stores the bean's effect video URL on the wish activity, starts playback from it, and schedules
 * the progress runnable 300 ms later. FaceAccountRunnable runs it on the UI thread after parsing
 * the account data.
 */
package app.ui.wish;

import ai.cyvato.si_script.bean.changeface.FaceAccountBean;
import ai.cyvato.si_script.ui.activity.wish.FaceChangeAccountCallback;
import ai.cyvato.si_script.ui.activity.wish.WishVideoPlayerActivity;

/**
 * 获取视频流地址，播放视频的 Runnable
 */
public final class StartVideoRunnable implements Runnable {

	public final FaceChangeAccountCallback owner;
	public final FaceAccountBean bean;

	public StartVideoRunnable (FaceChangeAccountCallback owner, FaceAccountBean bean) {
		this.owner = owner;
		this.bean = bean;
	}

	@Override
	public final void run () {
		FaceChangeAccountCallback owner = this.owner;
		FaceAccountBean bean = this.bean;
		WishVideoPlayerActivity activity = owner.wishActivity;
		owner.wishActivity.videoUrl = bean.effectVideoUrl;
		// Reads back the field that was just set, so startVideo receives the bean's URL.
		activity.startVideo(activity.videoUrl);
		activity.handler.postDelayed(activity.progressRunnable, 300);
	}
}
