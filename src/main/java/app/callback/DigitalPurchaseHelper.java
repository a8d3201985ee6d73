package app.callback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.aldator.HighDigitalUploadBean;
import ai.cyvato.si_script.bean.digital.DigitalPkg;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.bean.digital.bean.DigitalProductBean;
import ai.cyvato.si_script.bean.digital.bean.DigitalSetMealBean;
import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum;
import ai.cyvato.si_script.bean.fenrotec.HighDigitalTimesBean;
import ai.cyvato.si_script.manager.BuyDigitalManager;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.dialog.LoadingDialog;
import app.ui.dialog.ConfirmDialog;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * High-level custom digital human (package level HIGH2: a figure clone and a sound clone): checks
 * the remaining custom counts, buys a package when none is left, hands the part to make to the
 * listener and, when one part is done, offers to make the other.
 */
public class DigitalPurchaseHelper {

    /** What the screen does with a custom part. */
    public interface AldaTorListener {
        /** The part may be made now (a count is left or was just bought). */
        void onTypeSelected(HighDigitalCustomTypeEnum type);

        /** Making the part ended. */
        void onResult(boolean success, HighDigitalCustomTypeEnum type);
    }

    /** Told the remaining counts when some custom work is left unfinished. */
    public interface TimesListener {
        void onTimesChecked(HighDigitalTimesBean times);
    }

    /** Gets the remaining counts, or null when they could not be read. */
    public interface TimesResultCallback {
        void onResult(HighDigitalTimesBean times);
    }

    public final Context context;
    public final BaseActivity activity;
    public final View rootView;
    /** The package being made. */
    public final DigitalPkg onlineBean;
    public final AldaTorListener listener;
    public BuyDigitalManager buyDigitalManager;
    public LoadingDialog loadingDialog;
    /** Unfinished custom work: restart or continue. */
    public ConfirmDialog confirmDialog;
    /** Continue with a part after buying. */
    public ConfirmDialog customDialog;
    /** One part is done: go on with the other. */
    public ConfirmDialog dialog;
    public HighDigitalCustomTypeEnum customType;

    /** Released by the set meal queries. */
    public CountDownLatch latch;
    public List<Integer> childSetMealIds;
    public List<DigitalSetMealBean> setMeals;

    public DigitalPurchaseHelper(Context context, View rootView, DigitalPkg onlineBean, AldaTorListener listener) {
        this.context = context;
        this.activity = (BaseActivity) context;
        this.rootView = rootView;
        this.onlineBean = onlineBean;
        this.listener = listener;
    }

    public static void dismissLoading(DigitalPurchaseHelper helper) {
        helper.rootView.post(new DismissAldaTorDialogTask(helper));
    }

    /** Asks for the remaining custom counts (purchase/account). */
    public void queryTimes(TimesResultCallback callback) {
        HttpClient.getInstance().postJson("https://api.example/prompter-manager/purchase/account", "",
                new QueryHighDigitalTimesCallback(this, activity, callback), -1);
    }

    /** Tells the listener about unfinished custom work, if any count is left. */
    public void setUnfinishedDialogCallback(TimesListener timesListener) {
        queryTimes(times -> {
            if (times != null) {
                timesListener.onTimesChecked(times);
            }
        });
    }

    /**
     * Starts a part: made at once while a count of it is left, otherwise a HIGH2 package is bought
     * first (BuyDigitalManager, which reports back through onBuySuccess).
     */
    public void startCustom(HighDigitalCustomTypeEnum type) {
        customType = type;
        rootView.post(new ShowLoadingDialogTask(this));
        queryTimes(times -> {
            rootView.post(new DismissAldaTorDialogTask(this));
            int left = times == null ? 0
                    : type == HighDigitalCustomTypeEnum.SOUND ? times.advancedTtsCount : times.advancedDigitalCount;
            if (left > 0) {
                openCustomType(type, false);
            } else if (buyDigitalManager != null) {
                buyDigitalManager.checkHighDigital(type, DigitalTypeEnum.HIGH2);
            }
        });
    }

    /** A package was bought: the part may be made. */
    public void onBuySuccess(HighDigitalCustomTypeEnum type) {
        openCustomType(type, false);
    }

    /** The purchase was confirmed: the part may be made. */
    public void onCustomTypePurchased(HighDigitalCustomTypeEnum type) {
        openCustomType(type, false);
    }

    /** Hands the part to the listener. */
    public void openCustomType(HighDigitalCustomTypeEnum type, boolean retry) {
        customType = type;
        if (listener != null) {
            listener.onTypeSelected(type);
        }
    }

    /** The purchase was left: nothing is being made. */
    public void reset(HighDigitalCustomTypeEnum type) {
        customType = type;
        rootView.post(new DismissAldaTorDialogTask(this));
    }

    /**
     * A part was made. When the other part of the package is still to make, the user may go on
     * with it (DigitalJumpListener); otherwise the listener is told.
     */
    public void finishCustom(HighDigitalCustomTypeEnum type, boolean failed) {
        queryTimes(times -> {
            int otherLeft = times == null ? 0
                    : type == HighDigitalCustomTypeEnum.SOUND ? times.advancedDigitalCount : times.advancedTtsCount;
            if (failed || otherLeft <= 0) {
                if (listener != null) {
                    listener.onResult(!failed, type);
                }
                return;
            }
            if (dialog == null) {
                dialog = new ConfirmDialog(context, new DigitalJumpListener(this, type), false);
            }
            dialog.title = context.getString(R.string.tv_digital_custom_high);
            HighDigitalCustomTypeEnum other = type == HighDigitalCustomTypeEnum.SOUND ? HighDigitalCustomTypeEnum.FIGURE : HighDigitalCustomTypeEnum.SOUND;
            dialog.setMessage(context.getString(R.string.tv_digital_high_custom_tip, context.getString(other.getName())));
            dialog.cancelText = context.getString(R.string.tv_cancel);
            dialog.confirmText = context.getString(R.string.tv_digital_high_custom_continue);
            dialog.args = new Object[]{new HighDigitalUploadBean()};
            if (!dialog.isShowing()) {
                dialog.show();
            }
        });
    }

    /** The set meal the package's custom work is committed under. */
    public DigitalProductBean getSetMeal(HighDigitalCustomTypeEnum type) {
        DigitalProductBean product = new DigitalProductBean();
        product.setMealId = onlineBean == null ? 0 : onlineBean.countPackageId;
        return product;
    }
}
