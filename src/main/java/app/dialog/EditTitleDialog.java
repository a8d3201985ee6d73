/*
 * Rename dialog built on InputDialog: the current title is the starting text, and a TitleListener
 * handles confirm. The listener trims the input and refuses a blank result with a toast. Otherwise
 * it passes the old and the new title to the callback. Cancel does nothing.
 */
package app.dialog;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.manager.ScriptHelper;

import android.content.Context;
import android.text.TextUtils;

import app.media.MediaUtil;
import app.ui.dialog.RenameDialog;

/**
 * 修改台本目录名称的弹窗。An empty title is refused with a toast and nothing is saved.
 */
public class EditTitleDialog extends InputDialog {

    public EditTitleDialog(Context context, ScriptHelper.Script script, TitleInputCallback callback) {
        // The listener is built before super runs and keeps the old title, so the callback gets it
        // alongside the new one.
        super(context, script.title, new TitleListener(context, script.title, callback));
        // Set after the super constructor, so it overrides any title InputDialog set there.
        title = context.getString(R.string.si_opt_edit);
    }

    public static final class TitleListener implements RenameDialog.InputDialogListener {
        public final Context context;
        public final String oldTitle;
        public final TitleInputCallback callback;

        public TitleListener(Context context, String oldTitle, TitleInputCallback callback) {
            this.context = context;
            this.oldTitle = oldTitle;
            this.callback = callback;
        }

        @Override
        public void onConfirm(String input, Object... extras) {
            // For example, "  Notes " becomes "Notes".
            String title = input.trim();
            // Input of only spaces trims to empty, so it is refused and the callback is not
            // called.
            if (TextUtils.isEmpty(title)) {
                MediaUtil.showToast(context.getString(R.string.tv_script_title_empty));
                return;
            }
            // Called even when the new title equals the old one.
            callback.onTitleInput(oldTitle, title);
        }

        @Override
        public void onCancel(String input, Object... extras) {
        }
    }
}
