package ai.cyvato.si_script.manager;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.digital.DigitalPkg;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum;
import ai.cyvato.si_script.bean.fenrotec.HighDigitalTimesBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.callback.BuyDigitalPayCallback;
import app.callback.BuyDigitalQueryCallback;
import app.callback.HttpClient;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.ExchangeTipDialog;

/**
 * Buys a custom digital-human package (basic, professional, high, sound clone, experience) with
 * diamonds. The packages are loaded when the manager is built. checkBuy() first asks how many
 * makings of the type are left (purchase/qualification); with some left the listener goes on at
 * once, otherwise the package is offered: confirm, check the diamond balance (purchase/balance),
 * too little offers a recharge, enough pays (purchase/custom). Only a paid answer reports success.
 */
public class BuyDigitalManager {

    public static final String TAG = "BuyDigitalUtil";

    /** Where the purchase is started from. */
    public enum Scene {
        DRAFT,
        DIGITAL_PKG,
        UPLOAD_OSS_IN_PLAY
    }

    /** Outcome of buying a package. */
    public interface ConfirmTipDialogListener {
        /** The type can be used now (bought or some makings left); params are the extraParams. */
        void onSuccess(DigitalTypeEnum digitalType, Object[] params);

        /** Nothing was bought. */
        void onFailure();
    }

    /** Outcome of buying for a figure or sound clone. */
    public interface HighConfirmTipDialogListener {
        void onSuccess(DigitalTypeEnum digitalType, HighDigitalCustomTypeEnum customType);

        void onFailure();
    }

    /** Number of makings left. */
    public interface ResultListener {
        void onResult(int count);
    }

    public final BaseActivity activity;
    /** Posts the answers of the requests back to the UI thread. */
    public final View view;
    public final Scene scene;
    public ConfirmTipDialogListener normalListener;
    public HighConfirmTipDialogListener highListener;

    /** Counted down once the package list has answered. */
    public CountDownLatch latch = new CountDownLatch(1);
    public List<DigitalPkg> digitalPkgs;
    public HighDigitalTimesBean highDigitalTimes;
    /** Handed back to the listener; the high flow carries its custom type at index 0. */
    public Object[] extraParams;
    public boolean fromCustom;

    /** Confirms the package and its price. */
    public ConfirmDialog buyDialog;
    /** The balance is short: recharge, cancel or check again. */
    public ExchangeTipDialog tipDialog;

    public BuyDigitalManager(Context context, View view, Scene scene, ConfirmTipDialogListener normalListener) {
        this.activity = (BaseActivity) context;
        this.view = view;
        this.scene = scene;
        this.normalListener = normalListener;
        HttpClient.getInstance().get("https://api.example/manager/diamondPlan/getLevelDiamondCount?type=&level=1,2,4,500,600",
                new DigitalPkgCallback(this, activity));
    }

    /**
     * The package of the type, or null before the list has answered or when there is none.
     */
    public DigitalPkg getDigitalPkg(DigitalTypeEnum digitalType) {
        if (digitalType == null || digitalPkgs == null) {
            return null;
        }
        for (DigitalPkg pkg : digitalPkgs) {
            if (pkg != null && pkg.packageLevel == digitalType.getTypeValue()) {
                return pkg;
            }
        }
        return null;
    }

    /**
     * With makings of the type left the listener goes on, otherwise the package is offered.
     */
    public void checkBuy(DigitalTypeEnum digitalType, boolean fromCustom) {
        this.fromCustom = fromCustom;
        HttpClient.getInstance().post("https://api.service.example/prompter-manager/purchase/qualification", "",
                new DigitalTimesCheckCallback(this, activity, digitalType, fromCustom), -1);
    }

    /**
     * For a figure or sound clone: with clone makings left the high listener goes on, otherwise
     * the package of the type is offered.
     */
    public void checkHighDigital(HighDigitalCustomTypeEnum customType, DigitalTypeEnum digitalType) {
        extraParams = new Object[]{customType};
        HttpClient.getInstance().post("https://api.service.example/prompter-manager/purchase/qualification", "",
                new HighDigitalTimesCallback(this, activity, customType, digitalType), -1);
    }

    /**
     * Reports how many makings of the type are left.
     */
    public void queryOrderCount(DigitalTypeEnum digitalType, ResultListener callback) {
        HttpClient.getInstance().post("https://api.service.example/prompter-manager/purchase/qualification", "",
                new OrderDigitalTimesCallback(this, activity, digitalType, callback), -1);
    }

    /**
     * Offers the package of the type with its price; confirming checks the balance.
     */
    public void buyDigital(DigitalTypeEnum digitalType, boolean fromCustom) {
        this.fromCustom = fromCustom;
        DigitalPkg pkg = getDigitalPkg(digitalType);
        if (pkg == null) {
            return;
        }
        if (buyDialog == null) {
            buyDialog = new ConfirmDialog(activity, new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm(String tag, Object... args) {
                    buyDialog.dismiss();
                    checkBalance(BuyDigitalManager.this, (DigitalTypeEnum) args[0]);
                }

                @Override
                public void onCancel(String tag, Object... args) {
                    buyDialog.dismiss();
                    if (normalListener != null) {
                        normalListener.onFailure();
                    }
                }
            }, false);
        }
        buyDialog.title = activity.getString(R.string.tv_buy_digital_title);
        buyDialog.setMessage(activity.getString(R.string.tv_buy_digital_content2, String.valueOf(pkg.payCount), pkg.name));
        buyDialog.cancelText = activity.getString(R.string.tv_buy_digital_cancel);
        buyDialog.confirmText = activity.getString(R.string.tv_buy_digital_confirm);
        buyDialog.args = new Object[]{digitalType};
        if (!buyDialog.isShowing()) {
            buyDialog.show();
        }
    }

    /**
     * Asks for the diamond balance; BuyDigitalQueryCallback pays or offers the recharge.
     */
    public static void checkBalance(BuyDigitalManager manager, DigitalTypeEnum digitalType) {
        HttpClient.getInstance().post("https://api.service.example/prompter-manager/purchase/balance", "",
                new BuyDigitalQueryCallback(manager, manager.activity, digitalType, manager.fromCustom), -1);
    }

    /**
     * Pays the package with diamonds; BuyDigitalPayCallback reports the answer.
     */
    public static void pay(BuyDigitalManager manager, DigitalTypeEnum digitalType, boolean fromCustom) {
        DigitalPkg pkg = manager.getDigitalPkg(digitalType);
        if (pkg == null) {
            return;
        }
        JSONObject params = new JSONObject();
        params.put("mealId", pkg.countPackageId);
        HttpClient.getInstance().post("https://api.example/prompter-manager/purchase/custom", params.toJSONString(),
                new BuyDigitalPayCallback(manager, manager.activity, fromCustom, digitalType), -1);
    }

    /** A package was paid. */
    public void afterPay(DigitalTypeEnum digitalType, boolean fromCustom) {
        if (normalListener != null) {
            normalListener.onSuccess(digitalType, extraParams);
        }
    }

    /** A high package was paid for a clone: the clone type travels in extraParams. */
    public void afterHigh2Pay(DigitalTypeEnum digitalType, Object[] params) {
        if (highListener != null && extraParams != null && extraParams.length > 0
                && extraParams[0] instanceof HighDigitalCustomTypeEnum) {
            highListener.onSuccess(digitalType, (HighDigitalCustomTypeEnum) extraParams[0]);
        }
    }
}
