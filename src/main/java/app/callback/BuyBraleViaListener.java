/*
 * Both buttons close owner.buyDialog. On confirm, if args[0] is a MakeBraleViaBean, it is stored
 * on the controller and an empty-body balance request is sent with a BuyBraleViaQueryCallback for
 * that bean.
 */
package app.callback;

import ai.cyvato.si_script.bean.tts.MakeBraleViaBean;

import app.ui.dialog.ConfirmDialog;

/**
 * Buy dialog of a package: confirm asks for the diamond balance, then buys or offers to recharge
 * (BuyBraleViaQueryCallback).
 */
public class BuyBraleViaListener implements ConfirmDialog.ConfirmDialogListener {

    public final BraleViaDialogController owner;

    public BuyBraleViaListener(BraleViaDialogController controller) {
        owner = controller;
    }

    @Override
    public void onConfirm(String tag, Object... args) {
        owner.buyDialog.dismiss();
        // Missing, empty or wrongly typed args close the dialog without sending any request.
        if (args != null && args.length > 0 && args[0] instanceof MakeBraleViaBean) {
            MakeBraleViaBean bean = (MakeBraleViaBean) args[0];
            // Recorded on the controller before the request is sent.
            owner.pkg = bean;
            HttpClient.getInstance().post("https://service.example/prompter-manager/purchase/balance", "",
                    new BuyBraleViaQueryCallback(owner, owner.activity, bean), -1);
        }
    }

    @Override
    public void onCancel(String tag, Object... args) {
        owner.buyDialog.dismiss();
    }
}
