/*
 * Clears the activity's inCoolDown flag when run, so posting it with a delay ends a cool-down
 * period.
 */
package app.ui.callback;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

public final class LoadingFlagReset implements Runnable
{
    public final BaseActivity activity;
    public LoadingFlagReset(BaseActivity activity) { this.activity = activity; }
    @Override
    public void run() { activity.inCoolDown = false; }
}
