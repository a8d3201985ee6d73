package app.callback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.manager.ScriptHelper;

import android.text.TextUtils;

import app.media.MediaUtil;
import app.ui.dialog.RenameDialog;

/**
 * Creates a script folder (a Script of type 1) with the typed name. The runnable, if any, runs
 * once the server has saved it.
 */
public final class CreateScriptDirListener implements RenameDialog.InputDialogListener {
    public final RefreshHelper holder;
    public final Runnable runnable;

    public CreateScriptDirListener(RefreshHelper holder, Runnable runnable) {
        this.holder = holder;
        this.runnable = runnable;
    }

    @Override
    public void onConfirm(String input, Object... extras) {
        String title = input.trim();
        if (TextUtils.isEmpty(title)) {
            MediaUtil.showToast(holder.activity.getString(R.string.tv_script_title_empty));
            return;
        }
        ScriptHelper.Script dir = new ScriptHelper.Script();
        dir.title = title;
        dir.type = 1;
        ScriptHelper.getInstance().saveScript(dir, false, new ScriptFailReasonCallback(holder, holder.activity, runnable));
    }

    @Override
    public void onCancel(String input, Object... extras) {
    }
}
