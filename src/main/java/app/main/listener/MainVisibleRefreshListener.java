/*
 * Callback that re-runs the page helper's new-user check each time it is called. MainGuideCallback
 * is the code that shows and hides the view this check depends on.
 */
package app.main.listener;

import ai.cyvato.si_script.ui.activity.main.MainActivity;

import android.view.View;

import app.callback2.Callback;

public final class MainVisibleRefreshListener implements Callback {
    public final MainActivity activity;

    public MainVisibleRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Object[] objArr) {
        MainActivity activity2 = this.activity;
        // The check runs only while the guide view is on screen.
        if (activity2.layoutNewUserActivity.getVisibility() == View.VISIBLE) {
            activity2.pageUtil.checkNewUser();
        }
    }
}
