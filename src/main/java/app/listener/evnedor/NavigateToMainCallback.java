/*
 * Listens to a confirm dialog on the detail screen. Both buttons dismiss the dialog if it is still
 * showing, and confirming also opens MainActivity.
 */
package app.listener.evnedor;

import ai.cyvato.si_script.ui.activity.main.MainActivity;
import ai.cyvato.si_script.ui.activity.evnedor.EvneDorDetailActivity;

import android.content.Intent;

import app.ui.dialog.ConfirmDialog;

public class NavigateToMainCallback implements ConfirmDialog.ConfirmDialogListener {

    public final EvneDorDetailActivity activity;

    public NavigateToMainCallback(EvneDorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String tag, Object[] params) {
        if (activity.confirmDialog != null && activity.confirmDialog.isShowing()) {
            activity.confirmDialog.dismiss();
        }
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing MainActivity instead of
        // stacking a new one, and the value 2 is passed under the jump extra.
        Intent intent = new Intent(activity.activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 2);
        activity.activity.startActivity(intent);
    }

    @Override
    public void onCancel(String tag, Object[] params) {
        if (activity.confirmDialog != null && activity.confirmDialog.isShowing()) {
            activity.confirmDialog.dismiss();
        }
    }
}
