/*
 * Handles the result of submitting a digital-human video job, using the AudioActivity held by
 * SubmitCallback. Code 0 shows the completion dialog for the task and logs analytics events chosen
 * by where the record came from. Code 100055 dismisses other dialogs and shows a tip dialog that
 * is built once and kept on the activity. Any other code dismisses dialogs and shows the server
 * message as a toast.
 */
package app.ui.callback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.common.NetworkTask;
import ai.cyvato.si_script.ui.activity.common.AudioActivity;
import ai.cyvato.si_script.ui.activity.common.AudioActivity.SubmitCallback;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import app.media.MediaUtil;
import app.push.AnalysisUtils;
import app.text.TextHelper;
import app.ui.dialog.ConfirmDialog;

public final class DigitalResultTask implements Runnable {
    public final SubmitCallback callbackHost;
    public final int code;
    public final NetworkTask task;
    public final String message;

    public DigitalResultTask(SubmitCallback callbackHost, int code, NetworkTask task, String message) {
        this.callbackHost = callbackHost;
        this.code = code;
        this.task = task;
        this.message = message;
    }

    public final void run() {
        SubmitCallback callbackHost = this.callbackHost;
        int code = this.code;
        NetworkTask task = this.task;
        String message = this.message;
        if (code == 0) {
            SiScript.instance.showCompleteDialog(task);
            // fromWhere picks the success event: 1 logs the button event, any other positive value
            // logs the dialog event, and zero or below logs the home event.
            // create_video_success_all follows in every success case.
            if (callbackHost.activity.recordBean.fromWhere > 0) {
                if (callbackHost.activity.recordBean.fromWhere == 1) {
                    AnalysisUtils.onEvent(callbackHost.activity.activity, "button_use_digital_record_success");
                } else {
                    AnalysisUtils.onEvent(callbackHost.activity.activity, "dialog_use_digital_record_success");
                }
            } else {
                AnalysisUtils.onEvent(callbackHost.activity.activity, "home_create_video_success");
            }

            AnalysisUtils.onEvent(callbackHost.activity.activity, "create_video_success_all");
        } else if (100055 == code) {
            // the digital human is overdue
            SiScript.instance.dismissDialogs();
            AudioActivity activity = callbackHost.activity;
            // Without a record or digital info, the dialogs are only dismissed and no tip appears.
            if (activity.recordBean != null && activity.recordBean.digital != null) {
                // The dialog is built once and reused, so later runs only show it again and keep
                // the robot name and labels from the first build.
                if (activity.tipDialog == null) {
                    activity.tipDialog = new ConfirmDialog(activity.activity, new PririRoCallback(activity), false);
                    String robotName = activity.recordBean.digital.robotName;
                    // A null robot name becomes empty, so the format string and the name span
                    // still get text.
                    String name = robotName == null ? "" : robotName;
                    String tipMessage = activity.getString(R.string.tv_digital_is_overdue_tip, name);
                    SpannableStringBuilder builder = new SpannableStringBuilder(tipMessage);
                    int textColor = activity.activity.getResources().getColor(R.color.color_ccffffff);
                    ForegroundColorSpan textSpan = new ForegroundColorSpan(textColor);
                    textColor = activity.activity.getResources().getColor(R.color.color_e4bf62);
                    ForegroundColorSpan nameSpan = new ForegroundColorSpan(textColor);
                    // The whole message first gets the base text color. TextHelper then colors the
                    // name with the accent span.
                    builder.setSpan(textSpan, 0, tipMessage.length(), 33);
                    TextHelper.setColorSpan(name, 2, builder, nameSpan, 0, 33);
                    ConfirmDialog dialog = activity.tipDialog;
                    dialog.title = activity.getString(R.string.tv_tip);
                    dialog.message = null;
                    dialog.message = builder;
                    dialog.cancelText = activity.getString(R.string.tv_new_user_refuse);
                    // robotType 3 gets the renew label on the confirm button, and every other type
                    // gets the contact-service label.
                    dialog.confirmText = 3 == activity.recordBean.digital.robotType ? activity.activity.getString(R.string.tv_digital_overdue_go_to_renew) : activity.activity.getString(R.string.tv_digital_overdue_contact_service);
                }

                // The isShowing check keeps show from being called on a dialog that is already
                // visible.
                if (!activity.tipDialog.isShowing()) {
                    activity.tipDialog.show();
                }
            }
        } else {
            SiScript.instance.dismissDialogs();
            BaseActivity context = callbackHost.activity.activity;
            MediaUtil.showToast(message);
        }

    }
}
