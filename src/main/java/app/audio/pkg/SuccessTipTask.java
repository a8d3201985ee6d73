/*
 * Shows a tip dialog on the success activity of the given RecordSuccessCallback. The dialog is
 * built once and kept on that activity. Each run rebuilds the message by inserting the second tip
 * string into the first and coloring it, then shows the dialog if it is not already open.
 */
package app.audio.pkg;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaSuccessActivity;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import app.text.TextHelper;
import app.ui.dialog.ConfirmDialog;

public final class SuccessTipTask implements Runnable {
    public final RecordSuccessCallback holder;
    
    @Override
    public final void run() {
        RecordBraleViaSuccessActivity ac = holder.activity;
        if (ac.tipDialog == null) {
            ac.tipDialog = new ConfirmDialog(ac.activity,
                    new DialogCallback(ac), false);
        }
        String ref = ac.getString(R.string.tv_submit_record_audio_success_tip2);
        String raw = ac.getString(R.string.tv_submit_record_audio_success_tip1, ref);
        SpannableStringBuilder ssb = new SpannableStringBuilder(raw);
        // raw.indexOf(ref) finds where the tip2 text landed inside the formatted tip1 text, and
        // the color span is placed there.
        TextHelper.setColorSpan(ref, raw.indexOf(ref), ssb,
                new ForegroundColorSpan(0xFF4349A9),
                raw.indexOf(ref), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ConfirmDialog d = ac.tipDialog;
        d.title = ac.getString(R.string.tv_submit_record_audio_success);
        d.message = null;
        d.message = ssb;
        d.title = null;
        d.confirmText = ac.getString(R.string.guide_done);
        // The cancel button is made visible even though no cancel text is set here.
        d.setCancelVisible(true);
        if (!ac.tipDialog.isShowing()) ac.tipDialog.show();
    }

    public SuccessTipTask(RecordSuccessCallback holder) {
        this.holder = holder;
    }
}
