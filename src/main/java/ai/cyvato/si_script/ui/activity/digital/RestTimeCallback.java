/*
 * Handles the reply to the duration request sent by fetchDigitalTime. Code 0 with data parses a
 * RestTimeBean into the activity, copies its totalDuration into recordBean.digital.mRestTime and
 * posts RestTimeRefreshRunnable with the caller's runnable. Any other code posts a toast of the
 * server message.
 */
package ai.cyvato.si_script.ui.activity.digital;

import ai.cyvato.si_script.bean.digital.RestTimeBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import app.module.script.ui.activity.digital.RestTimeRefreshRunnable;
import app.media.MediaUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;

public class RestTimeCallback extends BaseActivity.HttpCallback {
    private final DigitalDetailActivity outer;
    private final Runnable runnable;

    public RestTimeCallback(DigitalDetailActivity outer, Runnable runnable) {
        outer.super();
        this.outer = outer;
        this.runnable = runnable;
    }

    /**
     * On failure, restTimeBean stays as it was and the runnable is never passed on.
     */
    @Override
    public void onFailure(String message) {
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            int code = TypeUtils.castToInt(jsonObject.get("code"));
            String msg = jsonObject.getString("msg");
            if (code == 0 && null != jsonObject.getString("data")) {
                outer.restTimeBean = JSON.parseObject(jsonObject.getString("data"), RestTimeBean.class);
                // mRestTime feeds the low-time check in refreshRestTime.
                outer.recordBean.digital.mRestTime = outer.restTimeBean.totalDuration;
                DigitalDetailActivity.postToTitle(outer, new RestTimeRefreshRunnable(this, runnable));
            } else {
                DigitalDetailActivity.postToTitle(outer, () -> MediaUtil.show(msg));
            }
        } catch (Exception e) {
            // Parse or cast errors are only logged, and nothing is posted.
            e.printStackTrace();
        }
    }
}
