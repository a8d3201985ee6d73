/*
 * Forwards a tap on a dialog row to the adapter's listener with that row's item, but only when
 * TouchUtil.isClickAllowed(200) returns true.
 */
package app.ui.beauty;

import ai.cyvato.si_script.bean.common.DialogItemBean;

import android.view.View;

import app.login.util.TouchUtil;

public final class DialogItemClickListener implements View.OnClickListener {
    public final DialogItemAdapter adapter;
    public final DialogItemBean item;

    @Override
    public final void onClick(View view) {
        if (TouchUtil.isClickAllowed(200)) {
            // The listener is read at click time, so one set on the adapter after binding is still
            // used, and a null one is skipped.
            DialogItemAdapter.DialogItemListener listener = adapter.listener;
            if (listener != null) {
                listener.onItemSelected(item);
            }
        }
    }

    public DialogItemClickListener(DialogItemAdapter adapter, DialogItemBean item) {
        this.adapter = adapter;
        this.item = item;
    }
}
