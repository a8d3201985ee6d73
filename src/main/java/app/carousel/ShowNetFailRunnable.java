/*
 * Shows the generic network-failure toast on the activity of the fragment that owns the given
 * ResponseHandler; ResponseHandler.onFailure runs it on the UI thread.
 */
package app.carousel;

import ai.cyvato.si_script.R;

import app.media.MediaUtil;

public final class ShowNetFailRunnable implements Runnable {
    public final BaseFragment.ResponseHandler callback;

    public ShowNetFailRunnable(BaseFragment.ResponseHandler callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        MediaUtil.showToastRes(callback.outer.activity, R.string.si_base_net_fail);
    }
}
