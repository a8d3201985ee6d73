/*
 * Carries out the option picked in the script options dialog. The dialog is dismissed first. The
 * chosen label is then compared with the localized option strings to choose between editing,
 * deleting, moving into a directory or doing nothing, and the script comes from slot 0 of the
 * dialog extras.
 */
package app.script.dir;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.manager.ScriptHelper;

import app.dialog.EditTitleDialog;
import app.media.MediaUtil;
import app.ui.beauty.MoreOptAdapter;
import app.ui.dialog.ConfirmDialog;

import java.util.Arrays;
import java.util.List;

public final class ScriptListOptionListener
implements MoreOptAdapter.MoreOptListener {

    public final ScriptListFragment2 fragment;

    @Override
    public final void onOptionSelected(String string, Object[] objectArray) {
        ScriptListFragment2 scriptListFragment = this.fragment;
        scriptListFragment.dataSource.dismiss();
        // When slot 0 holds no script, the selection only closes the dialog.
        if (objectArray != null && objectArray.length > 0 && objectArray[0] instanceof ScriptHelper.Script) {
            ScriptHelper.Script script = (ScriptHelper.Script)objectArray[0];
            if (string.equals(scriptListFragment.getString(R.string.si_opt_edit))) {
                // Type 0 opens the script editor with a parent id of -1. Other types allow a title
                // edit only when ScriptHelper.isScriptEditing returns true; otherwise a toast says
                // the directory cannot be edited.
                if (script.type == 0) {
                    ScriptHelper.startScriptEditor(scriptListFragment.activity, -1L, script);
                } else if (!ScriptHelper.getInstance().isScriptEditing(script)) {
                    MediaUtil.showToast(scriptListFragment.getString(R.string.tv_script_dir_can_not_edit));
                } else {
                    EditTitleDialog editTitleDialog = new EditTitleDialog(scriptListFragment.activity, script, new TitleInputListener(scriptListFragment, script));
                    editTitleDialog.show();
                }
            } else if (string.equals(scriptListFragment.getString(R.string.si_opt_delete))) {
                long identifier = script.id;
                int scriptType = script.type;
                // The confirm dialog is built once with a PromptDeleteListener and then reused,
                // with its texts set again on every delete.
                if (null == scriptListFragment.deleteDialog) {
                    scriptListFragment.deleteDialog = new ConfirmDialog(scriptListFragment.activity, new PromptDeleteListener(scriptListFragment), false);
                }
                ConfirmDialog confirmDialog = scriptListFragment.deleteDialog;
                confirmDialog.title = scriptListFragment.getResources().getString(R.string.tv_recording_back_title);
                // Type 1 gets the directory delete message; any other type gets the script delete
                // message.
                confirmDialog.setMessage(scriptListFragment.getResources().getString((scriptType == 1 ? R.string.tv_script_dir_del_tip : R.string.tv_script_del_tip)));
                confirmDialog.cancelText = scriptListFragment.getResources().getString(R.string.tv_fail_train_cancel);
                confirmDialog.confirmText = scriptListFragment.getResources().getString(R.string.tv_confirm);
                confirmDialog.setCancelVisible(true);
                // The id travels in the dialog args so that the delete listener can read it back
                // on confirm.
                scriptListFragment.deleteDialog.args = new Object[]{identifier};
                ConfirmDialog confirmDialog2 = scriptListFragment.deleteDialog;
                // The dialog is shown only if it is not already visible, so a second tap does not
                // open it twice.
                if (!confirmDialog2.isShowing()) {
                    scriptListFragment.deleteDialog.show();
                }
            } else if (!string.equals(scriptListFragment.getString(R.string.si_opt_cancel))) {
                if (string.equals(scriptListFragment.getString(R.string.tv_move_into_script_dir))) {
                    List list = Arrays.asList(new Long[]{script.id});
                    EmptySuccessListener emptySuccessListener = EmptySuccessListener.INSTANCE;
                    scriptListFragment.refreshHelper.moveIntoDir(list, emptySuccessListener);
                }
            }
        }
    }

    public ScriptListOptionListener(ScriptListFragment2 scriptListFragment) {
        this.fragment = scriptListFragment;
    }
}
