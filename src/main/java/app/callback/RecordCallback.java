/*
 * Response handler for a rename request. If the owner still has a context and an uploadId, it
 * posts a RenameResultTask with the response code to the owner's UI thread.
 */
package app.callback;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import com.alibaba.fastjson.JSONObject;

import app.json.util.JsonUtil;

public class RecordCallback extends BaseActivity.ApiCallback {
    public final TorreVioUtil owner;
    public final String name;

    public RecordCallback(TorreVioUtil t, BaseActivity activity, String s) {
        activity.super();
        owner = t;
        name = s;
    }

    @Override
    public void onSuccess(JSONObject object) {
        try {
            if (owner.context != null && owner.uploadId != null) {
                int e = JsonUtil.toInt(object.get("code"));
                object.getString("msg");
                // The name given at construction, not the response text, is what the result task
                // reports as its message.
                String name = this.name;
                TorreVioUtil.runOnUi(owner, new RenameResultTask(this, e, name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
