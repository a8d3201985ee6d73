/*
 * Selection handler for the diamond filter dialog that applies a newly picked commodity type and
 * then closes the dialog.
 */
package app.exchange;

import ai.cyvato.si_script.bean.common.DialogItemBean;

import app.ui.beauty.DialogItemAdapter;

public final class FilterSelectListener implements DialogItemAdapter.DialogItemListener {

    public final DiamondConsumeFragment owner;

    public FilterSelectListener(DiamondConsumeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onItemSelected(DialogItemBean item) {
        DiamondConsumeFragment fragment = this.owner;
        // Picking the entry that is already selected reloads nothing; only a different id updates
        // the label and restarts paging.
        if (item.id != fragment.selectedFilterId) {
            fragment.selectedFilterId = item.id;
            fragment.filterNameView.setText(item.alias);
            fragment.resetAndLoadOrders();
        }
        // The dialog is closed whether or not the selection changed.
        if (fragment.filterDialog != null && fragment.filterDialog.isShowing()) {
            fragment.filterDialog.dismiss();
        }
    }
}
