/*
 * Builds and shows the confirmation dialog for buying digital time. It creates the manager's
 * buyDialog with a BuyDigitalTimeListener if none exists. It formats a message from the item's
 * payCount and name and colours two parts of it with TextHelper.setColorSpan. It also attaches the
 * digital and the item to the dialog as args. Because buyDialog lives on BuyDigitalTimeManager,
 * each run relabels the same dialog.
 */
package app.callback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.digital.BuyDigitalTimeItemBean;
import ai.cyvato.si_script.bean.digital.bean.DigitalBean;
import ai.cyvato.si_script.manager.BuyDigitalTimeManager;
import ai.cyvato.si_script.manager.AccountBalanceCallback;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import app.text.TextHelper;
import app.ui.dialog.ConfirmDialog;

public final class ShowBuyDigitalTimeDialogRunnable
implements Runnable {
    public final AccountBalanceCallback owner;
    public final DigitalBean digital;
    public final BuyDigitalTimeItemBean item;

    @Override
    public final void run() {
        AccountBalanceCallback accountBalanceCallback = this.owner;
        DigitalBean digitalBean = this.digital;
        BuyDigitalTimeItemBean buyDigitalTimeItemBean = this.item;
        BuyDigitalTimeManager buyDigitalTimeManager = accountBalanceCallback.manager;
        // The dialog is created once, and later runs reuse the instance together with its first
        // listener.
        if (buyDigitalTimeManager.buyDialog == null) {
            buyDigitalTimeManager.buyDialog = new ConfirmDialog(buyDigitalTimeManager.activity, new BuyDigitalTimeListener(buyDigitalTimeManager), false);
        }
        // The resource is formatted with payCount and then name. The span positions below are
        // measured against this formatted string.
        String string = buyDigitalTimeManager.activity.getString(R.string.tv_buy_digital_time_content, buyDigitalTimeItemBean.payCount, buyDigitalTimeItemBean.name);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(-11171);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(-11171);
        TextHelper.setColorSpan(buyDigitalTimeItemBean.payCount, 6, spannableStringBuilder, foregroundColorSpan, 4, 33);
        // The second span starts at the string length minus the name length minus 8. For a
        // 30-character string and a 4-character name, that is 30 - 4 - 8 = 18. So it depends on
        // how the resource text is laid out around the name.
        TextHelper.setColorSpan(string, -8, spannableStringBuilder, foregroundColorSpan2, string.length() - buyDigitalTimeItemBean.name.length() - 8, 33);
        buyDigitalTimeManager.buyDialog.title = buyDigitalTimeManager.activity.getString(R.string.tv_buy_digital_title);
        // The message carries the styled text.
        buyDigitalTimeManager.buyDialog.message = null;
        buyDigitalTimeManager.buyDialog.message = spannableStringBuilder;
        buyDigitalTimeManager.buyDialog.cancelText = buyDigitalTimeManager.activity.getString(R.string.tv_buy_digital_cancel);
        buyDigitalTimeManager.buyDialog.confirmText = buyDigitalTimeManager.activity.getString(R.string.tv_buy_digital_confirm);
        // args holds the digital at index 0 and the item at index 1.
        buyDigitalTimeManager.buyDialog.args = new Object[]{digitalBean, buyDigitalTimeItemBean};
        // Showing is skipped when the dialog is visible, but the fields above have already been
        // changed on the same dialog object.
        if (!buyDigitalTimeManager.buyDialog.isShowing()) {
            buyDigitalTimeManager.buyDialog.show();
        }
    }

    public ShowBuyDigitalTimeDialogRunnable(AccountBalanceCallback accountBalanceCallback, DigitalBean digitalBean, BuyDigitalTimeItemBean buyDigitalTimeItemBean) {
        this.owner = accountBalanceCallback;
        this.digital = digitalBean;
        this.item = buyDigitalTimeItemBean;
    }
}
