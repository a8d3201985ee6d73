/*
 * Queries the wish-words account and, on code 0, posts WishAccountAction to the manager's root
 * view with the reply and the caller's flag. Every other outcome tells the WishWordsLayout that
 * the query failed. That covers a network failure, an error code and a thrown exception.
 */
package app.callback;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.wish.WishWordsLayout;

import android.util.Log;

import app.ui.callback.NetFailToaster;

import com.alibaba.fastjson.JSONObject;

public class WishAccountCallback extends BaseActivity.ApiCallback {

    public final BlessingWordsManager manager;
    public final boolean flag;

    public WishAccountCallback(BlessingWordsManager manager, BaseActivity activity, boolean flag) {
        activity.super();
        this.manager = manager;
        this.flag = flag;
    }

    @Override
    public void onFailure(String msg) {
        outerActivity.runOnUiThread(new NetFailToaster(this));
        // manager.wishWordsView must be a WishWordsLayout when it is set, or the cast throws.
        if (manager.wishWordsView != null) {
            ((WishWordsLayout) manager.wishWordsView).onQueryFailed();
        }
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            Log.i("BuyWishWordsUtil", "queryWishWordsAccount onResult: " + result);
            int code = com.alibaba.fastjson.util.TypeUtils.castToInt(result.get("code"));
            String msg = result.getString("msg");
            if (code == 0) {
                // View.post queues the action on the UI thread, so WishAccountAction never runs on
                // the callback's thread.
                manager.rootView.post(new WishAccountAction(WishAccountCallback.this, result, flag));
            } else {
                // Here the error text comes from msg, not the message field the invite callbacks
                // read.
                BlessingWordsManager.showError(manager, msg);
                if (manager.wishWordsView != null) {
                    ((WishWordsLayout) manager.wishWordsView).onQueryFailed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (manager.wishWordsView != null) {
                ((WishWordsLayout) manager.wishWordsView).onQueryFailed();
            }
        }
    }
}
