/*
 * Handles the train/list reply for SelectTorreVioActivity. It reads the code and the msg, passes
 * them with the JSON to a DigitalManResultTask through runOnUiThread, and its finally block posts
 * DigitalManFinishTask on refreshLayout even when parsing throws.
 */
package ai.cyvato.si_script.ui.activity;

import app.core.script.ui.activity.DigitalManFinishTask;
import app.core.script.ui.activity.DigitalManResultTask;

import com.alibaba.fastjson.JSONObject;

import com.alibaba.fastjson.util.TypeUtils;

public class TorreVioResponseCallback extends BaseActivity.ResponseCallback {
    public final SelectTorreVioActivity activity;

    public TorreVioResponseCallback(SelectTorreVioActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            int code = TypeUtils.castToInt(response.get("code"));
            String msg = response.getString("msg");
            this.activity.runOnUiThread(new DigitalManResultTask(this, code, response, msg));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.activity.refreshLayout.post(new DigitalManFinishTask(this));
        }
    }
}
