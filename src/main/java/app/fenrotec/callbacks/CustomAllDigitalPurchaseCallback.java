/*
 * Listens to the purchase confirmation dialog of CustomAllDigitalActivity. On success it maps the
 * bought digital type to a custom type through resolveCustomType and opens that custom flow.
 */
package app.fenrotec.callbacks;

import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.manager.BuyDigitalManager;
import ai.cyvato.si_script.ui.activity.fenrotec.CustomAllDigitalActivity;

//the purchase dialog callback of the CustomAllDigitalActivity
public class CustomAllDigitalPurchaseCallback implements BuyDigitalManager.ConfirmTipDialogListener {

    public final CustomAllDigitalActivity activity;

    public CustomAllDigitalPurchaseCallback(final CustomAllDigitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DigitalTypeEnum digitalTypeEnum, Object[] params) {
        activity.onGotoCustom(CustomAllDigitalActivity.resolveCustomType(activity, digitalTypeEnum));
    }

    @Override
    public void onFailure() {

    }
}
