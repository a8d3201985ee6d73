/*
 * Response handler that refreshes a record's remaining digital time. On code 0 with a data field,
 * it parses a RestTimeBean and stores its totalDuration in the bean's mRestTime. It then runs the
 * given callback on the owner's UI thread, or a DismissTask when none was given. Other responses
 * show the server message as a toast.
 */
package app.callback;

import ai.cyvato.si_script.bean.common.RecordScriptBean;
import ai.cyvato.si_script.bean.digital.RestTimeBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import com.alibaba.fastjson.JSONObject;

import app.media.MediaUtil;
import app.json.JsonParser;
import app.json.util.JsonUtil;

public class RestTimeCallback extends BaseActivity.ApiCallback {
    public final TorreVioUtil owner;
    public final RecordScriptBean bean;
    public final Runnable callback;

    public RestTimeCallback(TorreVioUtil t, BaseActivity activity,
                            RecordScriptBean bean, Runnable runnable) {
        activity.super();
        owner = t;
        this.bean = bean;
        callback = runnable;
    }

    @Override
    public void onSuccess(JSONObject object) {
        try {
            int e = JsonUtil.toInt(object.get("code"));
            String msg = object.getString("msg");
            if (e == 0 && object.getString("data") != null) {
                RestTimeBean data = JsonParser.parseBean(object.getString("data"),
                        RestTimeBean.class);
                // If the data parses to null, nothing is updated and no task is posted.
                if (data != null) {
                    bean.digital.mRestTime = data.totalDuration;
                    if (callback != null) {
                        TorreVioUtil.runOnUi(owner, callback);
                    } else {
                        TorreVioUtil.runOnUi(owner, new DismissTask(this));
                    }
                }
            } else {
                TorreVioUtil.runOnUi(owner, () -> MediaUtil.showToast(msg));
            }

        } catch (Exception e) {
            // Parse or field errors are only printed, and no UI task runs then.
            e.printStackTrace();
        }
    }
}
