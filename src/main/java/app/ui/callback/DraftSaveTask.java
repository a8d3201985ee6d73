/*
 * Applies the result of submitting a draft, through the activity held by SubmitRemarkCallback. On
 * code 0 it marks the activity committed and removes the local video file and the draft's network
 * media where the flow calls for it. It then either finishes a HIGH2 figure customization or shows
 * the completion dialog. On any other code it dismisses dialogs and shows the message as a toast.
 */
package app.ui.callback;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum;
import ai.cyvato.si_script.bean.common.DraftRemark;
import ai.cyvato.si_script.bean.common.NetworkTask;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.common.SubmitRemarkCallback;

import app.media.MediaUtil;
import app.push.AnalysisUtils;

import java.io.File;

public final class DraftSaveTask implements Runnable {
    public final SubmitRemarkCallback holder;
    public final int code;
    public final DraftRemark remark;
    public final NetworkTask task;
    public final String message;

    public DraftSaveTask(SubmitRemarkCallback holder, int code, DraftRemark remark, NetworkTask task, String message) {
        this.holder = holder;
        this.code = code;
        this.remark = remark;
        this.task = task;
        this.message = message;
    }

    public final void run() {
        SubmitRemarkCallback holder = this.holder;
        int code = this.code;
        DraftRemark remark = this.remark;
        NetworkTask task = this.task;
        String message = this.message;
        if (code == 0) {
            // The commit event is logged only for the digital custom flow.
            if (holder.activity.isDigitalCustom()) {
                AnalysisUtils.onEvent(holder.activity.activity, "digital_custom_commit_success");
            }

            holder.activity.committed = Boolean.TRUE;
            // Ordinary flows clean up only when fromType is 4. In that case draftId is first
            // reloaded from the intent extra, which defaults to -1 when absent.
            if (!holder.activity.isDigitalCustom() && !holder.activity.isDigitalTrain()) {
                if (holder.activity.fromType == 4) {
                    File videoFile = new File(holder.activity.videoPath);
                    if (videoFile.exists()) {
                        videoFile.delete();
                    }

                    holder.activity.draftId = holder.activity.getIntent().getIntExtra("INTENT_KEY_RETRY_DRAFT_ID", -1);
                    MediaUtil.deleteNetworkMedia(holder.activity.draftId);
                }
            } else {
                // Custom and train flows clean up with the current draftId. Exceptions are caught
                // and printed, so the dialog step below still runs.
                try {
                    MediaUtil.deleteNetworkMedia(holder.activity.draftId);
                    File videoFile = new File(holder.activity.videoPath);
                    if (videoFile.exists()) {
                        videoFile.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // remark must be non-null. A HIGH2 package tells customHelper that the figure was made
            // (not failed); other levels show the complete dialog.
            if (DigitalTypeEnum.HIGH2 == DigitalTypeEnum.getDigitalTypeEnum(remark.pkgLevel)) {
                SiScript.instance.dismissDialogs();
                if (holder.activity.customHelper != null) {
                    holder.activity.customHelper.finishCustom(HighDigitalCustomTypeEnum.FIGURE, false);
                }
            } else {
                SiScript.instance.showCompleteDialog(task);
            }
        } else {
            SiScript.instance.dismissDialogs();
            BaseActivity context = holder.activity.activity;
            MediaUtil.showToast(message);
        }

    }
}
