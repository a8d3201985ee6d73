/*
 * Handles the buttons of the helper's custom dialog. Both buttons close it while it is showing,
 * and confirm opens the screen named by the custom type, handing it the package.
 */
package app.callback;

import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum;
import ai.cyvato.si_script.bean.digital.DigitalPkg;

import android.content.Intent;

import app.ui.dialog.ConfirmDialog;

public class HighDigitalCustomDialogListener implements ConfirmDialog.ConfirmDialogListener {
    public final HighDigitalCustomTypeEnum customType;
    public final DigitalPurchaseHelper manager;
    public final DigitalPkg pkg;

    public HighDigitalCustomDialogListener(DigitalPurchaseHelper digitalPurchaseHelper, HighDigitalCustomTypeEnum highDigitalCustomTypeEnum, DigitalPkg digitalPkg) {
        this.manager = digitalPurchaseHelper;
        this.customType = highDigitalCustomTypeEnum;
        this.pkg = digitalPkg;
    }

    @Override
    public void onConfirm(String str, Object[] objArr) {
        if (this.manager.customDialog != null && this.manager.customDialog.isShowing()) {
            this.manager.customDialog.dismiss();
        }
        // A null custom type only closes the dialog. The package goes in as the
        // INTENT_DIGITAL_CUSTOM_ONLINE_BEAN extra, so DigitalPkg must be a type an Intent can
        // carry, and getJumpTo must name an activity class.
        if (this.customType != null) {
            Intent intent = new Intent(this.manager.activity, this.customType.getJumpTo());
            intent.putExtra("INTENT_DIGITAL_CUSTOM_ONLINE_BEAN", this.pkg);
            this.manager.activity.startActivity(intent);
        }
    }

    @Override
    public void onCancel(String str, Object[] objArr) {
        if (this.manager.customDialog == null || !this.manager.customDialog.isShowing()) {
            return;
        }
        this.manager.customDialog.dismiss();
    }
}
