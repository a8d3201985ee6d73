/*
 * Handles the server reply to a phone-number change made on ChangeTelActivity. Code 0 posts
 * ChangeTelNavigateRunnable through postOnTitle, and any other code posts a message showing the
 * reply's msg.
 */
package app.setting.listener;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.setting.ChangeTelActivity;

import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

public class ChangeTelCallback extends BaseActivity.ApiCallback {
    public final ChangeTelActivity activity;

    public ChangeTelCallback(ChangeTelActivity changeTelActivity) {
        // The qualified superclass constructor call binds the inner ApiCallback to this activity
        // as its enclosing instance.
        changeTelActivity.super();
        activity = changeTelActivity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            // castToInt throws on a code that cannot be read as a number, and the empty catch
            // swallows it, so such a reply shows nothing to the user.
            int i = com.alibaba.fastjson.util.TypeUtils.castToInt(json.get("code"));
            String message = json.getString("msg");
            if (i == 0) {
                ChangeTelActivity.postOnTitle(activity, new ChangeTelNavigateRunnable(this));
            } else {
                ChangeTelActivity.postOnTitle(activity, () -> MediaUtil.showMessage(message));
            }
        } catch (Exception unused) {
        }
    }
}
