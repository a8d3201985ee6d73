/*
 * Runnable that passes the online-video screen's URL field to TimeUtils.showSoftInput when it
 * runs, touching no other state.
 */
package app.ui.transvideo;

import ai.cyvato.si_script.ui.activity.trans2script.ChooseOnlineVideoActivity;

import app.login.util.TimeUtils;

public final class ActivityCallTask implements Runnable {
    public final ChooseOnlineVideoActivity activity;

    public ActivityCallTask(ChooseOnlineVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TimeUtils.showSoftInput(activity.urlEditText);
    }
}
