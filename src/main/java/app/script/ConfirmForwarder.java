/*
 * Forwards each confirmed NetworkTask from the media dialog to the NetworkMediaListener given at
 * construction, unchanged. When that listener is null the confirm is dropped, and this holds for
 * the forwarder's whole lifetime.
 */
package app.script;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.common.NetworkTask;

import app.batch.progress.NetworkMediaDialogHolder;
import app.batch.progress.NetworkMediaListener;

public final class ConfirmForwarder implements NetworkMediaDialogHolder.OnConfirmListener {

    public final NetworkMediaListener listener;


    public ConfirmForwarder(NetworkMediaListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onConfirm(NetworkTask task) {
        NetworkMediaListener listener = this.listener;

        SiScript instance = SiScript.instance;
        if (listener != null) {
            listener.onConfirm(task);
        }
    }
}
