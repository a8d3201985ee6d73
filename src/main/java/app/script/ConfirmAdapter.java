/*
 * Adapter from the media dialog's confirm callback to a NetworkMediaListener: onConfirm passes the
 * task on unchanged. The listener is fixed at construction, so a null listener makes every confirm
 * on this adapter do nothing.
 */
package app.script;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.common.NetworkTask;

import app.batch.progress.NetworkMediaDialogHolder;
import app.batch.progress.NetworkMediaListener;

public final class ConfirmAdapter implements NetworkMediaDialogHolder.OnConfirmListener {

    public final NetworkMediaListener listener;


    public ConfirmAdapter(NetworkMediaListener listener) {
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
