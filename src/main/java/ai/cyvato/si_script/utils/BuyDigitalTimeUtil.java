/*
 * Keeps one DigitalTimeDialog per instance for buying digital-human time and refreshes its
 * contents on each request. showBuyDialog creates the dialog on first use, stores the chosen image
 * info in its args and shows it if hidden. queryBalance posts a balance request only while that
 * dialog is visible, passing the dialog to BalanceCallback.
 */
package ai.cyvato.si_script.utils;

import app.callback.HttpClient;
import app.core.support.ui.dialog.BalanceCallback;
import app.ui.dialog.ConfirmDialog;
import app.core.support.ui.dialog.DigitalTimeDialog;

import ai.cyvato.si_script.pojo.AIImageInfo;
import ai.cyvato.si_script.ui.activity.BaseActivity;

import android.view.View;

public class BuyDigitalTimeUtil {
    public final PurchaseCallback callback;
    public final View anchorView;

    public ConfirmDialog secondDialog, firstDialog;
    public Object[] args;
    public DigitalTimeDialog dialog;
    public final BaseActivity activity;

    public BuyDigitalTimeUtil(BaseActivity activity, View anchorView, Scene scene,
                              PurchaseCallback callback) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.callback = callback;
    }

    /* 数字人购买次数的购入 */
    public enum Scene {
        SELECT_DIGITAL,
        PLAY_AUDIO,
        MY_DIGITAL
    }

    public void queryBalance() {
        // Before showBuyDialog has run the dialog is null and no request is sent.
        if (dialog != null && dialog.isShowing()) {
            HttpClient.getInstance().post("https://api.service.example/prompter-manager/purchase/balance",
                    "", new BalanceCallback(dialog), -1);
        }
    }

    public void showBuyDialog(AIImageInfo imageInfo) {
        if (imageInfo == null) return;
        if (dialog == null) {
            dialog = new DigitalTimeDialog(activity);
            dialog.callback = new DigitalTimeDialog.Callback() {
            };
        }
        // extra and args are reset on every call so the reused dialog never keeps data from the
        // previous image.
        dialog.extra = null;
        dialog.args = new Object[]{imageInfo};
        // Checking isShowing avoids showing an already visible dialog a second time.
        if (!dialog.isShowing()) dialog.show();
    }

    public interface PurchaseCallback {
        void onConfirm(Object[] args);

        void onCancel(Object[] args);
    }
}
