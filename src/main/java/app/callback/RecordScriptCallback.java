/*
 * Callback for a record-script request made through TorreVioUtil. On success with code 0 and data,
 * the rest time's totalDuration is copied into the bean's digital mRestTime. Both paths then call
 * startRecord again with the same bean and callback: success goes through runOnUi with
 * RecordScriptTask, and failure posts RecordScriptRetryTask to the owner's view.
 */
package app.callback;

import ai.cyvato.si_script.bean.common.RecordScriptBean;
import ai.cyvato.si_script.bean.digital.RestTimeBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import com.alibaba.fastjson.JSONObject;

import app.json.JsonParser;
import app.json.util.JsonUtil;

public class RecordScriptCallback extends BaseActivity.ApiCallback {

    public final TorreVioUtil owner;
    public final RecordScriptBean bean;
    public final Runnable callback;

    public RecordScriptCallback(TorreVioUtil owner, BaseActivity activity, RecordScriptBean bean, Runnable callback) {
        activity.super();
        this.owner = owner;
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void onFailure(String resString) {
        this.owner.view.post(new RecordScriptRetryTask(this, this.bean, this.callback));
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            int code = JsonUtil.toInt(json.get("code"));
            String msg = json.getString("msg");
            if (code == 0 && json.getString("data") != null) {
                RestTimeBean restTime = JsonParser.parseObject(json.getString("data"), RestTimeBean.class);
                if (restTime != null) {
                    this.bean.digital.mRestTime = (int) restTime.totalDuration;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This call sits in finally, so startRecord still runs when parsing throws or the code
            // is non-zero, only without an updated rest time.
            TorreVioUtil.runOnUi(this.owner, new RecordScriptTask(this, this.bean, this.callback));
        }
    }
}
