/*
 * Opens the soft keyboard for the watermark screen's share-URL input field when run.
 */
package app.ui.watermark;

import ai.cyvato.si_script.ui.activity.watermark.WatermarkCLearActivity;

import app.login.util.TimeUtils;

/**
 * 弹起输入框键盘
 */
public final class WatermarkDismissRunnable implements Runnable {

	public final WatermarkCLearActivity activity;

	public WatermarkDismissRunnable (WatermarkCLearActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run () {
		TimeUtils.showKeyboard(activity.shareUrlInput);
	}
}
