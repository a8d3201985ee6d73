/*
 * Handles a tap on a directory row in the move-script dialog: it records the directory as selected
 * in both the adapter and the MoveScriptDirDialog, then refreshes the dialog and its list.
 */
package app.ui.adapter.script;

import ai.cyvato.si_script.bean.script.MoveScriptDirBean;
import ai.cyvato.si_script.manager.ScriptHelper;

import android.view.View;

import app.dialog.MoveScriptDirCallback;
import app.dialog.MoveScriptDirDialog;
import app.login.util.TouchUtil;

public final class MoveDirClickListener implements View.OnClickListener {
    public final MoveScriptDirAdapter adapter;

    public final MoveScriptDirBean dirBean;

    public MoveDirClickListener(MoveScriptDirAdapter adapter, MoveScriptDirBean dirBean) {
        this.adapter = adapter;
        this.dirBean = dirBean;
    }

    @Override
    public final void onClick(View v) {
        MoveScriptDirAdapter adapter = this.adapter;
        MoveScriptDirBean dirBean = this.dirBean;

        // Rows whose isEdit fails ScriptHelper.isEditValue ignore taps, matching the disabled
        // check icon the adapter shows for them; the callback must be a MoveScriptDirCallback.
        if (TouchUtil.isFastClickWithin(200) &&
                ScriptHelper.getInstance().isEditValue(dirBean.isEdit) && adapter.callback != null) {
            adapter.selectedId = dirBean.id;
            MoveScriptDirDialog dialog = ((MoveScriptDirCallback) adapter.callback).dialog;
            dialog.selectedDir = dirBean;
            dialog.updateSelection();
            dialog.dirAdapter.notifyDataSetChanged();
        }
    }
}
