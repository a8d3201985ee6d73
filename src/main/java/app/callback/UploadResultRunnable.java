/*
 * Shows the result of an audio upload for SubmitAudioCallback. Code 0 shows a success dialog with
 * one button that cannot be cancelled; its DismissDialogListener holds afterAction. It then logs
 * analytics chosen by scriptBean.fromWhere. Code 100055 shows an overdue dialog for the script's
 * digital, with the name highlighted and a confirm label chosen by robotType. Any other code shows
 * message as a toast. Both dialogs are cached on the TorreVioUtil owner.
 */
package app.callback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.RecordScriptBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import app.media.MediaUtil;
import app.push.AnalysisUtils;
import app.text.TextHelper;
import app.ui.dialog.ConfirmDialog;

public final class UploadResultRunnable
        implements Runnable {
    /**
     * Handed to the success dialog's listener; run() never calls it directly.
     */
    public final Runnable afterAction;
    public final RecordScriptBean scriptBean;
    public final String message;
    /**
     * Server result code that chooses the branch in run().
     */
    public final int resultCode;
    public final SubmitAudioCallback presenter;

    public UploadResultRunnable(SubmitAudioCallback submitAudioCallback, int n, Runnable runnable, RecordScriptBean recordScriptBean, String string) {
        this.presenter = submitAudioCallback;
        this.resultCode = n;
        this.afterAction = runnable;
        this.scriptBean = recordScriptBean;
        this.message = string;
    }

    @Override
    public final void run() {
        SubmitAudioCallback presenter = this.presenter;
        int resultCode = this.resultCode;
        Runnable afterAction = this.afterAction;
        RecordScriptBean scriptBean = this.scriptBean;
        String message = this.message;
        if (resultCode == 0) {
            TorreVioUtil owner = presenter.owner;
            // The success dialog is cached on the owner, so afterAction is bound only on the first
            // run. Later runs reuse the listener built with that first afterAction.
            if (owner.uploadSuccessDialog == null) {
                owner.uploadSuccessDialog = new ConfirmDialog(presenter.owner.activity, new DismissDialogListener(presenter, afterAction), false);
            }
            TorreVioUtil currentOwner = presenter.owner;
            ConfirmDialog confirmDialog = currentOwner.uploadSuccessDialog;
            confirmDialog.title = currentOwner.activity.getString(R.string.tv_upload_audio_success_title);
            confirmDialog.setMessage(presenter.owner.activity.getString(R.string.tv_sound_script_upload_success));
            confirmDialog.confirmText = presenter.owner.activity.getString(R.string.tv_i_see);
            confirmDialog.singleButton = true;
            // setCancelable(false) stops the back key and outside taps from closing the dialog, so
            // only the single confirm button closes it.
            confirmDialog.setCancelable(false);
            if (!presenter.owner.uploadSuccessDialog.isShowing()) {
                presenter.owner.uploadSuccessDialog.show();
            }
            // fromWhere 1 logs the button event, other positive values log the dialog event, and
            // zero or below logs the home sound event. The overall success event is logged in
            // every case.
            int fromWhere = scriptBean.fromWhere;
            if (fromWhere > 0) {
                if (fromWhere == 1) {
                    AnalysisUtils.onEvent(presenter.owner.activity, "button_use_digital_record_success");
                } else {
                    AnalysisUtils.onEvent(presenter.owner.activity, "dialog_use_digital_record_success");
                }
            } else {
                AnalysisUtils.onEvent(presenter.owner.activity, "home_create_video_sound_success");
            }
            AnalysisUtils.onEvent(presenter.owner.activity, "create_video_success_all");
        } else if (100055 == resultCode) {
            TorreVioUtil owner = presenter.owner;
            // When there is no script or no digital, nothing is shown for this code.
            if (scriptBean != null && scriptBean.digital != null) {
                // The dialog and its texts are rebuilt whenever it is not showing, so each 100055
                // uses the current name and robotType.
                if (owner.overdueDialog == null || !owner.overdueDialog.isShowing()) {
                    owner.overdueDialog = new ConfirmDialog(owner.activity, new PririRoDialogListener(owner, scriptBean), false);
                    String robotName = scriptBean.digital.robotName;
                    // A null robotName becomes an empty string, so the formatted tip never
                    // contains the word null.
                    String name = robotName == null ? "" : robotName;
                    String tip = owner.activity.getString(R.string.tv_digital_is_overdue_tip, name);
                    SpannableStringBuilder builder = new SpannableStringBuilder(tip);
                    ForegroundColorSpan span = new ForegroundColorSpan(owner.activity.getResources()
                            .getColor(R.color.color_ccffffff));
                    ForegroundColorSpan nameSpan = new ForegroundColorSpan(owner.activity.getResources()
                            .getColor(R.color.color_e4bf62));
                    // The whole tip gets the base colour first. 33 is
                    // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not
                    // take the colour.
                    builder.setSpan(span, 0, tip.length(), 33);
                    // 高亮数字人名称
                    TextHelper.setColorSpan(name, 2, builder, nameSpan, 0, 33);
                    ConfirmDialog confirmDialog = owner.overdueDialog;
                    confirmDialog.title = owner.activity.getString(R.string.tv_tip);
                    confirmDialog.message = builder;
                    confirmDialog.cancelText = owner.activity.getString(R.string.tv_new_user_refuse);
                    // robotType 3 labels the confirm button for renewal, and every other type
                    // labels it for contacting service.
                    confirmDialog.confirmText = owner.activity.getString(3 == scriptBean.digital.robotType ? R.string.tv_digital_overdue_go_to_renew
                            : R.string.tv_digital_overdue_contact_service);
                }
                // If the dialog was already showing, the block above was skipped and the dialog
                // stays as it is.
                if (!owner.overdueDialog.isShowing()) {
                    owner.overdueDialog.show();
                }
            }
        } else {
            BaseActivity baseActivity = presenter.owner.activity;
            // Any code other than 0 and 100055 only shows the server message as a toast.
            MediaUtil.showToast(message);
        }
    }
}
