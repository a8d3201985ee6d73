package ai.cyvato.si_script.manager;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.digital.BuyDigitalTimeItemBean;
import ai.cyvato.si_script.bean.digital.bean.DigitalBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import app.callback.BuyDigitalTimeDialogListener;
import app.callback.BuyDigitalTimeRequestCallback;
import app.callback.HttpClient;
import app.dialog.LoadingDialog;
import app.ui.dialog.ConfirmDialog;

/**
 * Buys synthesis time for a digital human with diamonds. pay() checks the diamond balance against
 * the package price (AccountBalanceCallback): enough balance asks to confirm the purchase, too
 * little offers a recharge. Confirming posts robot/purchase/duration; only the server's answer
 * reports success to the listener. show() tells that a digital's time is used up and offers the
 * recharge screen.
 */
public class BuyDigitalTimeManager {

    public static final String TAG = "BuyDigitalTimeUtil";

    /** Where the purchase is started from. */
    public enum Scene {
        DIGITAL_DETAIL,
        SELECT_DIGITAL,
        RECHARGE
    }

    public interface OnBuyDigitalTimeListener {
        /** The server confirmed the purchase; args are the caller's extras. */
        void onBuySuccess(Object[] args);

        /** The user chose to recharge; args are the caller's extras. */
        void onRecharge(Object[] args);
    }

    public final BaseActivity activity;
    /** Posts the answers of the requests back to the UI thread. */
    public final View view;
    public final Scene scene;
    public final OnBuyDigitalTimeListener callback;
    public final LoadingDialog loadingDialog;

    /** Confirms the package to buy. */
    public ConfirmDialog buyDialog;
    /** Time or balance is short: offers the recharge. */
    public ConfirmDialog tipDialog;
    /** Handed back to the listener; set by the caller before each purchase. */
    public Object[] extras;
    /** The digital of the last show(), shown again by refresh(). */
    public DigitalBean digital;

    public BuyDigitalTimeManager(Context context, View view, Scene scene, OnBuyDigitalTimeListener callback) {
        this.activity = (BaseActivity) context;
        this.view = view;
        this.scene = scene;
        this.callback = callback;
        this.loadingDialog = new LoadingDialog(context);
    }

    /**
     * The digital's time is used up: a tip offers the recharge, which goes to the listener.
     */
    public void show(DigitalBean digital) {
        this.digital = digital;
        if (tipDialog == null) {
            tipDialog = new ConfirmDialog(activity, new BuyDigitalTimeDialogListener(this), false);
        }
        tipDialog.title = activity.getString(R.string.tv_tip);
        tipDialog.setMessage(activity.getString(R.string.tv_digital_time_will_exhausted));
        tipDialog.cancelText = activity.getString(R.string.tv_buy_digital_cancel);
        tipDialog.confirmText = activity.getString(R.string.tv_recharge_go_to_recharge);
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    /**
     * Back from the recharge screen: the tip is shown again for the same digital.
     */
    public void refresh() {
        if (digital != null) {
            show(digital);
        }
    }

    /**
     * Buys the package for the digital (null buys general time) once the balance is checked.
     */
    public void pay(DigitalBean digital, BuyDigitalTimeItemBean item) {
        if (item == null) {
            return;
        }
        HttpClient.getInstance().postJson("https://api.example/guiyu-prompter-manager/purchase/balance", "",
                new AccountBalanceCallback(this, activity, item, digital), -1);
    }

    /**
     * Pays the package with diamonds; BuyDigitalTimeRequestCallback reports the answer.
     */
    public static void buyDigitalTime(BuyDigitalTimeManager manager, DigitalBean digital, BuyDigitalTimeItemBean item) {
        if (!manager.loadingDialog.isShowing()) {
            manager.loadingDialog.show();
        }
        JSONObject params = new JSONObject();
        params.put("duraPackageId", item.duraPackageId);
        if (digital != null) {
            params.put("robotId", digital.id);
        }
        HttpClient.getInstance().postJson("https://api.example/prompter-manager/robot/purchase/duration",
                params.toJSONString(), new BuyDigitalTimeRequestCallback(manager, manager.activity), -1);
    }
}
