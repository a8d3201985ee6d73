/*
 * Answers the confirm dialog on ChooseAudioActivity. Either choice dismisses otherOptionDialog
 * when it is visible, but only confirm goes on to open a follow-up screen and then the upload
 * dialog.
 */
package app.listener.script;

import ai.cyvato.guiyuprompter.wxapi.WXEntryActivity;
import ai.cyvato.si_script.bean.common.ActivityBean;
import ai.cyvato.si_script.ui.activity.pririro.PririRoDetailActivity;
import ai.cyvato.si_script.ui.activity.script.ChooseAudioActivity;

import android.content.Intent;

import app.ui.dialog.ConfirmDialog;

public class PririRoRedirectCallback implements ConfirmDialog.ConfirmDialogListener {
    public final ChooseAudioActivity activity;

    public PririRoRedirectCallback(ChooseAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String msg, Object[] param) {
        if (activity.otherOptionDialog != null && activity.otherOptionDialog.isShowing()) {
            activity.otherOptionDialog.dismiss();
        }
        // When robotType is 3, confirm opens PririRoDetailActivity in renew mode, keyed by the
        // digital record's id. Any other type launches the given page path through
        // WXEntryActivity.launchMiniProgram.
        if(3 == activity.recordBean.digital.robotType) {
            Intent intent = new Intent(activity.activity, PririRoDetailActivity.class);
            ActivityBean activityBean = new ActivityBean();
            activityBean.mPririRoId = activity.recordBean.digital.id;
            activityBean.isPririRoReNew = true;
            intent.putExtra("INTENT_KEY_ACTIVITY_BEAN", activityBean);
            activity.activity.startActivity(intent);
        }else{
            WXEntryActivity.launchMiniProgram(activity.activity, "pages/codeAudit/codeAudit.html");
        }
        // Runs after either redirect, so the upload dialog is shown whichever screen was launched.
        activity.showUploadDialog();
    }

    @Override
    public void onCancel(String msg, Object[] param) {
        if (activity.otherOptionDialog != null && activity.otherOptionDialog.isShowing()) {
            activity.otherOptionDialog.dismiss();
        }
    }
}
