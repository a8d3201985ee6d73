package app.exchange;

import ai.cyvato.si_script.bean.common.DialogItemBean;

import app.ui.beauty.DialogItemAdapter;

final class ModelPickListener implements DialogItemAdapter.DialogItemListener {

    private final TimeConsumeFragment owner;

    ModelPickListener(TimeConsumeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onItemSelected(DialogItemBean item) {
        TimeConsumeFragment fragment = this.owner;
        // Picking the current model again skips the reload; the dialog closes either way.
        if (item.id != fragment.selectedModelId) {
            fragment.selectedModelId = item.id;
            // The alias is what loadRecords sends as model when not searching by name.
            fragment.selectedModel = item.alias;
            String displayName = "";
            if (item.alias != null) {
                // Aliases of up to four characters show in full; longer ones show three characters
                // plus "...", so "Studio" becomes "Stu...". A null alias shows an empty label.
                displayName = item.alias.length() <= 4 ? item.alias : item.alias.substring(0, 3) + "...";
            }
            fragment.filterNameView.setText(displayName);
            fragment.resetAndLoadRecords();
        }
        if (fragment.filterDialog != null && fragment.filterDialog.isShowing()) {
            fragment.filterDialog.dismiss();
        }
    }

}
