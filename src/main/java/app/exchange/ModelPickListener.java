/*
 * Selection handler for the model filter dialog in TimeConsumeFragment: it applies a newly picked
 * model, shortens its label, reloads from the first page and closes the dialog.
 */
package app.exchange;

import ai.cyvato.si_script.bean.common.DialogItemBean;

import android.app.Dialog;

import app.ui.beauty.DialogItemAdapter;

final class ModelPickListener implements DialogItemAdapter.DialogItemListener {

    private final TimeConsumeFragment owner;

    ModelPickListener(TimeConsumeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onItemSelected(DialogItemBean item) {
        TimeConsumeFragment fragment = this.owner;
        // Models are compared by name, not by id; picking the current model only closes the
        // dialog.
        if (!item.name.equals(fragment.selectedModel)) {
            // The name is what loadRecords sends as model when not searching by name; the All
            // models entry has an empty name.
            fragment.selectedModel = item.name;
            fragment.selectedModelId = item.id;
            String displayName = "";
            if (item.alias != null) {
                // Aliases longer than four characters are cut to three plus an ellipsis, so
                // "ABCDEF" shows as "ABC..." while "ABCD" stays whole; a null alias leaves the
                // label empty.
                displayName = item.alias.length() <= 4 ? item.alias : item.alias.substring(0, 3) + "...";
            }
            fragment.filterNameView.setText(displayName);
            fragment.resetAndLoadRecords();
        }
        // The dialog is closed whether or not the model changed.
        Dialog dialog = fragment.filterDialog;
        if (dialog != null && dialog.isShowing()) {
            fragment.filterDialog.dismiss();
        }
    }

}
