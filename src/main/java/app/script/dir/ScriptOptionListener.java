/*
 * Handles the choice made in the shared script options dialog. The dialog is always dismissed
 * first. The choice is matched against the same localized strings that ScriptItemActions puts in
 * the list. Edit opens the editor, delete configures a confirm dialog carrying the script id, and
 * move-out configures the refresh helper's confirm dialog with the script and a NoOpTask
 * completion.
 */
package app.script.dir;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.manager.ScriptHelper;

import app.callback.MoveDramaListener;
import app.callback.RefreshHelper;
import app.media.MediaUtil;
import app.ui.beauty.MoreOptAdapter;
import app.ui.dialog.ConfirmDialog;

/** Handles the option chosen in the script options dialog. */
public final class ScriptOptionListener implements MoreOptAdapter.MoreOptListener {
    public final ScriptDirFragment owner;

    public ScriptOptionListener(ScriptDirFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onOptionSelected(String option, Object[] args) {
        ScriptDirFragment owner = this.owner;
        owner.scriptOptionsDialog.dismiss();
        // Nothing more happens unless the first argument is a Script; a null or empty argument
        // array also ends here.
        if (null == args) { return; }
        if (args.length <= 0) { return; }
        if (!(args[0] instanceof ScriptHelper.Script)) {
            return;
        }
        ScriptHelper.Script target = (ScriptHelper.Script) args[0];

        // Options are matched by text, so these strings must match those added in
        // ScriptItemActions.
        if (option.equals(owner.getString(R.string.si_opt_edit))) {
            //编辑
            if (!ScriptHelper.getInstance().isScriptEditing(target)) {
                // The edit option is always listed, so this check blocks editing scripts the
                // helper does not report as editable.
                MediaUtil.showToast(owner.getString(R.string.tv_script_dir_can_not_edit));
                return;
            }
            ScriptHelper.startScriptEditor(owner.activity, target.parentId, target);
        } else if (option.equals(owner.getString(R.string.si_opt_delete))) {
            //删除
            long targetSelected = target.id;
            if (null == owner.deleteDialog) {
                // The delete dialog is created once with a ScriptDeleteListener and reconfigured
                // on every use.
                owner.deleteDialog = new ConfirmDialog(owner.activity, new ScriptDeleteListener(owner), false);
            }
            //配置弹窗
            owner.deleteDialog.title = owner.getResources().getString(R.string.tv_recording_back_title);
            owner.deleteDialog.setMessage(owner.getResources().getString(R.string.tv_script_del_tip));
            owner.deleteDialog.cancelText = owner.getResources().getString(R.string.tv_fail_train_cancel);
            owner.deleteDialog.confirmText = owner.getResources().getString(R.string.tv_confirm);
            owner.deleteDialog.highlightConfirm = true;
            // Only the script id, boxed as a Long, is passed to the delete listener.
            owner.deleteDialog.args = new Object[]{targetSelected};
            if (!owner.deleteDialog.isShowing()) {
                owner.deleteDialog.show();
            }
        } else if (option.equals(owner.getString(R.string.si_opt_cancel))) {
            //do nothing
        } else if (option.equals(owner.getString(R.string.tv_move_out_script_dir))) {
            RefreshHelper helper = owner.refreshHelper;
            NoOpTask onMoved = NoOpTask.INSTANCE;
            // The move dialog belongs to the refresh helper and is created there once with a
            // MoveDramaListener.
            if (null == helper.confirmDialog) {
                helper.confirmDialog = new ConfirmDialog(helper.activity, new MoveDramaListener(helper), true);
            }
            ConfirmDialog dialog = helper.confirmDialog;
            // Title, message and button texts are set on every use, since the helper's dialog may
            // be shared.
            dialog.title = helper.activity.getString(R.string.tv_tip);
            dialog.setMessage(helper.activity.getString(R.string.tv_move_script_out_tip));
            dialog.cancelText = helper.activity.getString(R.string.tv_cancel);
            dialog.confirmText = helper.activity.getString(R.string.tv_confirm);
            ConfirmDialog moveDialog = helper.confirmDialog;
            // The target script and the completion task are passed together.
            moveDialog.args = new Object[]{target, onMoved};
            if (!moveDialog.isShowing()) {
                helper.confirmDialog.show();
            }
        }
    }
}
