/*
 * Acts on the option picked in the item action list. It closes the list dialog, then matches the
 * option text against the rename and delete strings and opens the matching follow-up dialog with
 * the selected bean attached. The cancel option, or any other text, only closes the list. Both
 * follow-up dialogs are created once and kept on the activity, so their listeners are bound once
 * while their texts are reset on every pick.
 */
package app.audio.pkg;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.tts.MyBraleViaBean;
import ai.cyvato.si_script.ui.activity.tts.MyBraleViaActivity;

import android.app.Dialog;

import app.ui.beauty.MoreOptAdapter;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.RenameDialog;

public final class MyAudioItemActionListener implements MoreOptAdapter.MoreOptListener {
    public final MyBraleViaActivity activity;
    
    @Override
    public final void onOptionSelected(String opt, Object[] extras) {
        Dialog d = activity.audioPlaybackController;
        if (d != null && d.isShowing()) d.dismiss();
        // Does nothing unless the first extra is a MyBraleViaBean. That bean is passed on in the
        // follow-up dialog's extras.
        if (extras != null && extras.length > 0 && extras[0] instanceof MyBraleViaBean) {
            MyBraleViaBean bean = (MyBraleViaBean) extras[0];
            // Matching is by displayed text, so it must use the same string resources
            // AudioItemMenuHandler used to build the list.
            if (activity.getString(R.string.tv_rename).equals(opt)) {
                if (activity.audioSelectionHelper == null) {
                    // The rename dialog is bound to RenameDialogListener, which sends the rename
                    // request on confirm.
                    activity.audioSelectionHelper = new RenameDialog(activity.activity,
                            new RenameDialogListener(activity));
                }
                RenameDialog rd = activity.audioSelectionHelper;
                rd.title = activity.activity.getResources().getString(R.string.tv_draft_rename_title);
                // The item's current name is prefilled as the dialog's content.
                rd.content = bean.ttsName;
                rd.hint = activity.activity.getResources().getString(R.string.tv_input_name);
                rd.cancelText = activity.activity.getResources().getString(R.string.tv_draft_cancel);
                rd.confirmText = activity.activity.getResources().getString(R.string.tv_draft_confirm);
                rd.extras = new Object[]{bean};
                // The isShowing check keeps a second show call off a dialog that is already open.
                if (!activity.audioSelectionHelper.isShowing()) activity.audioSelectionHelper.show();
            } else if (activity.getString(R.string.tv_delete).equals(opt)) {
                if (activity.secondaryPlaybackListener == null) {
                    // The delete dialog is bound to DeleteDialogListener, which sends the delete
                    // request on confirm.
                    activity.secondaryPlaybackListener = new ConfirmDialog(activity.activity,
                            new DeleteDialogListener(activity), true);
                }
                ConfirmDialog cd = activity.secondaryPlaybackListener;
                cd.title = activity.getString(R.string.tv_recording_back_title);
                cd.setMessage(activity.getString(R.string.tv_del_audio_pkg_tip));
                cd.cancelText = activity.getString(R.string.tv_cancel);
                cd.confirmText = activity.getString(R.string.tv_confirm);
                cd.setCancelVisible(true);
                cd.args = new Object[]{bean};
                if (!activity.secondaryPlaybackListener.isShowing()) activity.secondaryPlaybackListener.show();
            }
        }
    }

    public MyAudioItemActionListener(MyBraleViaActivity activity) {
        this.activity = activity;
    }
}
