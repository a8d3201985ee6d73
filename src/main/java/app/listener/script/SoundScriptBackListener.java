/*
 * Back handling for the sound script screen. A script that ScriptHelper does not report as being
 * edited, or one whose title is blank, simply finishes the screen. Otherwise the options dialog is
 * shown with a SoundExitDialogCallback attached, so the user can choose to save, exit or cancel.
 */
package app.listener.script;

import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.script.SoundScriptActivity;
import ai.cyvato.si_script.ui.view.GeneralTitleLayout;

import android.text.TextUtils;

import app.ui.beauty.MoreOptAdapter;
import app.ui.dialog.ActionListDialog;

import java.util.Objects;

public final class SoundScriptBackListener implements GeneralTitleLayout.TitleClickListener {
    public final SoundScriptActivity activity;

    public SoundScriptBackListener(SoundScriptActivity soundScriptActivity) {
        this.activity = soundScriptActivity;
    }

    @Override
    public final void onClick() {
        SoundScriptActivity activity2 = this.activity;
        Objects.requireNonNull(activity2);
        if (!ScriptHelper.getInstance().isScriptEditing(activity2.script)) {
            activity2.finish();
        } else {
            // A dialog that is already showing is closed first, so either the finish below or a
            // fresh show with the new listener follows.
            if (activity2.optionsDialog.isShowing()) {
                activity2.optionsDialog.dismiss();
            }
            // The title is trimmed, so a title made only of spaces also exits without asking.
            if (TextUtils.isEmpty(activity2.titleEdit.getText().toString().trim())) {
                activity2.finish();
            } else {
                ActionListDialog actionListDialog = activity2.optionsDialog;
                // A new callback is created on each back press; it is set on the dialog and, when
                // present, on the dialog's adapter, and a null adapter just skips that second
                // step.
                SoundExitDialogCallback soundExitDialogCallback = new SoundExitDialogCallback(activity2);
                actionListDialog.listener = soundExitDialogCallback;
                MoreOptAdapter moreOptAdapter = actionListDialog.adapter;
                if (moreOptAdapter != null) {
                    moreOptAdapter.listener = soundExitDialogCallback;
                }
                actionListDialog.show();
            }
        }
    }
}
