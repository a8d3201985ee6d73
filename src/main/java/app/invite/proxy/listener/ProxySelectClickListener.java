/*
 * Opens the proxy upload screen when clicked and tells it which proxy type was selected.
 */
package app.invite.proxy.listener;

import ai.cyvato.si_script.ui.activity.invite.ProxySelectActivity;
import ai.cyvato.si_script.ui.activity.invite.ProxyUploadActivity;

import android.content.Intent;
import android.view.View;

public final class ProxySelectClickListener implements View.OnClickListener {

    public final ProxySelectActivity s;

    public ProxySelectClickListener(ProxySelectActivity s) {
        this.s = s;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(s.activity, ProxyUploadActivity.class);
        // proxyIndex is read when the click happens, so the upload screen gets the selection
        // current at that moment.
        intent.putExtra("INTENT_PROXY_TYPE", s.proxyIndex);
        s.startActivity(intent);
    }
}
