/*
 * Shows a login result message as a toast when run on the UI thread; the callback is kept only to
 * reach its activity.
 */
package app.test.ui;

import ai.cyvato.si_script.ui.activity.test.ApiActivity;

import app.media.MediaUtil;

public final class ShowMessageTask implements Runnable {
    public final LoginCallback callback;

    public final String message;

    public ShowMessageTask(LoginCallback loginCallback, String message) {
        this.callback = loginCallback;
        this.message = message;
    }

    @Override
    public final void run() {
        int i = ApiActivity.DEFAULT_FLAG;
        this.callback.activity.getClass();
        MediaUtil.showToast(this.message);
    }
}
