/*
 * Answers the custom-package confirm dialog on the all-packages screen by opening the commit
 * screen on either button. Both handlers close the dialog first and pass a package resolved from
 * the activity; confirm asks for the experience tier and cancel for the high tier.
 */
package app.fenrotec.callbacks;

import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.ui.activity.fenrotec.CustomAllDigitalActivity;
import ai.cyvato.si_script.ui.activity.fenrotec.CustomDigitalCommitActivity;

import android.content.Intent;

import app.ui.dialog.ConfirmDialog;

public class CustomCommitDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    public final CustomAllDigitalActivity activity;

    public CustomCommitDialogCallback(CustomAllDigitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String eventId, Object[] args) {
        // The isShowing check makes the dismiss a no-op when the dialog is already closed.
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        Intent intent = new Intent(activity.activity, CustomDigitalCommitActivity.class);
        // The extra is an online bean built for the experience tier. onCancel differs only
        // in the tier it passes.
        intent.putExtra("INTENT_DIGITAL_CUSTOM_ONLINE_BEAN", CustomAllDigitalActivity.resolveCustomType(activity, DigitalTypeEnum.EXPERIENCE));
        activity.startActivity(intent);
    }

    @Override
    public void onCancel(String eventId, Object[] args) {
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        Intent intent = new Intent(activity.activity, CustomDigitalCommitActivity.class);
        intent.putExtra("INTENT_DIGITAL_CUSTOM_ONLINE_BEAN", CustomAllDigitalActivity.resolveCustomType(activity, DigitalTypeEnum.HIGH));
        activity.startActivity(intent);
    }
}
