/*
 * Shows the given message as a toast when run. The owning face-change account callback is held
 * alongside the message, and the toast text is passed through unchanged.
 */
package app.ui.wish;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.wish.FaceChangeAccountCallback;
import ai.cyvato.si_script.ui.activity.wish.WishVideoPlayerActivity;

import app.media.MediaUtil;

public final class ErrorToastRunnable implements Runnable {

	public final FaceChangeAccountCallback owner;
	public final String message;

	public ErrorToastRunnable (FaceChangeAccountCallback owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void run () {
		FaceChangeAccountCallback owner = this.owner;
		String message = this.message;
		BaseActivity hostActivity = owner.wishActivity;
		MediaUtil.showToast(message);
	}
}
