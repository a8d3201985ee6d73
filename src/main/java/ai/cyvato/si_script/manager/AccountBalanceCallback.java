/*
 * Handles the reply to an account balance query for a digital-time purchase. On a zero code it
 * compares the returned amount with the item's pay count. An amount that is enough posts the buy
 * dialog, and one that is not posts a not-enough-balance prompt. Any other code posts a toast with
 * the server message, and every UI step goes through manager.view.post.
 */
package ai.cyvato.si_script.manager;

import ai.cyvato.si_script.bean.digital.BuyDigitalTimeItemBean;
import ai.cyvato.si_script.bean.digital.bean.DigitalBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.util.Log;

import app.callback.BalanceNotEnoughTimeRunnable;
import app.callback.ShowBuyDigitalTimeDialogRunnable;
import app.login.util.TimeUtils;

import com.alibaba.fastjson.JSONObject;

import app.media.MediaUtil;

import app.json.util.JsonUtil;

public class AccountBalanceCallback extends BaseActivity.ApiCallback {

    public final BuyDigitalTimeManager manager;
    private final BuyDigitalTimeItemBean item;
    private final DigitalBean digital;

    public AccountBalanceCallback(BuyDigitalTimeManager manager,
                                  BaseActivity ui,
                                  BuyDigitalTimeItemBean item,
                                  DigitalBean digital) {
        // ApiCallback is an inner class of BaseActivity, so this qualified super call makes the
        // given activity the callback's enclosing instance.
        ui.super();
        this.manager = manager;
        this.item = item;
        this.digital = digital;
    }

    @Override
    public void onSuccess(JSONObject res) {
        try {
            Log.d("BuyDigitalTimeUtil", "queryAccountBalance " + res.toString());
            int code = JsonUtil.castToInt(res.get("code"));
            String msg = res.getString("msg");
            if (code == 0) {
                String amount = res.getString("data");
                // A missing data field ends handling quietly, with no toast and no dialog.
                if (amount == null) {
                    return;
                }
                Boolean isAccountEnough = TimeUtils.isAmountEnough(amount, item.payCount);
                // A null result from the balance check also ends quietly, so neither the buy
                // dialog nor the balance prompt appears.
                if (isAccountEnough == null) {
                    return;
                }
                if (isAccountEnough) {
                    manager.view.post(new ShowBuyDigitalTimeDialogRunnable(this, digital, item));
                } else {
                    manager.view.post(new BalanceNotEnoughTimeRunnable(this));
                }
            } else {
                manager.view.post(() -> MediaUtil.showToast(msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
