package app.base.core.logic;

import ai.cyvato.si_script.bean.script.BatchDelScriptBean;

import app.ui.dialog.ConfirmDialog;

import java.util.List;

/**
 * Confirm of the batch delete dialog: closes it and deletes the scripts held in its params. Cancel
 * only closes it.
 */
public class BatchDeleteDialogCallback implements ConfirmDialog.ConfirmDialogListener {

    public final ScriptBatchHelper helper;

    public BatchDeleteDialogCallback(ScriptBatchHelper helper) {
        this.helper = helper;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onConfirm(String flag, Object[] params) {
        if (helper.deleteDialog != null && helper.deleteDialog.isShowing()) {
            helper.deleteDialog.dismiss();
        }
        // params needs the list at index 0 and the Runnable at index 1; anything else sends
        // nothing.
        if (params != null && params.length > 1 && params[0] instanceof List && params[1] instanceof Runnable) {
            helper.deleteScripts((List<BatchDelScriptBean>) params[0], (Runnable) params[1]);
        }
    }

    @Override
    public void onCancel(String flag, Object[] params) {
        if (helper.deleteDialog != null && helper.deleteDialog.isShowing()) {
            helper.deleteDialog.dismiss();
        }
    }
}
