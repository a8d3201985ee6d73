/*
 * Handles the login response. On code 0 it stores isNewUser and the user token in preferences and
 * picks the success string; otherwise it takes the server's msg. Either way the message is shown
 * as a toast on the UI thread.
 */
package app.test.ui;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.test.ApiActivity;

import com.alibaba.fastjson.JSONObject;

public class LoginCallback extends BaseActivity.ApiCallback {

    public final ApiActivity activity;

    public LoginCallback(ApiActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        int code = com.alibaba.fastjson.util.TypeUtils.castToInt(jsonObject.get("code"));
        String msg;
        if (code == 0) {
            //登录成功
            JSONObject data = jsonObject.getJSONObject("data");

            // The two keys are written by separate edits, each applied asynchronously.
            activity.prefs.edit().putInt("isNewUser", com.alibaba.fastjson.util.TypeUtils.castToInt(data.get("isNewUser"))).apply();
            activity.prefs.edit().putString("user_token", data.getString("token")).apply();

            msg=activity.getString(R.string.si_login_success);
        } else {
            // msg is null if the server omits it, and that null is passed on to the toast.
            msg = jsonObject.getString("msg");

        }

        activity.runOnUiThread(new ShowMessageTask(LoginCallback.this, msg));
    }
}
