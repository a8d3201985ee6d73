/*
 * Handles the digital-times query reply for a DigitalCountProvider and counts down the provider's
 * latch on both the failure and success paths, so a thread waiting on it resumes either way. When
 * the code is 0 and a data string is present, the parsed OrderDigitalTimesBean is stored in the
 * provider's digitalTimes.
 */
package app.callback;

import ai.cyvato.si_script.bean.order.OrderDigitalTimesBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.util.Log;

import app.ui.callback.NetFailToaster;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.CountDownLatch;

import app.json.JsonParser;
import app.json.util.JsonUtil;

public class QueryDigitalTimeCallback extends BaseActivity.ApiCallback {

    private final BaseActivity activity;
    public final DigitalCountProvider provider;

    public QueryDigitalTimeCallback(DigitalCountProvider provider, BaseActivity activity) {
        // activity.super() makes the activity the enclosing instance of this inner ApiCallback.
        activity.super();
        this.provider = provider;
        this.activity = activity;
    }

    @Override
    public void onFailure(String resString) {
        // Failure only toasts and counts down, so digitalTimes keeps whatever value it held
        // before.
        this.activity.runOnUiThread(new NetFailToaster(this));
        CountDownLatch latch = this.provider.latch;
        if(latch != null) {
            latch.countDown();
        }

    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            StringBuilder message = new StringBuilder();
            message.append("queryOrderDigitalTime ");
            message.append(json.toString());
            Log.d("AldaTorStatusTag", message.toString());
            int code = JsonUtil.toInt(json.get("code"));
            String msg = json.getString("msg");
            if(code == 0 && json.getString("data") != null) {
                this.provider.digitalTimes = JsonParser.parseObject(json.getString("data"), OrderDigitalTimesBean.class);
            }
        } catch (Exception e) {
            // a failed query leaves the times unset; the latch is still released below
        } finally {
            // The latch may be null; counting down in finally means a parse error cannot leave a
            // waiter blocked, and a latch created with count 1 is released by this single reply.
            CountDownLatch latch = this.provider.latch;
            if(latch != null) {
                latch.countDown();
            }

        }

    }
}
