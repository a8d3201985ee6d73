package app.exchange;

import app.ui.dialog.CategoryDialog;

final class ResetSearchListener implements CategoryDialog.CategoryDialogListener {

    private final TimeConsumeFragment owner;

    ResetSearchListener(TimeConsumeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onCancel() {
        TimeConsumeFragment fragment = this.owner;
        fragment.searchByName = false;
        fragment.searchInput.setText("");
        fragment.resetAndLoadRecords();
    }

}
