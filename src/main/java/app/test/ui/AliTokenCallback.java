/*
 * On a zero code, stores the token from the response data in the activity's preferences under
 * ali_token; any other code is ignored without a message.
 */
package app.test.ui;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.test.ApiActivity;

import com.alibaba.fastjson.JSONObject;

public class AliTokenCallback extends BaseActivity.ApiCallback {


    public final ApiActivity activity;

    public AliTokenCallback(ApiActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        int code = com.alibaba.fastjson.util.TypeUtils.castToInt(jsonObject.get("code"));
        if (code == 0) {
            // This assumes data is present whenever code is 0; a null object would make the next
            // line throw.
            JSONObject data = jsonObject.getJSONObject("data");

            activity.prefs.edit().putString("ali_token", data.getString("token")).apply();
        }


    }
}
