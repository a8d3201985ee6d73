/*
 * Sends a purchase request for the script held in scriptDetail and hands the reply to
 * ScriptPurchaseCallback. The request carries the script's ids, package id, price and the
 * isOnlyAdd flag, and does nothing while scriptDetail is null.
 */
package ai.cyvato.si_script.utils;

import app.callback.HttpClient;
import app.ui.dialog.ConfirmDialog;

import ai.cyvato.si_script.bean.evnedor.EvneDorDetail;
import ai.cyvato.si_script.ui.activity.BaseActivity;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.Objects;

public class BuyScriptUtil {
    public final ScriptBuyCallback callback;
    public final View anchorView;

    public ConfirmDialog confirmDialog;
    public ConfirmDialog dialog;
    public final BaseActivity activity;
    public EvneDorDetail scriptDetail;

    public BuyScriptUtil(BaseActivity activity, View anchorView, Scene scene,
                         ScriptBuyCallback callback) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.callback = callback;
    }

    public final void purchaseScript(boolean isOnlyAdd) {
        if(scriptDetail==null) return;
        JSONObject params = new JSONObject();
        params.put("dramaId", scriptDetail.dramaId);
        params.put("belongType", scriptDetail.belongType);// 分组
        params.put("setMealId", scriptDetail.setMealId);// 套餐id
        int pay = 0;
        try {
            // The price string is truncated to whole units: "19.9" sends 19, while null or
            // unparsable text leaves 0.
            pay = (int)Double.parseDouble(scriptDetail.originalPrice);
        } catch (Exception e) {}
        params.put("currency", pay);
        params.put("isOnlyAdd", isOnlyAdd);
        // isOnlyAdd is passed to the callback as well, so the success handling knows which kind of
        // request was made.
        HttpClient.getInstance().post("https://api.service.example/prompter-manager//infoMarket/purchaseAndAdd",
                params.toJSONString(), new ScriptPurchaseCallback(this,
                        Objects.requireNonNull(activity),isOnlyAdd),
                -1);
    }

    public enum Scene {
        SCRIPT_STORE
    }

    public interface ScriptBuyCallback {
    }
}
