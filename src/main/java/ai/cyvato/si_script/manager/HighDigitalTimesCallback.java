/*
 * Fetches the remaining advanced usage counts, stores them on the manager as highDigitalTimes, and
 * chooses the follow-up for a digital type. The count that is read depends on customType: SOUND
 * uses the advanced TTS count, and any other value uses the advanced digital count. When that
 * count is zero or less, a dispatch task is posted; otherwise a buy task is posted. Errors and
 * missing data post a toast.
 */
package ai.cyvato.si_script.manager;

import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum;
import ai.cyvato.si_script.bean.fenrotec.HighDigitalTimesBean;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.util.Log;

import app.callback.DigitalTypeDispatchTask;
import app.callback.BuyDigitalTypeTask;

import com.alibaba.fastjson.JSONObject;

import app.media.MediaUtil;

import app.json.JsonParser;
import app.json.util.JsonUtil;

public class HighDigitalTimesCallback extends BaseActivity.ApiCallback {
    public final BuyDigitalManager manager;
    private final HighDigitalCustomTypeEnum customType;
    private final DigitalTypeEnum digitalType;

    public HighDigitalTimesCallback(BuyDigitalManager manager,
                                    BaseActivity ui,
                                    HighDigitalCustomTypeEnum customType,
                                    DigitalTypeEnum digitalType) {
        ui.super();
        this.manager = manager;
        this.customType = customType;
        this.digitalType = digitalType;
    }

    @Override
    public void onSuccess(JSONObject res) {
        try {
            Log.i("BuyDigitalUtil", "queryHighDigitalTimes " + res.toString());
            int code = JsonUtil.castToInt(res.get("code"));
            String msg = res.getString("msg");
            if (code != 0 || res.getString("data") == null) {
                manager.view.post(() -> MediaUtil.showToast(msg));
                return;
            }
            // The parsed result replaces the manager's earlier value even when it is null, so a
            // null parse clears previously stored counts before returning.
            manager.highDigitalTimes = JsonParser.parseObject(res.getString("data"), HighDigitalTimesBean.class);
            if (null == manager.highDigitalTimes) {
                return;
            }
            int times;
            if (customType == HighDigitalCustomTypeEnum.SOUND) {
                // 声音使用次数
                times = manager.highDigitalTimes.advancedTtsCount;
            } else {
                times = manager.highDigitalTimes.advancedDigitalCount;
            }
            // Example: with SOUND and advancedTtsCount 0, DigitalTypeDispatchTask is posted; with
            // a count of 3, BuyDigitalTypeTask is posted.
            if (times <= 0) {
                manager.view.post(new DigitalTypeDispatchTask(this, digitalType));
            } else {
                manager.view.post(new BuyDigitalTypeTask(this, digitalType));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
