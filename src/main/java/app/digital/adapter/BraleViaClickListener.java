/*
 * Handles a tap on an audio package row. It walks from the adapter's listener through two casts to
 * the BraleViaDialogController, and closes that controller's package dialog if it is open. It then
 * fills a ConfirmDialog cached on the controller with a title, the product's notice lines and
 * button texts, stores the tapped package in the dialog's args and shows it. The dialog's confirm
 * handler is a RecordAudioConfirmListener built around the same controller.
 */
package app.digital.adapter;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.tts.MakeBraleViaBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.app.Dialog;
import android.view.View;

import app.callback.BraleViaDialogController;
import app.callback.ExchangeListenerAdapter;
import app.callback.RecordAudioConfirmListener;
import app.dialog.BraleViaCallbackHolder;
import app.login.util.TouchUtil;
import app.ui.dialog.ConfirmDialog;

import java.util.List;

/**
 * Opens the record confirmation for one audio package. The adapter's listener must be an
 * BraleViaCallbackHolder and its listener an ExchangeListenerAdapter, or the casts throw.
 */
public final class BraleViaClickListener implements View.OnClickListener {
    public final MakeBraleViaAdapter adapter;
    public final MakeBraleViaBean braleVia;

    @Override
    public final void onClick(View view) {
        // Nothing happens unless TouchUtil.canClick(200) allows this tap.
        if (TouchUtil.canClick(200)) {
            MakeBraleViaAdapter.ItemClickListener listener = adapter.listener;
            if (listener != null) {
                BraleViaCallbackHolder.Listener callback = ((BraleViaCallbackHolder) listener).listener;
                if (callback != null) {
                    BraleViaDialogController controller = ((ExchangeListenerAdapter) callback).host;
                    // The package dialog is dismissed first so the confirmation does not open on
                    // top of it.
                    Dialog pkgDialog = controller.braleViaHolder;
                    if (pkgDialog != null && pkgDialog.isShowing()) {
                        controller.braleViaHolder.dismiss();
                    }
                    BaseActivity activity = controller.activity;
                    // Both the host activity and the controller's own listener must be set;
                    // otherwise the tap only closes the package dialog.
                    if (activity != null && controller.listener != null) {
                        // The ConfirmDialog is created once and kept on the controller; later taps
                        // reuse it and only rewrite its texts and args.
                        if (controller.confirmDialog == null) {
                            controller.confirmDialog = new ConfirmDialog(activity, new RecordAudioConfirmListener(controller), false);
                        }
                        // one notice per line
                        StringBuilder builder = new StringBuilder("");
                        // A null notice list leaves the message empty; notices A and B give the
                        // message A, newline, B, newline, with a trailing newline.
                        List<String> noticeList = controller.product.noticeList;
                        if (noticeList != null) {
                            for (String notice : noticeList) {
                                builder.append(notice);
                                builder.append("\n");
                            }
                        }
                        ConfirmDialog dialog = controller.confirmDialog;
                        dialog.title = controller.activity.getString(R.string.tv_record_audio_pkg_tip_title);
                        dialog.setMessage(builder.toString());
                        dialog.cancelText = controller.activity.getString(R.string.tv_cancel);
                        dialog.confirmText = controller.activity.getString(R.string.tv_start_record_audio);
                        ConfirmDialog confirmDialog = controller.confirmDialog;
                        // Args are replaced on every tap, so the cached dialog holds the package
                        // most recently tapped even if it was first built for another.
                        confirmDialog.args = new Object[]{braleVia};
                        // If the dialog is already showing, its texts and args are updated in
                        // place without calling show again.
                        if (!confirmDialog.isShowing()) {
                            controller.confirmDialog.show();
                        }
                    }
                }
            }
        }
    }

    public BraleViaClickListener(MakeBraleViaAdapter adapter,
                                 MakeBraleViaBean braleVia) {
        this.adapter = adapter;
        this.braleVia = braleVia;
    }
}
