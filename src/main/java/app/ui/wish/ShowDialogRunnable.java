/*
 * When run, marks the wish layout's tip dialog as cancelable, so the back key can close it.
 */
package app.ui.wish;

import ai.cyvato.si_script.ui.activity.wish.WishWordsLayout;

/**
 * 弹窗提示
 */
public final class ShowDialogRunnable implements Runnable {

	public final WishWordsLayout layout;

	public ShowDialogRunnable (WishWordsLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void run () {
		layout.tipDialog.setCancelable(true);
	}
}
