/*
 * Handles clicks on the first phone-change screen, which checks the current number held in
 * activity.phone, and acts only when TouchUtil.isFastClick() returns true. Send-code requests a
 * code with codeType 1, answered by ChangeTelCodeCallback. Start posts the number and the typed
 * code to the profile-verify endpoint, answered by ChangeTelCallback. The clear icon empties the
 * code field.
 */
package app.setting.listener;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.setting.ChangeTelActivity;

import android.view.View;

import app.callback.ApiClient;
import app.login.util.TouchUtil;
import app.text.TextHelper;

import com.alibaba.fastjson.JSONObject;

/**
 * 修改手机号
 */
public final class ChangeTelClickListener implements View.OnClickListener {

    public final ChangeTelActivity activity;

    public ChangeTelClickListener(ChangeTelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (TouchUtil.isFastClick()) {
            int i = view.getId();
            if (R.id.tv_send_code == i) {
                // The number comes from the activity, not from user input, so no format check is
                // made here.
                JSONObject json = TextHelper.newJsonObjectPair("phoneNo", activity.phone);
                TextHelper.putIntResult(1, json, "codeType").postJson(
                        "https://api.example/guiyu-prompter-manager/login/code",
                        json.toJSONString(), new ChangeTelCodeCallback(activity), -1);
            } else if (R.id.tv_start == i) {
                String code = activity.codeEdit.getText().toString();
                // A code shorter than six characters is ignored with no message. A longer code is
                // sent as typed.
                if (code.length() >= 6) {
                    JSONObject json = new JSONObject();
                    json.put("phoneNo", activity.phone);
                    json.put("code", code);
                    ApiClient.getInstance().postJson(
                            "https://api.example/guiyu-prompter-manager//user/profileVerify",
                            json.toJSONString(), new ChangeTelCallback(activity), -1);
                }
            } else if (R.id.img_clear == i)
                activity.codeEdit.setText("");
        }
    }
}
