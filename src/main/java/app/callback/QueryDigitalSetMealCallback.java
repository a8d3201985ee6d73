/*
 * Handles the set-meal query response for DigitalPurchaseHelper. It stores either the full
 * set-meal list or the first entry's child set-meal ids, then counts down the helper's latch so
 * that a thread awaiting the query can continue. A failure leaves both helper fields unchanged and
 * only toasts and counts down.
 */
package app.callback;

import ai.cyvato.si_script.bean.digital.bean.DigitalSetMealBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.util.Log;

import app.text.TextHelper;
import app.ui.callback.NetFailToaster;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class QueryDigitalSetMealCallback extends BaseActivity.ApiCallback {
    private final BaseActivity activity;
    public final DigitalPurchaseHelper helper;
    /**
     * True stores only includeChildSetMealIds of the first parsed entry; false stores the whole
     * list in setMeals.
     */
    public final boolean includeChild;

    public QueryDigitalSetMealCallback(DigitalPurchaseHelper digitalPurchaseHelper, BaseActivity baseActivity, boolean z) {
        baseActivity.super();
        this.helper = digitalPurchaseHelper;
        this.includeChild = z;
        this.activity = baseActivity;
    }

    @Override
    public void onFailure(String str) {
        this.activity.runOnUiThread(new NetFailToaster(this));
        CountDownLatch countDownLatch = this.helper.latch;
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }
    }

    @Override
    public void onSuccess(JSONObject jSONObject) {
        Log.i("AldaTorManagerTag", TextHelper.newBuilderFrom("onResult: ").append(jSONObject.toJSONString()).toString());
        // The latch is released exactly once on every path
        try {
            try {
                // Only code 200 with a data string is parsed; any other response, or an exception
                // while parsing, falls through to the countdown below.
                if (200 == com.alibaba.fastjson.util.TypeUtils.castToInt(jSONObject.get("code")).intValue() && jSONObject.getString("data") != null) {
                    List d = com.alibaba.fastjson.JSON.parseArray(jSONObject.getString("data"), DigitalSetMealBean.class);
                    // A null or empty list leaves the helper's fields as they were, and the latch
                    // is still counted down.
                    if (d != null && !d.isEmpty()) {
                        if (this.includeChild) {
                            this.helper.childSetMealIds = ((DigitalSetMealBean) d.get(0)).includeChildSetMealIds;
                        } else {
                            this.helper.setMeals = d;
                        }
                    }
                    CountDownLatch countDownLatch = this.helper.latch;
                    if (countDownLatch != null) {
                        countDownLatch.countDown();
                        return;
                    }
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            CountDownLatch countDownLatch2 = this.helper.latch;
            if (countDownLatch2 == null) {
                return;
            }
            countDownLatch2.countDown();
        } catch (Throwable th) {
            CountDownLatch countDownLatch3 = this.helper.latch;
            if (countDownLatch3 != null) {
                countDownLatch3.countDown();
            }
            throw th;
        }
    }
}
