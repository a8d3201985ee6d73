/*
 * Handles the scene-list reply for SelectDigitalSceneActivity. It reads the integer code and the
 * msg from the JSON and posts a SceneResultTask on refreshLayout, and its finally block posts a
 * SceneFinishTask even when parsing throws.
 */
package ai.cyvato.si_script.ui.activity;

import app.core.script.ui.activity.SceneFinishTask;
import app.core.script.ui.activity.SceneResultTask;

import com.alibaba.fastjson.JSONObject;

import com.alibaba.fastjson.util.TypeUtils;

public class SceneResponseCallback extends BaseActivity.ResponseCallback {
    public final SelectDigitalSceneActivity activity;

    public SceneResponseCallback(SelectDigitalSceneActivity activity) {
        // ResponseCallback is an inner class of BaseActivity, so the activity must be given as its
        // enclosing instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            int code = TypeUtils.castToInt(response.get("code"));
            String msg = response.getString("msg");
            this.activity.refreshLayout.post(new SceneResultTask(this, code, response, msg));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.activity.refreshLayout.post(new SceneFinishTask(this));
        }
    }
}
