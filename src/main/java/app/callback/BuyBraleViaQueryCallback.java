/*
 * Handles the account balance reply before buying a MakeBraleViaBean. The balance string in data
 * is compared with the bean's price: a short balance posts a recharge dialog task to the UI, and
 * an enough balance starts the purchase through the owner. A nonzero code posts a toast of the
 * server message instead.
 */
package app.callback;

import ai.cyvato.si_script.bean.tts.MakeBraleViaBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import app.login.util.TimeUtils;
import app.json.util.JsonUtil;
import app.media.MediaUtil;

public class BuyBraleViaQueryCallback extends BaseActivity.ApiCallback {
    public final BraleViaDialogController owner;
    public final MakeBraleViaBean bean;

    public BuyBraleViaQueryCallback(BraleViaDialogController manager, BaseActivity activity, MakeBraleViaBean bean) {
        activity.super();
        this.owner = manager;
        this.bean = bean;
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            Log.d("BuyMakeBraleViaManager", "queryAccountBalance " + result.toString());
            int code = JsonUtil.toInt(result.get("code"));
            String msg = result.getString("msg");
            if (code == 0) {
                String balance = result.getString("data");
                // A missing balance, or a comparison that returns null because it could not
                // decide, ends the handling silently, with no dialog, purchase or toast.
                if (balance == null) return;
                Boolean enough = TimeUtils.isBalanceEnough(balance, bean.price);
                if (enough == null) return;
                if (!enough) {
                    BraleViaDialogController.postToUi(owner, new ShowRechargeDialogTask(this, bean));
                } else {
                    // The purchase is started directly on this callback's thread rather than
                    // posted to the UI like the other outcomes.
                    BraleViaDialogController.buyBraleVia(owner, bean);
                }
            } else {
                BraleViaDialogController.postToUi(owner, () -> MediaUtil.showToast(msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
