package app.callback;

import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum;
import ai.cyvato.si_script.bean.order.OrderDigitalTimesBean;
import ai.cyvato.si_script.manager.BuyDigitalManager;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.fenrotec.CustomDigitalCommitActivity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import java.util.concurrent.CountDownLatch;

/**
 * Counts what the account may still make (purchase/qualification): the makings of each digital
 * type and of each high-level custom part. Each count waits for the server's answer
 * (QueryDigitalTimeCallback releases the latch), so call them off the UI thread; a failed query
 * counts 0. startUse/startCustomUse open the screen that uses a making.
 */
public class DigitalCountProvider {

    public static final String TAG = "DigitalCountProvider";

    public final BaseActivity activity;
    /** The owner's list or empty view. */
    public final View view;
    /** Buys a package of a type; null where the owner only counts. */
    public final BuyDigitalManager buyManager;

    /** Released by QueryDigitalTimeCallback once per answer. */
    public CountDownLatch latch;
    /** The last answer, or null when none could be read. */
    public OrderDigitalTimesBean digitalTimes;

    public DigitalCountProvider(BaseActivity activity, View view, BuyDigitalManager buyManager) {
        this.activity = activity;
        this.view = view;
        this.buyManager = buyManager;
    }

    /**
     * Asks for the account's makings left and waits for the answer.
     */
    public synchronized OrderDigitalTimesBean queryTimes() {
        digitalTimes = null;
        latch = new CountDownLatch(1);
        HttpClient.getInstance().post("https://api.service.example/prompter-manager/purchase/qualification", "",
                new QueryDigitalTimeCallback(this, activity), -1);
        try {
            latch.await();
        } catch (InterruptedException e) {
            Log.e(TAG, "queryTimes interrupted", e);
            Thread.currentThread().interrupt();
        }
        return digitalTimes;
    }

    /** Makings left of a digital type. */
    public int countByType(DigitalTypeEnum type) {
        OrderDigitalTimesBean times = queryTimes();
        return times == null ? 0 : OrderDigitalTimesBean.getDigitalTimeByType(times, type);
    }

    /** Makings left of a high-level custom part: sound clones or figure clones. */
    public int countHighCustom(HighDigitalCustomTypeEnum type) {
        OrderDigitalTimesBean times = queryTimes();
        if (times == null) {
            return 0;
        }
        return type == HighDigitalCustomTypeEnum.SOUND ? times.advancedTtsCount : times.advancedDigitalCount;
    }

    /** Uses a making of a digital type: the commit screen, with the type's package when known. */
    public void startUse(DigitalTypeEnum type) {
        Intent intent = new Intent(activity, CustomDigitalCommitActivity.class);
        intent.putExtra("INTENT_DIGITAL_CUSTOM_ONLINE_BEAN", buyManager == null ? null : buyManager.getDigitalPkg(type));
        activity.startActivity(intent);
    }

    /** Uses a making of a high-level custom part: the part's own screen, with the type's package. */
    public void startCustomUse(DigitalTypeEnum type, HighDigitalCustomTypeEnum customType) {
        Intent intent = new Intent(activity, customType.getJumpTo());
        intent.putExtra("INTENT_DIGITAL_CUSTOM_ONLINE_BEAN", buyManager == null ? null : buyManager.getDigitalPkg(type));
        activity.startActivity(intent);
    }

    public int countOf(DigitalTypeEnum type) {
        return countByType(type);
    }

    public int countOf(HighDigitalCustomTypeEnum type) {
        return countHighCustom(type);
    }

    public int countDigital(DigitalTypeEnum type) {
        return countByType(type);
    }

    public int countHighDigital(HighDigitalCustomTypeEnum type) {
        return countHighCustom(type);
    }

    public int getCount(DigitalTypeEnum type) {
        return countByType(type);
    }

    public int getCustomCount(HighDigitalCustomTypeEnum type) {
        return countHighCustom(type);
    }
}
