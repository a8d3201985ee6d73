/*
 * Handles a reply whose data, on failure, holds a JSON array of reasons. Code 0 runs the caller's
 * task on the UI thread through RefreshHelper. Any other code parses data into
 * ScriptFailReasonBean items and passes them, with the full reply, to ScriptErrorToastTask.
 */
package app.callback;

import ai.cyvato.si_script.bean.script.ScriptFailReasonBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class ScriptFailReasonCallback extends BaseActivity.ApiCallback {

    public final RefreshHelper owner;
    public final Runnable onSuccessTask;

    public ScriptFailReasonCallback(RefreshHelper owner, BaseActivity activity, Runnable onSuccessTask) {
        activity.super();
        this.owner = owner;
        this.onSuccessTask = onSuccessTask;
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            int code = com.alibaba.fastjson.util.TypeUtils.castToInt(result.get("code"));
            if (code == 0) {
                RefreshHelper.runOnUi(owner, onSuccessTask);
            } else {
                // Malformed JSON in data throws here and is caught below, so no toast task is
                // posted in that case.
                List<ScriptFailReasonBean> reasonBeans = com.alibaba.fastjson.JSON.parseArray(result.getString("data"), ScriptFailReasonBean.class);
                RefreshHelper.runOnUi(owner, new ScriptErrorToastTask(this, reasonBeans, result));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
