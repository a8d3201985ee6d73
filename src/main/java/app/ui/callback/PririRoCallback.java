/*
 * Handles the tip dialog's buttons. Confirm dismisses the dialog, then opens PririRoDetailActivity
 * for renewal or launches the mini program page, and in either case shows the synthesis dialog;
 * cancel only dismisses.
 */
package app.ui.callback;

import ai.cyvato.guiyuprompter.wxapi.WXEntryActivity;
import ai.cyvato.si_script.bean.common.ActivityBean;
import ai.cyvato.si_script.ui.activity.common.AudioActivity;
import ai.cyvato.si_script.ui.activity.pririro.PririRoDetailActivity;
import app.ui.dialog.ConfirmDialog;

import android.content.Intent;

public class PririRoCallback implements ConfirmDialog.ConfirmDialogListener
{
    public final AudioActivity activity;
    public PririRoCallback(AudioActivity activity) { this.activity = activity; }
    @Override
    public void onConfirm(String tag, Object[] extra) {
        if (activity.tipDialog != null && activity.tipDialog.isShowing()) activity.tipDialog.dismiss();
        // Robot type 3 takes the detail screen, with a bean holding the digital id and the renewal
        // flag set; every other type goes to the codeAudit page path.
        if (3 == activity.recordBean.digital.robotType) {
            Intent intent = new Intent(activity.activity, PririRoDetailActivity.class);
            ActivityBean bean = new ActivityBean();
            bean.mPririRoId = activity.recordBean.digital.id;
            bean.isPririRoReNew = true;
            intent.putExtra("INTENT_KEY_ACTIVITY_BEAN", bean);
            activity.activity.startActivity(intent);
        }
        else{
            WXEntryActivity.launchMiniProgram(activity.activity, "pages/codeAudit/codeAudit.html");
        }
        // Runs after both branches, so the synthesis dialog is requested while the other screen is
        // being started.
        activity.showSynthesisDialog();
    }
    @Override
    public void onCancel(String tag, Object[] extra) {
        if (activity.tipDialog != null && activity.tipDialog.isShowing()) activity.tipDialog.dismiss();
    }
}
