package ai.cyvato.si_script.utils;

import app.core.support.util.ToastUtil;
import app.core.support.util.PurchaseSuccessTask;

import ai.cyvato.si_script.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSONObject;

import lib.json.core.util.ValueConverter;

public class ScriptPurchaseCallback extends BaseActivity.ResultCallback {

    public final BuyScriptUtil util;
    public final boolean isOnlyAdd;
    public ScriptPurchaseCallback(BuyScriptUtil u, BaseActivity activity, boolean isOnlyAdd) {
        activity.super();
        util = u;
        this.isOnlyAdd = isOnlyAdd;
    }

    @Override
    public void onResponse(JSONObject object) {
        try {
            int code = ValueConverter.toInt(object.get("code"));
            String msg = object.getString("msg");
            // Only code 0 counts as success. Any other code shows the server's msg on the UI
            // thread.
            if (code == 0) {
                util.anchorView.post(new PurchaseSuccessTask(this, isOnlyAdd));
            } else {
                util.anchorView.post(() -> ToastUtil.show(msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
