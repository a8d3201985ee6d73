/*
 * Serves as the ProxyAdapter listener for a ProxySelectActivity. It declares no methods of its own
 * and only holds the activity.
 */
package app.invite.proxy.listener;

import ai.cyvato.si_script.ui.activity.invite.ProxySelectActivity;
import app.invite.ui.ProxyAdapter;

public final class ProxySelectHolder implements ProxyAdapter.ProxyAdapterListener {

    public final ProxySelectActivity activity;

    public ProxySelectHolder(ProxySelectActivity activity) {

        this.activity = activity;
    }

}
