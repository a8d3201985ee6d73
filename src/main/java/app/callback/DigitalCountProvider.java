package app.callback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.aldator.AldaTorBean;
import ai.cyvato.si_script.bean.digital.DigitalPkg;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum;
import ai.cyvato.si_script.bean.order.OrderDigitalTimesBean;
import ai.cyvato.si_script.manager.BuyDigitalManager;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.media.MediaUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The makings the user has left (purchase/qualification): per digital type and for the high custom
 * figure and sound clones. The counts wait for the answer, so callers run them off the UI thread.
 * Using a count opens the custom page of its package.
 */
public class DigitalCountProvider {

    public final BaseActivity activity;
    public final View view;
    /** Holds the package list; the custom pages are opened with the package of the type. */
    public final BuyDigitalManager buyManager;

    /** Released by QueryDigitalTimeCallback when the answer is in. */
    public CountDownLatch latch;
    public OrderDigitalTimesBean digitalTimes;

    public DigitalCountProvider(BaseActivity activity, View view, BuyDigitalManager buyManager) {
        this.activity = activity;
        this.view = view;
        this.buyManager = buyManager != null ? buyManager
                : new BuyDigitalManager(activity, view, BuyDigitalManager.Scene.DIGITAL_PKG, null);
    }

    /**
     * Asks for the remaining counts and waits up to ten seconds; null when there is no answer.
     */
    public synchronized OrderDigitalTimesBean queryTimes() {
        digitalTimes = null;
        latch = new CountDownLatch(1);
        HttpClient.getInstance().post("https://api.service.example/prompter-manager/purchase/qualification", "",
                new QueryDigitalTimeCallback(this, activity), -1);
        try {
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Log.e("DigitalCountProvider", "queryTimes", e);
        }
        return digitalTimes;
    }

    /** Makings of the type left. */
    public int getCount(DigitalTypeEnum type) {
        OrderDigitalTimesBean times = queryTimes();
        return times == null ? 0 : OrderDigitalTimesBean.getDigitalTimeByType(times, type);
    }

    /** High custom figure or sound clones left. */
    public int getCustomCount(HighDigitalCustomTypeEnum type) {
        OrderDigitalTimesBean times = queryTimes();
        if (times == null) {
            return 0;
        }
        return type == HighDigitalCustomTypeEnum.SOUND ? times.advancedTtsCount : times.advancedDigitalCount;
    }

    public int countDigital(DigitalTypeEnum type) {
        return getCount(type);
    }

    public int countByType(DigitalTypeEnum type) {
        return getCount(type);
    }

    public int countOf(DigitalTypeEnum type) {
        return getCount(type);
    }

    public int countHighDigital(HighDigitalCustomTypeEnum type) {
        return getCustomCount(type);
    }

    public int countHighCustom(HighDigitalCustomTypeEnum type) {
        return getCustomCount(type);
    }

    public int countOf(HighDigitalCustomTypeEnum type) {
        return getCustomCount(type);
    }

    /** Uses a making of the type: the figure is made on the commit page. */
    public void startUse(DigitalTypeEnum type) {
        startCustomUse(type, HighDigitalCustomTypeEnum.FIGURE);
    }

    /** Uses a making of the type for a figure or a sound clone, on its page. */
    public void startCustomUse(DigitalTypeEnum type, HighDigitalCustomTypeEnum customType) {
        DigitalPkg pkg = buyManager.getDigitalPkg(type);
        if (pkg == null) {
            MediaUtil.showToast(activity.getString(R.string.si_base_net_fail));
            return;
        }
        Intent intent = new Intent(activity, customType.getJumpTo());
        intent.putExtra("INTENT_DIGITAL_CUSTOM_ONLINE_BEAN", pkg);
        activity.startActivity(intent);
    }

    public void startCustom(DigitalTypeEnum type, HighDigitalCustomTypeEnum customType) {
        startCustomUse(type, customType);
    }

    /** A clone still being checked or made: says so. */
    public void showStatusDetail(AldaTorBean bean) {
        if (bean != null && bean.statusEnum != null) {
            MediaUtil.showToast(activity.getString(bean.statusEnum.getTypeDetail()));
        }
    }
}
