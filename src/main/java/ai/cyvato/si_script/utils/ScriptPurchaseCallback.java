/*
 * Handles the script purchase reply: code 0 posts PurchaseSuccessTask with the isOnlyAdd flag onto
 * the anchor view's UI thread, and any other code shows the server message.
 */
package ai.cyvato.si_script.utils;

import app.media.MediaUtil;
import app.core.support.util.PurchaseSuccessTask;

import ai.cyvato.si_script.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSONObject;

import app.json.util.JsonUtil;

public class ScriptPurchaseCallback extends BaseActivity.ResultCallback {

    public final BuyScriptUtil util;
    public final boolean isOnlyAdd;
    public ScriptPurchaseCallback(BuyScriptUtil u, BaseActivity activity, boolean isOnlyAdd) {
        // ResultCallback is an inner class of BaseActivity, so it is built through the given
        // activity instance.
        activity.super();
        util = u;
        this.isOnlyAdd = isOnlyAdd;
    }

    @Override
    public void onResponse(JSONObject object) {
        try {
            int code = JsonUtil.toInt(object.get("code"));
            String msg = object.getString("msg");
            if (code == 0) {
                util.anchorView.post(new PurchaseSuccessTask(this, isOnlyAdd));
            } else {
                util.anchorView.post(() -> MediaUtil.show(msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
