/*
 * Sets the wish words layout's share button back to enabled when run.
 */
package app.ui.wish;

import ai.cyvato.si_script.ui.activity.wish.WishWordsLayout;

/**
 * 重新启用按钮
 */
public final class EnableButtonRunnable implements Runnable {

	public final WishWordsLayout layout;

	public EnableButtonRunnable (WishWordsLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void run () {
		layout.shareButton.setEnabled(true);
	}
}
