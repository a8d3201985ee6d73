/*
 * Runnable that shows the forced-logout string resource as a toast, using the wrapped activity's
 * context, on whichever thread runs it.
 */
package app.ui.callback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import app.media.MediaUtil;

public final class ForceLogoutToaster implements Runnable
{
    public final BaseActivity activity;
    public ForceLogoutToaster(BaseActivity activity) { this.activity = activity; }
    @Override
    public void run() { MediaUtil.showToastRes(activity.activity, R.string.si_force_logout); }
}
