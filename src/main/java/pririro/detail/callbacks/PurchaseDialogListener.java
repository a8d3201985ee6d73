/*
 * Handles the buttons of the purchase-success tip dialog. Both first dismiss the dialog if it is
 * showing. Confirm then loads the robot list for the bean's mPririRoId, and cancel closes the
 * activity only for a renewal.
 */
package pririro.detail.callbacks;

import ai.cyvato.si_script.ui.activity.pririro.PririRoDetailActivity;

import app.ui.dialog.ConfirmDialog;

public class PurchaseDialogListener implements ConfirmDialog.ConfirmDialogListener {
    public final PririRoDetailActivity activity;

    public PurchaseDialogListener(PririRoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String tag, Object[] params) {
        if (activity.tipDialog != null && activity.tipDialog.isShowing()) {
            activity.tipDialog.dismiss();
        }
        activity.storeManager.loadRobotList(activity.activityBean.mPririRoId);
    }

    @Override
    public void onCancel(String tag, Object[] params) {
        if (activity.tipDialog != null && activity.tipDialog.isShowing()) {
            activity.tipDialog.dismiss();
        }
        // Outside a renewal, cancel leaves the detail screen open.
        if (activity.activityBean.isPririRoReNew) {
            activity.finish();
        }
    }
}
