/*
 * Ends a SelectDigitalFragment's loading state: if its parent DigitalPropertyFragment reports a
 * showing dialog, that parent's loadingDialog is dismissed, and the fragment's refresh spinner is
 * stopped in every case.
 */
package app.digital.change;

import android.app.Dialog;

import app.property.category.DigitalPropertyFragment;

public final class DismissDialogRunnable implements Runnable {
    public final SelectDigitalFragment owner;

    @Override
    public final void run() {
        SelectDigitalFragment fragment = this.owner;
        {
            if (fragment.getParentFragment() instanceof DigitalPropertyFragment
                    && ((DigitalPropertyFragment) fragment.getParentFragment()).isDialogShowing()) {
                Dialog dialog = ((DigitalPropertyFragment) fragment.getParentFragment()).loadingDialog;
                // A null dialog, or one that is already hidden, is skipped.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            fragment.refreshLayout.setRefreshing(false);
        }
    }

    public DismissDialogRunnable(SelectDigitalFragment fragment) {
        this.owner = fragment;
    }
}
