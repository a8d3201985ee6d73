package ai.cyvato.si_script.manager;

import app.callback.BalanceQueryCallback;
import app.callback.HttpClient;
import app.ui.dialog.ConfirmDialog;

import ai.cyvato.si_script.bean.evnedor.EvneDorDetail;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.Objects;

/**
 * 文案商店购买：buying a script costs diamonds and is checked against the balance first; a script
 * bought already is only added to the user's scripts again.
 */
public class BuyScriptManager {
    public final BuyCallback listener;
    public final View view;

    public ConfirmDialog confirmDialog;
    public ConfirmDialog balanceDialog;
    public final BaseActivity activity;
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public EvneDorDetail detail;

    /**
     * scene is accepted but not stored.
     */
    public BuyScriptManager(BaseActivity activity, View view, Scene scene,
                            BuyCallback listener) {
        this.activity = activity;
        this.context = activity;
        this.view = view;
        this.listener = listener;
    }

    /**
     * Bought already: added to the user's scripts without paying again.
     */
    public final void handleBought(boolean bought) {
        purchase(bought);
    }

    /**
     * The diamond balance, checked against the price by BalanceQueryCallback before buying.
     */
    public final void queryBalance() {
        HttpClient.getInstance().post("https://api.service.example/prompter-manager/purchase/balance",
                "", new BalanceQueryCallback(this, activity), -1);
    }

    public final void purchase(boolean isOnlyAdd) {
        if(detail==null) return;
        JSONObject params = new JSONObject();
        params.put("dramaId", detail.dramaId);
        params.put("belongType", detail.belongType);// 分组
        params.put("setMealId", detail.setMealId);// 套餐id
        int pay = 0;
        try {
            pay = (int)Double.parseDouble(detail.originalPrice);
        } catch (Exception e) {}
        params.put("currency", pay);
        params.put("isOnlyAdd", isOnlyAdd);
        HttpClient.getInstance().post("https://api.example/prompter-manager//infoMarket/purchaseAndAdd",
                params.toJSONString(), new BuyScriptCallback(this,
                        Objects.requireNonNull(activity),isOnlyAdd),
                -1);
    }

    public enum Scene {
        SCRIPT_STORE
    }

    /**
     * The screen the purchase was made from.
     */
    public interface BuyCallback {
    }
}
