/*
 * Checks the account balance before a script purchase. On code 0 it compares the returned balance
 * with the manager's detail.originalPrice. When the balance is short, it posts
 * BalanceNotEnoughRunnable to the manager's handler; otherwise it calls purchase(false). A
 * non-zero code posts a toast of msg through the same handler.
 */
package app.callback;

import ai.cyvato.si_script.manager.BuyScriptManager;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.util.Log;

import app.login.util.TimeUtils;
import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

public class BalanceQueryCallback extends BaseActivity.ApiCallback {

    public final BuyScriptManager manager;

    public BalanceQueryCallback(BuyScriptManager manager, BaseActivity activity) {
        activity.super();
        this.manager = manager;
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            Log.d("BuyScriptUtil", "queryAccountBalance " + result.toString());
            int code = com.alibaba.fastjson.util.TypeUtils.castToInt(result.get("code"));
            String msg = result.getString("msg");
            if (code == 0) {
                String balance = result.getString("data");
                // A missing balance, or a comparison that isBalanceEnough cannot decide (it
                // returns null), ends the flow with no prompt and no purchase.
                if (balance == null) return;
                Boolean enough = TimeUtils.isBalanceEnough(balance, manager.detail.originalPrice);
                if (enough == null) return;
                if (!enough) {
                    manager.handler.post(new BalanceNotEnoughRunnable(BalanceQueryCallback.this));
                } else {
                    // Called on the callback's own thread, not posted through the handler like the
                    // other outcomes.
                    manager.purchase(false);
                }
            } else {
                manager.handler.post(() ->
                        MediaUtil.showToast(msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
