/*
 * Opens the soft keyboard for the wish layout's content edit text when run.
 */
package app.ui.wish;

import ai.cyvato.si_script.ui.activity.wish.WishWordsLayout;

import app.login.util.TimeUtils;

/**
 * 编辑框控制键盘弹起
 */
public final class FocusKeyboardRunnable implements Runnable {

	public final WishWordsLayout layout;

	public FocusKeyboardRunnable (WishWordsLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void run () {
		TimeUtils.showKeyboard(layout.contentEditText);
	}
}
