/*
 * Handles the server reply to a rename request in the same way as the delete reply. Code 0 posts
 * SaveSuccessTask through the list view, and any other code posts a toast of the server's msg.
 */
package app.audio.pkg;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.tts.MyBraleViaActivity;

import app.media.MediaUtil;
import app.json.util.JsonUtil;

import com.alibaba.fastjson.JSONObject;

public class RenameResponseCallback extends BaseActivity.ApiCallback {
    public final MyBraleViaActivity activity;
    public RenameResponseCallback(MyBraleViaActivity activity) {
        // ApiCallback is an inner class of BaseActivity, so the activity is passed in as its
        // enclosing instance.
        activity.super();
        this.activity = activity;
    }
    @Override
    public void onSuccess(JSONObject data) {
        try {
            int code = JsonUtil.toInt(data.get("code"));
            String msg = data.getString("msg");
            if (code == 0) {
                MyBraleViaActivity.postOnListView(activity, new SaveSuccessTask(this));
            } else {
                MyBraleViaActivity.postOnListView(activity, () -> MediaUtil.showToast(msg));
            }
        } catch (Exception e) { e.printStackTrace(); }
    }
}
