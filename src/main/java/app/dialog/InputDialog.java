/*
 * Turns the inherited rename dialog into a prompt for naming a new script folder. The constructor
 * hands null to the parent as its second argument, then installs a CloseFirstListener that wraps
 * the caller's listener. It also fills the title, hint and both button texts from string
 * resources.
 */
package app.dialog;

import ai.cyvato.si_script.R;

import android.content.Context;

import app.ui.dialog.RenameDialog;

/**
 * 输入名称的弹窗（新建台本目录）。Either button closes it before the listener is told.
 */
public class InputDialog extends RenameDialog {

    public InputDialog(Context context, String content, InputDialogListener inputListener) {
        super(context, null);
        // The caller's listener may be null; the wrapper checks it, so a null listener still
        // leaves both buttons closing the dialog.
        this.listener = new CloseFirstListener(this, inputListener);
        this.content = content;
        title = context.getString(R.string.tv_create_new_script_dir);
        hint = context.getString(R.string.tv_input_name);
        cancelText = context.getString(R.string.tv_cancel);
        confirmText = context.getString(R.string.tv_confirm);
    }

    public static final class CloseFirstListener implements InputDialogListener {
        public final RenameDialog dialog;
        public final InputDialogListener listener;

        public CloseFirstListener(RenameDialog dialog, InputDialogListener listener) {
            this.dialog = dialog;
            this.listener = listener;
        }

        @Override
        public void onConfirm(String input, Object... extras) {
            dialog.dismiss();
            if (listener != null) {
                listener.onConfirm(input, extras);
            }
        }

        @Override
        public void onCancel(String input, Object... extras) {
            dialog.dismiss();
            if (listener != null) {
                listener.onCancel(input, extras);
            }
        }
    }
}
