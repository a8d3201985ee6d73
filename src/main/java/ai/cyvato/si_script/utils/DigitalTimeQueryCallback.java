/*
 * Handles the qualification reply: on code 0 with data, it parses the counts, takes count for HIGH
 * and count2 for any other type, and posts either NoRemainingTimesTask (count at most 0) or
 * RemainingTimesTask to the anchor view. Any other reply shows the server message instead.
 */
package ai.cyvato.si_script.utils;

import app.core.support.util.RemainingTimesTask;
import app.media.MediaUtil;
import app.core.support.util.NoRemainingTimesTask;

import ai.cyvato.si_script.bean.DigitalTypeEnum;
import ai.cyvato.si_script.bean.OrderDigitalTimesBean;
import ai.cyvato.si_script.ui.activity.BaseActivity;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import app.json.JsonParser;
import app.json.util.JsonUtil;

public class DigitalTimeQueryCallback extends BaseActivity.ResultCallback {

    public final BuyDigitalUtil util;
    public final DigitalTypeEnum dte;
    public DigitalTimeQueryCallback(BuyDigitalUtil u,BaseActivity activity, DigitalTypeEnum dte) {
        // ResultCallback is an inner class of BaseActivity, so it is built through the given
        // activity instance.
        activity.super();
        util = u;
        this.dte = dte;
    }

    @Override
    public void onResponse(JSONObject object) {
        try {
            Log.d("BuyDigitalUtil","queryOrderDigitalTime "+object.toString());
            int code = JsonUtil.toInt(object.get("code"));
            String msg = object.getString("msg");
            if (code == 0 && object.getString("data") != null) {
                OrderDigitalTimesBean bean = JsonParser.parse(object.getString("data"),
                        OrderDigitalTimesBean.class);
                if (bean == null) return;
                // Example: count 0 and count2 3 with a non-HIGH type uses 3 and takes the
                // remaining-times path.
                int count = dte==DigitalTypeEnum.HIGH?bean.count:bean.count2;
                if (count <= 0) {
                    // The task is posted to the anchor view so it runs on the UI thread rather
                    // than the network callback thread.
                    util.anchorView.post(new NoRemainingTimesTask(this, dte));
                } else {
                    util.anchorView.post(new RemainingTimesTask(this, dte));
                }
            } else {
                util.anchorView.post(() -> MediaUtil.show(msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
