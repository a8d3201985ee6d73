package app.exchange;

import ai.cyvato.si_script.bean.common.DialogItemBean;

import android.app.Dialog;

import app.ui.beauty.DialogItemAdapter;

public final class ModelPickListener implements DialogItemAdapter.DialogItemListener {
    public final TimeConsumeFragment owner;



    public ModelPickListener(TimeConsumeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(DialogItemBean bean) {
        TimeConsumeFragment fragment = this.owner;

        String modelName = bean.name;
        // Picking the model that is already selected skips the reload, but the dialog is still
        // dismissed below.
        if (!modelName.equals(fragment.selectedModel)) {
            fragment.selectedModel = bean.name;
            fragment.selectedModelId = bean.id;



            String aliasValue = bean.alias;
            String displayName = "";

            if (aliasValue != null) {
                // Aliases of up to four characters show in full; longer ones show three characters
                // plus "...", so "Studio" becomes "Stu...". A null alias shows an empty label.
                if (aliasValue.length() <= 4) {
                    displayName = bean.alias;
                } else {
                    displayName = bean.alias.substring(0, 3) + "...";
                }
            }

            fragment.filterNameView.setText(displayName);
            fragment.resetAndLoadRecords();
        }

        Dialog dialog = fragment.filterDialog;

        if (dialog != null && dialog.isShowing()) {
            fragment.filterDialog.dismiss();
        }
    }
}
