/*
 * Decides, after an account query, whether a chosen MakeBraleViaBean package can be used now or
 * must be bought first. A positive count closes loading and hands the package to the controller's
 * select listener. Zero or less closes loading and shows a confirm dialog quoting the price. That
 * dialog is created once on the controller and reused, with the package carried in its args for
 * BuyBraleViaListener.
 */
package app.callback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.tts.MakeBraleViaAccountInfo;
import ai.cyvato.si_script.bean.tts.MakeBraleViaBean;

import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import app.text.TextHelper;
import app.ui.dialog.ConfirmDialog;

public final class ShowMakeBraleViaPriceTask implements Runnable {

    public final MakeBraleViaAccountCallback owner;
    public final MakeBraleViaAccountInfo accountInfo;
    public final MakeBraleViaBean pkg;

    public ShowMakeBraleViaPriceTask(MakeBraleViaAccountCallback owner, MakeBraleViaAccountInfo accountInfo, MakeBraleViaBean pkg) {
        this.owner = owner;
        this.accountInfo = accountInfo;
        this.pkg = pkg;
    }

    @Override
    public final void run() {
        // When either the account info or the package is missing, nothing happens, not even
        // closing the loading dialog.
        if (accountInfo != null && pkg != null) {
            // Use the remaining count of the package's mode, otherwise offer to buy it
            if ((pkg.mode == 0 ? accountInfo.commonSoundCount : accountInfo.proSoundCount) > 0) {
                Dialog loadingDialog = owner.owner.loadingDialog;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    owner.owner.loadingDialog.dismiss();
                }
                BraleViaDialogController.MakeBraleViaSelectListener listener = owner.owner.listener;
                if (listener != null) {
                    // The second argument is null, so the listener gets only the package on this
                    // path.
                    listener.onSelected(pkg, null);
                }
            } else {
                Dialog loadingDialog = owner.owner.loadingDialog;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    owner.owner.loadingDialog.dismiss();
                }
                BraleViaDialogController manager = owner.owner;
                // Without an activity or a host, the buy prompt is skipped, but loading has
                // already been closed above.
                if (manager.activity != null && manager.host != null) {
                    // Created lazily, so later prompts reuse one dialog and its listener.
                    if (manager.buyDialog == null) {
                        manager.buyDialog = new ConfirmDialog(manager.activity, new BuyBraleViaListener(manager), false);
                    }
                    String tip = manager.activity.getString(R.string.tv_buy_make_audio_pkg_tip, pkg.price);
                    SpannableStringBuilder builder = new SpannableStringBuilder(tip);
                    ForegroundColorSpan span = new ForegroundColorSpan(-11171);
                    // Both span bounds come from the first occurrence of the price in the
                    // formatted tip, so the string resource must contain the price text.
                    int start = tip.indexOf(pkg.price);
                    int offset = tip.indexOf(pkg.price) + 2;
                    TextHelper.setColorSpan(pkg.price, offset, builder, span, start, 33);
                    ConfirmDialog buyDialog = manager.buyDialog;
                    buyDialog.title = manager.activity.getString(R.string.tv_buy_digital_title);
                    buyDialog.message = null;
                    buyDialog.message = builder;
                    buyDialog.cancelText = manager.activity.getString(R.string.tv_buy_digital_cancel);
                    buyDialog.confirmText = manager.activity.getString(R.string.tv_buy_digital_confirm);
                    ConfirmDialog dialog = manager.buyDialog;
                    // args carries the package to the dialog's listener, replacing whatever an
                    // earlier prompt stored there.
                    dialog.args = new Object[]{pkg};
                    // A dialog that is already visible gets its fields updated without show being
                    // called a second time.
                    if (!dialog.isShowing()) {
                        manager.buyDialog.show();
                    }
                }
            }
        }
    }
}
