/*
 * Response handler for a wish-words time purchase on a BlessingWordsManager. Code 0 logs a
 * pay-success analytics event, posts a success toast through the manager's handler and refreshes
 * the wish time. A request failure, a non-zero code or an exception all end with onPayFailed on
 * the wish-words view when one is set.
 */
package app.callback;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.wish.WishWordsLayout;

import android.util.Log;

import app.push.AnalysisUtils;
import app.ui.callback.NetFailToaster;

import com.alibaba.fastjson.JSONObject;

import app.json.util.JsonUtil;

public class WishPayCallback extends BaseActivity.ApiCallback {

    public final BlessingWordsManager owner;

    public WishPayCallback(BlessingWordsManager w, BaseActivity activity) {
        activity.super();
        owner = w;
    }

    @Override
    public void onFailure(String msg) {
        // Network failures show the shared failure toast before the view is told the payment
        // failed.
        outerActivity.runOnUiThread(new NetFailToaster(this));
        if (owner.wishWordsView != null) {
            ((WishWordsLayout) owner.wishWordsView).onPayFailed();
        }
    }

    @Override
    public void onSuccess(JSONObject object) {
        try {
            Log.i("BuyWishWordsUtil", "buyWishWordsTime onResult: " + object);
            int e = JsonUtil.toInt(object.get("code"));
            String msg = object.getString("msg");
            if (e == 0) {
                AnalysisUtils.onEvent(owner.context, "wish_model_pay_success");
                owner.handler.post(new BuySuccessToastTask(this));
                owner.refreshWishTime(false);
            } else {
                // A non-zero code shows the server's msg text as the error.
                BlessingWordsManager.showError(owner, msg);
                if (owner.wishWordsView != null) {
                    ((WishWordsLayout) owner.wishWordsView).onPayFailed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (owner.wishWordsView != null) {
                ((WishWordsLayout) owner.wishWordsView).onPayFailed();
            }
        }
    }
}
