/*
 * Queries the order's digital times and reports the count for one digital type to a ResultListener
 * on the manager's view. The HIGH type reads count, and every other type reads count2. A network
 * failure shows a toast and posts a progress reset task. An exception while handling a reply posts
 * a progress-zero task instead.
 */
package ai.cyvato.si_script.manager;

import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.bean.order.OrderDigitalTimesBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.util.Log;

import app.callback.ProgressResetTask;
import app.callback.ProgressZeroTask;
import app.ui.callback.NetFailToaster;

import com.alibaba.fastjson.JSONObject;

import app.json.JsonParser;
import app.json.util.JsonUtil;

public class OrderDigitalTimesCallback extends BaseActivity.ApiCallback {

    private final BuyDigitalManager manager;
    private final BaseActivity ui;
    private final DigitalTypeEnum digitalType;
    private final BuyDigitalManager.ResultListener callback;

    public OrderDigitalTimesCallback(BuyDigitalManager manager,
                                     BaseActivity ui,
                                     DigitalTypeEnum digitalType,
                                     BuyDigitalManager.ResultListener callback) {
        ui.super();
        this.manager = manager;
        this.ui = ui;
        this.digitalType = digitalType;
        this.callback = callback;
    }

    @Override
    public void onFailure(String message) {
        ui.runOnUiThread(new NetFailToaster(this));
        manager.view.post(new ProgressResetTask(callback));
    }

    @Override
    public void onSuccess(JSONObject res) {
        try {
            Log.d("BuyDigitalUtil", "queryOrderDigitalTime " + res.toString());
            int code = JsonUtil.castToInt(res.get("code"));
            String msg = res.getString("msg");
            // An error code or missing data returns without reaching the listener, and no reset or
            // zero task is posted on this path.
            if (code != 0 || res.getString("data") == null) {
                return;
            }
            OrderDigitalTimesBean bean = JsonParser.parseObject(res.getString("data"), OrderDigitalTimesBean.class);
            if (null == bean) {
                return;
            }
            int count;
            if (digitalType == DigitalTypeEnum.HIGH) {
                count = bean.count;
            } else {
                count = bean.count2;
            }
            // count is effectively final, so the lambda can capture it. The listener runs through
            // the view's post rather than on the thread that delivered the reply.
            manager.view.post(() -> {
                callback.onResult(count);
            });
        } catch (Exception e) {
            // This also covers parse failures, handing the listener to ProgressZeroTask rather
            // than the ProgressResetTask used for network failures.
            manager.view.post(new ProgressZeroTask(callback));
        }
    }
}
