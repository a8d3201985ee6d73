/*
 * Callback that ignores its arguments and, on each call, asks the main activity's page helper to
 * load the system configuration.
 */
package app.main.listener;

import ai.cyvato.si_script.ui.activity.main.MainActivity;

import app.callback2.Callback;

public final class MainPageLoadListener implements Callback {
    public final MainActivity activity;

    public MainPageLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Object[] objArr) {
        this.activity.pageUtil.loadSystemConfig();
    }
}
