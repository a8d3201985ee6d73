/*
 * Shows the network-failure toast in the context of the activity that owns the given ApiCallback,
 * reached through its outerActivity field.
 */
package app.ui.callback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import app.media.MediaUtil;

public final class NetFailToaster implements Runnable
{
    public final BaseActivity.ApiCallback holder;
    public NetFailToaster(BaseActivity.ApiCallback holder) { this.holder = holder; }
    @Override
    public void run() { MediaUtil.showToastRes(holder.outerActivity.activity, R.string.si_base_net_fail); }
}
