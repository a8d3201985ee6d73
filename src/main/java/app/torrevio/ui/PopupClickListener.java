/*
 * Toggles the owning fragment's shared operation dialog from a row's more icon, after first
 * pointing the dialog at the tapped draft.
 */
package app.torrevio.ui;

import ai.cyvato.si_script.bean.common.NetworkMedia;

import android.view.View;

import app.digital.video.handlers.DraftFragment;
import app.ui.dialog.ActionListDialog;
import app.login.util.TouchUtil;

/**
 * show or dismiss the draft menu
 */
public final class PopupClickListener implements View.OnClickListener {
    public final DraftAdapter adapter;
    public final NetworkMedia media;
    public final int position;

    public PopupClickListener(DraftAdapter adapter, NetworkMedia media, int position) {
        this.adapter = adapter;
        this.media = media;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Continues only when TouchUtil.isFastClick() returns true.
        if (!TouchUtil.isFastClick()) {
            return;
        }

        DraftAdapter.Callback callback = adapter.callback;
        if (callback != null) {
            // The callback must be a DraftFragment whose operationDialog exists, otherwise the
            // cast or the call fails.
            DraftFragment fragment = (DraftFragment) callback;
            ActionListDialog dialog = fragment.operationDialog;
            // Stored as a one-element array so the dialog's actions work on this draft; it is
            // replaced on every tap, even when the tap dismisses the dialog.
            dialog.extras = new Object[]{media};
            if (dialog.isShowing()) {
                fragment.operationDialog.dismiss();
            } else {
                fragment.operationDialog.show();
            }
        }
    }
}
