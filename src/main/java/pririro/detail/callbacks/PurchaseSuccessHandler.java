/*
 * Runs after a successful purchase. Without mPririRoReturnMainPage it returns RESULT_OK (-1) with
 * the item id and finishes. Otherwise it reloads the detail, shows the bought state, opens a tip
 * dialog and logs an analytics event.
 */
package pririro.detail.callbacks;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.manager.PririRoManager;
import ai.cyvato.si_script.ui.activity.pririro.PririRoDetailActivity;

import android.content.Intent;

import app.push.AnalysisUtils;
import app.ui.dialog.ConfirmDialog;

public class PurchaseSuccessHandler implements PririRoManager.PririRoCallback {
    public final PririRoDetailActivity activity;

    public PurchaseSuccessHandler(PririRoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseSuccess() {
        PririRoDetailActivity activity = this.activity;
        if (!activity.activityBean.mPririRoReturnMainPage) {
            Intent intent = new Intent();
            intent.putExtra("INTENT_DIGITAL_ID", activity.storeItem.id);
            activity.setResult(-1, intent);
            activity.finish();
            return;
        }

        // isLoading is set before requestDetail so that, when DetailResultRunnable later sees an
        // owned item, it picks HAS_BUY even during a renewal.
        activity.isLoading = true;
        activity.requestDetail();
        // HAS_BUY is shown at once, without waiting for the reloaded detail.
        activity.buttonType = PririRoDetailActivity.BtnType.HAS_BUY;
        activity.updateButtons();

        // The dialog is created once and reused, with PurchaseDialogListener handling its buttons.
        if (activity.tipDialog == null) {
            activity.tipDialog = new ConfirmDialog(activity.activity, new PurchaseDialogListener(activity), false);
        }

        ConfirmDialog dialog = activity.tipDialog;
        // Renewals use the renew-success title and tip; other purchases use the buy-success texts.
        // Both messages insert robotName.
        dialog.title = activity.getString(activity.activityBean.isPririRoReNew ? R.string.tv_digital_renew_success : R.string.tv_buy_success);
        dialog.setMessage(activity.activityBean.isPririRoReNew
                ? activity.getString(R.string.tv_digital_renew_success_tip, activity.storeItem.robotName)
                : activity.getString(R.string.tv_buy_success_digital_content2, activity.storeItem.robotName));
        dialog.cancelText = activity.getString(R.string.tv_close);
        dialog.confirmText = activity.getString(R.string.tv_go_to_make);
        activity.tipDialog.show();

        AnalysisUtils.onEvent(activity.activity, "home_buy_digital_man");
    }
}
