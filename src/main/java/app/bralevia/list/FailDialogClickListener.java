/*
 * Shows the failure reason of a failed item in a single confirm dialog that is created on the
 * first tap and then kept on the activity's soundPlaybackListener field for reuse.
 */
package app.bralevia.list;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.tts.MyBraleViaBean;
import ai.cyvato.si_script.ui.activity.tts.MyBraleViaActivity;

import android.text.TextUtils;
import android.view.View;

import app.audio.pkg.AudioItemMenuHandler;
import app.ui.dialog.ConfirmDialog;

/**
 * show fail reason dialog
 */
public final class FailDialogClickListener implements View.OnClickListener {
    public final BraleViaAdapter adapter;

    public final MyBraleViaBean bean;

    public FailDialogClickListener(BraleViaAdapter adapter, MyBraleViaBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public final void onClick(View v) {
        BraleViaAdapter.Callback callback = adapter.callback;
        if (callback != null) {
            MyBraleViaActivity activity = ((AudioItemMenuHandler) callback).activity;
            String reason = bean.reason;
            // Creates the shared dialog once; later taps reconfigure the same instance.
            if (activity.soundPlaybackListener == null) {
                ConfirmDialog confirmDialog = new ConfirmDialog(activity.activity, null, true);
                activity.soundPlaybackListener = confirmDialog;
            }

            ConfirmDialog dialog = activity.soundPlaybackListener;
            dialog.title = activity.getString(R.string.tv_make_audio_pkg_error);
            // TextUtils.isEmpty treats null and "" alike, so either one shows the default reason
            // string.
            dialog.setMessage(TextUtils.isEmpty(reason) ?
                activity.getString(R.string.tv_default_audio_make_fail_reason) : reason);
            dialog.setCancelVisible(false);
            dialog.confirmText = activity.getString(R.string.guide_done);
            // Shows only when hidden, so a second tap while open updates the fields instead of
            // stacking dialogs.
            if (!activity.soundPlaybackListener.isShowing()) {
                activity.soundPlaybackListener.show();
            }
        }
    }
}
