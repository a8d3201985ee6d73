/*
 * Cancel handler for the model filter dialog: it sets the model back to the empty All value and id
 * -1, resets the label and reloads from the first page.
 */
package app.exchange;

import ai.cyvato.si_script.R;

import app.ui.dialog.CategoryDialog;

final class ResetSearchListener implements CategoryDialog.CategoryDialogListener {

    private final TimeConsumeFragment owner;

    ResetSearchListener(TimeConsumeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onCancel() {
        TimeConsumeFragment fragment = this.owner;
        fragment.selectedModel = "";
        fragment.selectedModelId = -1;
        fragment.filterNameView.setText(R.string.tv_all_model);
        fragment.resetAndLoadRecords();
    }

}
