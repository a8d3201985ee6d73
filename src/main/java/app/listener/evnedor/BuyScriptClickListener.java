/*
 * Handles taps on the detail screen's buy controls. A click is acted on only when
 * TouchUtil.isFastClick() returns true and the view is one of two purchase ids. It lazily creates
 * the activity's BuyScriptManager and hands it the current detail. It then either reports the
 * script as already bought, or fills and shows a reused confirmation dialog whose message
 * highlights the price. The manager and its dialog are stored on the activity and reused across
 * clicks.
 */
package app.listener.evnedor;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.evnedor.EvneDorDetail;
import ai.cyvato.si_script.manager.BuyScriptManager;
import ai.cyvato.si_script.ui.activity.evnedor.EvneDorDetailActivity;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import app.callback.BuyConfirmListener;
import app.login.util.TouchUtil;
import app.text.TextHelper;
import app.ui.dialog.ConfirmDialog;

import java.util.Objects;

public final class BuyScriptClickListener implements View.OnClickListener {
    public final EvneDorDetailActivity activity;

    public BuyScriptClickListener(EvneDorDetailActivity evneDorDetailActivity) {
        this.activity = evneDorDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        EvneDorDetailActivity evneDorDetailActivity = this.activity;
        int i = EvneDorDetailActivity.TAB_DEFAULT;
        Objects.requireNonNull(evneDorDetailActivity);
        if (!TouchUtil.isFastClick()) {
            return;
        }
        int id = view.getId();
        // Both the confirm-buy text and the not-bought layout start the same flow; any other view
        // id falls through with no effect.
        if (R.id.tv_confirm_buy == id || R.id.layout_confirm_not_buy == id) {
            // The manager is built once per activity and kept in buyManager, so later clicks reuse
            // it with the same pager, scene and callback.
            if (evneDorDetailActivity.buyManager == null) {
                BuyScriptManager.Scene scene = BuyScriptManager.Scene.SCRIPT_STORE;
                evneDorDetailActivity.buyManager = new BuyScriptManager(evneDorDetailActivity.activity, evneDorDetailActivity.viewPager, scene, new BuyScriptCallback(evneDorDetailActivity));
            }
            BuyScriptManager buyScriptManager = evneDorDetailActivity.buyManager;
            EvneDorDetail evneDorDetail = evneDorDetailActivity.detail;
            // The detail is copied on every click so the manager sees data refreshed since it was
            // created; a null detail ends the click here.
            buyScriptManager.detail = evneDorDetail;
            if (evneDorDetail != null) {
                // A buyFlag of "Y" in any letter case counts as purchased, so handleBought(true)
                // runs and no dialog is shown.
                if ("Y".equalsIgnoreCase(evneDorDetail.buyFlag)) {
                    buyScriptManager.handleBought(true);
                } else if (buyScriptManager.detail != null) {
                    // The dialog object is created once; its title, message and button texts are
                    // overwritten on each click.
                    if (buyScriptManager.confirmDialog == null) {
                        buyScriptManager.confirmDialog = new ConfirmDialog(buyScriptManager.context, new BuyConfirmListener(buyScriptManager), false);
                    }
                    String string = buyScriptManager.context.getString(R.string.tv_buy_script_tip, buyScriptManager.detail.originalPrice);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(-11171);
                    int indexOf = string.indexOf(buyScriptManager.detail.originalPrice);
                    // The coloured span starts at the first occurrence of the price in the
                    // formatted tip and ends two characters past that start.
                    int indexOf2 = string.indexOf(buyScriptManager.detail.originalPrice) + 2;
                    TextHelper.setColorSpan(buyScriptManager.detail.originalPrice, indexOf2, spannableStringBuilder, foregroundColorSpan, indexOf, 33);
                    ConfirmDialog confirmDialog = buyScriptManager.confirmDialog;
                    confirmDialog.title = buyScriptManager.context.getString(R.string.tv_buy_digital_title);
                    confirmDialog.message = null;
                    confirmDialog.message = spannableStringBuilder;
                    confirmDialog.cancelText = buyScriptManager.context.getString(R.string.tv_buy_digital_cancel);
                    confirmDialog.confirmText = buyScriptManager.context.getString(R.string.tv_buy_digital_confirm);
                    confirmDialog.singleButton = false;
                    // The isShowing check keeps a second tap from calling show() on a dialog
                    // already on screen.
                    if (!buyScriptManager.confirmDialog.isShowing()) {
                        buyScriptManager.confirmDialog.show();
                    }
                }
            }
        }
    }
}
