/*
 * Cancel handler for the diamond filter dialog: it sets the filter back to All (-1), resets the
 * label and reloads from the first page.
 */
package app.exchange;

import ai.cyvato.si_script.R;

import app.ui.dialog.CategoryDialog;

public final class FilterCancelListener implements CategoryDialog.CategoryDialogListener {

    public final DiamondConsumeFragment owner;

    public FilterCancelListener(DiamondConsumeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onCancel() {
        DiamondConsumeFragment fragment = this.owner;
        fragment.selectedFilterId = -1;
        fragment.filterNameView.setText(R.string.tv_all);
        fragment.resetAndLoadOrders();
    }
}
