/*
 * Turns the outcome of a network submission into UI feedback when run, using the result code, task
 * and message captured at construction. A code of 0 shows the progress manager's completion dialog
 * for the task and records a success event. Code 100055 closes the progress dialogs and shows a
 * cached confirm dialog built from the record bean's digital entry. Any other code closes the
 * dialogs and shows the message as a toast.
 */
package app.listener.script;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.common.NetworkTask;
import ai.cyvato.si_script.bean.common.RecordScriptBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.script.ChooseAudioActivity;
import ai.cyvato.si_script.ui.activity.script.SubmitCallback;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import app.push.AnalysisUtils;
import app.media.MediaUtil;
import app.text.TextHelper;
import app.ui.dialog.ConfirmDialog;

import java.util.Objects;

public final class NetworkResultRunnable implements Runnable {
    public final SubmitCallback owner;
    public final int resultCode;
    public final NetworkTask task;
    public final String message;

    public NetworkResultRunnable(SubmitCallback owner, int resultCode, NetworkTask task, String message) {
        this.owner = owner;
        this.resultCode = resultCode;
        this.task = task;
        this.message = message;
    }

    @Override
    public final void run() {
        SubmitCallback owner2 = this.owner;
        int resultCode2 = this.resultCode;
        NetworkTask task2 = this.task;
        String message = this.message;
        Objects.requireNonNull(owner2);
        // Zero means success: the completion dialog is shown for this task, and the event is
        // reported against the owner activity's context.
        if (resultCode2 == 0) {
            SiScript.progressManager.showCompleteDialog(task2);
            BaseActivity activity = owner2.activity;
            int i = ChooseAudioActivity.DEFAULT;
            AnalysisUtils.onEvent(activity.activity, "create_video_success_all");
        } else if (100055 == resultCode2) {
            SiScript.progressManager.dismissDialogs();
            ChooseAudioActivity activity2 = owner2.activity;
            RecordScriptBean w = activity2.recordBean;
            if (w != null && w.digital != null) {
                // The dialog is built once and cached on the activity, so later results with this
                // code skip the text setup and only show it again.
                if (activity2.otherOptionDialog == null) {
                    activity2.otherOptionDialog = new ConfirmDialog(activity2.activity, new PririRoRedirectCallback(activity2), false);
                    String robotName = activity2.recordBean.digital.robotName;
                    // A null robot name becomes empty, so the formatted tip and the TextHelper
                    // call still receive a string.
                    if (robotName == null) {
                        robotName = "";
                    }
                    String format = activity2.getString(R.string.tv_digital_is_overdue_tip, robotName);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(format);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(activity2.activity.getResources().getColor(R.color.color_ccffffff));
                    ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(activity2.activity.getResources().getColor(R.color.color_e4bf62));
                    // The base colour span covers the whole text, from index 0 to its length; the
                    // TextHelper call is given the robot name and the second span, so any
                    // highlight it adds sits over this base.
                    spannableStringBuilder.setSpan(foregroundColorSpan, 0, format.length(), 33);
                    TextHelper.setColorSpan(robotName, 2, spannableStringBuilder, foregroundColorSpan2, 0, 33);
                    ConfirmDialog confirmDialog = activity2.otherOptionDialog;
                    confirmDialog.title = activity2.getString(R.string.tv_tip);
                    confirmDialog.message = null;
                    confirmDialog.message = spannableStringBuilder;
                    confirmDialog.cancelText = activity2.getString(R.string.tv_new_user_refuse);
                    // Robot type 3 gets the renew label on the confirm button; every other type
                    // gets the contact-service label.
                    confirmDialog.confirmText = activity2.activity.getString(3 == activity2.recordBean.digital.robotType ? R.string.tv_digital_overdue_go_to_renew : R.string.tv_digital_overdue_contact_service);
                }
                // The isShowing check keeps a repeated result from calling show on a dialog that
                // is already on screen.
                if (!activity2.otherOptionDialog.isShowing()) {
                    activity2.otherOptionDialog.show();
                }
            }
        } else {
            // Any other code is treated as an error: the dialogs close and the captured message is
            // toasted unchanged.
            SiScript.progressManager.dismissDialogs();
            BaseActivity activity3 = owner2.activity;
            int i2 = ChooseAudioActivity.DEFAULT;
            BaseActivity activity4 = activity3.activity;
            MediaUtil.showToast(message);
        }
    }
}
