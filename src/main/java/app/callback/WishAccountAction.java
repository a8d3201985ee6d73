/*
 * Acts on a wish-account response by parsing its data field into a WishAccountBean. It then shows
 * the price on the wish-words layout, or reports a load failure. With no blessings left, it checks
 * the balance and shows a recharge or buy dialog; with blessings left, it posts WishWordsPostTask.
 * Both dialogs live on BlessingWordsManager, are each built once with their own listener, and get
 * their texts reset on every run.
 */
package app.callback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.wish.WishAccountBean;
import ai.cyvato.si_script.ui.activity.wish.WishWordsLayout;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.login.util.TimeUtils;
import app.text.TextHelper;
import app.ui.dialog.ConfirmDialog;

import com.alibaba.fastjson.JSONObject;

public final class WishAccountAction implements Runnable {
    public final WishAccountCallback owner;
    public final JSONObject json;
    /**
     * When true, the action only fills in the price, whatever the blessing count.
     */
    public final boolean showPrice;

    public WishAccountAction(WishAccountCallback owner, JSONObject json, boolean showPrice) {
        this.owner = owner;
        this.json = json;
        this.showPrice = showPrice;
    }

    @Override
    public final void run() {
        WishAccountCallback callback = this.owner;
        JSONObject json = this.json;
        boolean showPrice = this.showPrice;
        // A missing data field gives a null bean, which takes the load-failed path.
        WishAccountBean wishAccountBean = com.alibaba.fastjson.JSON.parseObject(json.getString("data"), WishAccountBean.class);
        if (wishAccountBean == null) {
            // The view is cast to WishWordsLayout, so any other WishWordsView implementation would
            // throw here.
            BlessingWordsManager.WishWordsView wishWordsView = callback.manager.wishWordsView;
            if (wishWordsView != null) {
                ((WishWordsLayout) wishWordsView).onAccountLoadFailed();
            }
        } else if (showPrice) {
            BlessingWordsManager.WishWordsView wishWordsView2 = callback.manager.wishWordsView;
            if (wishWordsView2 != null) {
                WishWordsLayout wishWordsLayout = (WishWordsLayout) wishWordsView2;
                TextView textView = wishWordsLayout.priceTextView;
                String str = wishAccountBean.price;
                // A null price is shown as "0", and the price layout is made visible only when the
                // layout's showPriceLayout flag is set.
                if (str == null) {
                    str = "0";
                }
                textView.setText(str);
                if (wishWordsLayout.showPriceLayout) {
                    wishWordsLayout.priceLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (wishAccountBean.blessingCount <= 0) {
            // The result is a nullable Boolean: null is treated as a load failure, false opens the
            // recharge dialog, and true opens the buy dialog.
            Boolean v = TimeUtils.isBalanceEnough(String.valueOf(wishAccountBean.currency), wishAccountBean.price);
            if (v == null) {
                BlessingWordsManager.WishWordsView wishWordsView3 = callback.manager.wishWordsView;
                if (wishWordsView3 != null) {
                    ((WishWordsLayout) wishWordsView3).onAccountLoadFailed();
                }
            } else if (!v.booleanValue()) {
                BlessingWordsManager blessingWordsManager = callback.manager;
                // The recharge dialog is built once with WishPayDialogListener and kept on the
                // manager, so later runs only update its texts.
                if (blessingWordsManager.rechargeDialog == null) {
                    blessingWordsManager.rechargeDialog = new ConfirmDialog(blessingWordsManager.activity, new WishPayDialogListener(blessingWordsManager), false);
                }
                ConfirmDialog confirmDialog = blessingWordsManager.rechargeDialog;
                confirmDialog.title = blessingWordsManager.activity.getString(R.string.tv_recharge_balance_not_enough);
                confirmDialog.setMessage(blessingWordsManager.activity.getString(R.string.tv_recharge_balance_not_enough_tip));
                confirmDialog.cancelText = blessingWordsManager.activity.getString(R.string.tv_buy_digital_cancel);
                confirmDialog.confirmText = blessingWordsManager.activity.getString(R.string.tv_recharge_go_to_recharge);
                if (!blessingWordsManager.rechargeDialog.isShowing()) {
                    blessingWordsManager.rechargeDialog.show();
                }
            } else {
                BlessingWordsManager blessingWordsManager2 = callback.manager;
                if (blessingWordsManager2.buyDialog == null) {
                    blessingWordsManager2.buyDialog = new ConfirmDialog(blessingWordsManager2.activity, new BuyWishWordsListener(blessingWordsManager2), false);
                }
                // The price is passed as the format argument, which inserts it into the
                // tv_buy_wish_words_tip template.
                String string = blessingWordsManager2.activity.getString(R.string.tv_buy_wish_words_tip, wishAccountBean.price);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(-11171);
                int indexOf = string.indexOf(wishAccountBean.price);
                // Both positions passed to setColorSpan come from the first occurrence of the
                // price in the formatted text, the second being two characters further on.
                // Example: for the text "Pay 5 now" with price "5", they are 4 and 6.
                TextHelper.setColorSpan(wishAccountBean.price, string.indexOf(wishAccountBean.price) + 2, spannableStringBuilder, foregroundColorSpan, indexOf, 33);
                ConfirmDialog confirmDialog2 = blessingWordsManager2.buyDialog;
                confirmDialog2.title = blessingWordsManager2.activity.getString(R.string.tv_buy_digital_title);
                // The span text shows the price highlighted.
                confirmDialog2.message = null;
                confirmDialog2.message = spannableStringBuilder;
                confirmDialog2.cancelText = blessingWordsManager2.activity.getString(R.string.tv_buy_digital_cancel);
                confirmDialog2.confirmText = blessingWordsManager2.activity.getString(R.string.tv_buy_digital_confirm);
                if (!blessingWordsManager2.buyDialog.isShowing()) {
                    blessingWordsManager2.buyDialog.show();
                }
            }
        } else {
            // With blessings remaining and showPrice false, no dialog is shown; WishWordsPostTask
            // is posted to the manager's root view instead.
            callback.manager.rootView.post(new WishWordsPostTask(callback));
        }
    }
}
