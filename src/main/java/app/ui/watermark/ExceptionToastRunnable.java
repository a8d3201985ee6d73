/*
 * Shows the wrapped exception's message as a toast when run; the upload callback runs it through
 * runOnUiThread.
 */
package app.ui.watermark;

import app.media.MediaUtil;

/**
 * 吐司提示异常信息
 */
public final class ExceptionToastRunnable implements Runnable {

	public final Exception exception;

	public ExceptionToastRunnable (Exception exception) {
		this.exception = exception;
	}

	@Override
	public final void run () {
		MediaUtil.showToast(exception.getMessage());
	}
}
