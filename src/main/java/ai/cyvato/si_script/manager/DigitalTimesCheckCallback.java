/*
 * Reads the remaining order digital times for one digital type and picks the next UI step. A
 * positive count posts a task that notifies listeners for that type. Zero or less posts a refresh
 * task that carries the shouldRefresh flag. An error code or missing data posts a toast of the
 * server message.
 */
package ai.cyvato.si_script.manager;

import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.bean.order.OrderDigitalTimesBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.util.Log;

import app.callback.DigitalTypeRefreshTask;
import app.callback.NotifyDigitalListenerTask;

import com.alibaba.fastjson.JSONObject;

import app.media.MediaUtil;

import app.json.JsonParser;
import app.json.util.JsonUtil;

public class DigitalTimesCheckCallback extends BaseActivity.ApiCallback {

    public final BuyDigitalManager manager;
    private final DigitalTypeEnum digitalType;
    /**
     * Only forwarded to DigitalTypeRefreshTask, so it has no effect while times remain.
     */
    private final boolean shouldRefresh;

    public DigitalTimesCheckCallback(BuyDigitalManager manager,
                                     BaseActivity ui,
                                     DigitalTypeEnum digitalType,
                                     boolean shouldRefresh) {
        ui.super();
        this.manager = manager;
        this.digitalType = digitalType;
        this.shouldRefresh = shouldRefresh;
    }

    @Override
    public void onSuccess(JSONObject res) {
        try {
            Log.d("BuyDigitalUtil", "queryOrderDigitalTime " + res.toString());
            int code = JsonUtil.castToInt(res.get("code"));
            String msg = res.getString("msg");
            if (code != 0 || res.getString("data") == null) {
                manager.view.post(() -> MediaUtil.showToast(msg));
                return;
            }
            OrderDigitalTimesBean bean = JsonParser.parseObject(res.getString("data"), OrderDigitalTimesBean.class);
            // A null parse result ends handling without a toast, unlike the missing-data case
            // above.
            if (null == bean) {
                return;
            }
            int oneHighTime = OrderDigitalTimesBean.getDigitalTimeByType(bean, digitalType);
            // Example: a count of 0 takes the refresh branch, and a count of 1 or more takes the
            // notify branch.
            if (oneHighTime > 0) {
                manager.view.post(new NotifyDigitalListenerTask(this, digitalType));
            } else {
                manager.view.post(new DigitalTypeRefreshTask(this, digitalType, shouldRefresh));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
