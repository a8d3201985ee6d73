package core.app.base.ui.activity.common;

import ai.cyvato.si_script.bean.digital.bean.DigitalBean;
import ai.cyvato.si_script.manager.BuyDigitalTimeManager;
import ai.cyvato.si_script.ui.activity.account.RechargeActivity;
import ai.cyvato.si_script.ui.activity.common.AudioActivity;

import android.content.Intent;

import app.ui.dialog.ConfirmDialog;

/**
 * "Buy now" of the recording screen's insufficient-time tip: args[0] is the digital whose time is
 * used up. Its time is bought through the screen's BuyDigitalTimeManager; once bought the recording
 * is uploaded again, a recharge goes through the screen's launcher (whose result refreshes the
 * manager).
 */
public class BuyTimeConfirmListener implements ConfirmDialog.ConfirmDialogListener {

    public final AudioActivity activity;

    public BuyTimeConfirmListener(AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String tag, Object... args) {
        if (args == null || args.length == 0 || !(args[0] instanceof DigitalBean)) {
            return;
        }
        if (activity.buyTimeManager == null) {
            activity.buyTimeManager = new BuyDigitalTimeManager(activity, activity.backButton, BuyDigitalTimeManager.Scene.SELECT_DIGITAL,
                    new BuyDigitalTimeManager.OnBuyDigitalTimeListener() {
                        @Override
                        public void onBuySuccess(Object[] extras) {
                            AudioActivity.uploadRecordedAudio(activity, activity.audioPath);
                        }

                        @Override
                        public void onRecharge(Object[] extras) {
                            activity.activityLauncher.launch(new Intent(activity, RechargeActivity.class));
                        }
                    });
        }
        activity.buyTimeManager.extras = args;
        activity.buyTimeManager.show((DigitalBean) args[0]);
    }

    @Override
    public void onCancel(String tag, Object... args) {
    }
}
