/*
 * Confirm dialog listener for TorreVioUtil's dialog, built around a RecordScriptBean. Both buttons
 * dismiss the dialog if it is showing. Confirm then opens either PririRoDetailActivity for renewal
 * or a mini program page, chosen by the digital entry's robotType, and afterwards shows the
 * owner's pending request dialog.
 */
package app.callback;

import ai.cyvato.guiyuprompter.wxapi.WXEntryActivity;
import ai.cyvato.si_script.bean.common.ActivityBean;
import ai.cyvato.si_script.bean.common.RecordScriptBean;
import ai.cyvato.si_script.ui.activity.pririro.PririRoDetailActivity;

import android.content.Intent;

import app.ui.dialog.ConfirmDialog;

public class PririRoDialogListener implements ConfirmDialog.ConfirmDialogListener {
    public final TorreVioUtil owner;
    public final RecordScriptBean bean;

    public PririRoDialogListener(TorreVioUtil t, RecordScriptBean bean) {
        this.owner = t;
        this.bean = bean;
    }

    @Override
    public void onConfirm(String tag, Object[] extras) {
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }
        // Only robotType 3 opens the detail screen, with an ActivityBean carrying the digital id
        // and the renew flag under INTENT_KEY_ACTIVITY_BEAN; every other value launches the fixed
        // mini program page.
        if (3 == bean.digital.robotType) {
            Intent intent = new Intent(owner.context, PririRoDetailActivity.class);
            ActivityBean activityBean = new ActivityBean();
            activityBean.mPririRoId = bean.digital.id;
            activityBean.isPririRoReNew = true;
            intent.putExtra("INTENT_KEY_ACTIVITY_BEAN",
                    activityBean);
            owner.context.startActivity(intent);
        } else {
            WXEntryActivity.launchMiniProgram(owner.context,
                    "pages/codeAudit/codeAudit.html");
        }
        // After either route, the pending request dialog is shown unless it is null or already
        // showing.
        if (owner.pendingRequestDialog != null) {
            if (owner.pendingRequestDialog.isShowing()) {
                return;
            }
            owner.pendingRequestDialog.show();
        }
    }

    @Override
    public void onCancel(String tag, Object[] extras) {
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }
    }
}
