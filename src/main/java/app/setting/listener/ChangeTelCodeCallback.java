/*
 * Handles the reply to the first screen's code request. A "code" of 0 posts
 * ChangeTelCodeSentRunnable; any other value posts the server's "msg" as a toast. Both go through
 * ChangeTelActivity.postOnTitle.
 */
package app.setting.listener;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.setting.ChangeTelActivity;

import app.media.MediaUtil;
import app.json.util.JsonUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * 请求验证码
 */
public class ChangeTelCodeCallback extends BaseActivity.ApiCallback {

    public final ChangeTelActivity activity;

    public ChangeTelCodeCallback(ChangeTelActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // Exceptions while reading the reply are swallowed, and nothing is shown.
        try {
            int resultCode = JsonUtil.toInt(result.get("code"));

            String msg = result.getString("msg");
            if (resultCode == 0)
                ChangeTelActivity.postOnTitle(activity, new ChangeTelCodeSentRunnable(this));
            else
                ChangeTelActivity.postOnTitle(activity, () -> MediaUtil.showToast(msg));
        } catch (Exception ignore) {
        }
    }
}
