package app.ui.callback;

import ai.cyvato.guiyuprompter.wxapi.WXEntryActivity;
import ai.cyvato.si_script.bean.common.ActivityBean;
import ai.cyvato.si_script.ui.activity.common.AudioActivity;
import ai.cyvato.si_script.ui.activity.pririro.PririRoDetailActivity;

import android.content.Intent;

import app.ui.dialog.ConfirmDialog;

/**
 * The expired-digital tip after a submit: confirm renews a store digital (robotType 3) or opens the
 * customer-service mini program for any other; cancel only closes the tip.
 */
public class DigitalOverdueListener implements ConfirmDialog.ConfirmDialogListener {

    public final AudioActivity activity;

    public DigitalOverdueListener(AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String tag, Object[] params) {
        if (activity.tipDialog != null && activity.tipDialog.isShowing()) {
            activity.tipDialog.dismiss();
        }
        if (3 == activity.recordBean.digital.robotType) {
            Intent intent = new Intent(activity.activity, PririRoDetailActivity.class);
            ActivityBean bean = new ActivityBean();
            bean.mPririRoId = activity.recordBean.digital.id;
            bean.isPririRoReNew = true;
            intent.putExtra("INTENT_KEY_ACTIVITY_BEAN", bean);
            activity.startActivity(intent);
        } else {
            WXEntryActivity.launchMiniProgram(activity.activity, "pages/codeAudit/codeAudit.html");
        }
    }

    @Override
    public void onCancel(String tag, Object[] params) {
        if (activity.tipDialog != null && activity.tipDialog.isShowing()) {
            activity.tipDialog.dismiss();
        }
    }
}
