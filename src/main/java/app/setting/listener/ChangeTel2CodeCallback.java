/*
 * Handles the reply to the second screen's code request. A "code" of 0 posts ShowCodeSentRunnable
 * to start the resend countdown; any other value posts a toast of the server's "msg". Both go
 * through ChangeTel2Activity.postOnTitle.
 */
package app.setting.listener;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.setting.ChangeTel2Activity;

import app.media.MediaUtil;
import app.json.util.JsonUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * 请求验证码
 */
public class ChangeTel2CodeCallback extends BaseActivity.ApiCallback {

    public final ChangeTel2Activity activity;

    public ChangeTel2CodeCallback(ChangeTel2Activity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // Any exception while reading the reply is swallowed, and the screen stays as it was.
        try {
            int resultCode = JsonUtil.toInt(result.get("code"));

            String msg = result.getString("msg");
            if (resultCode == 0)
                ChangeTel2Activity.postOnTitle(activity, new ShowCodeSentRunnable(this));
            else
                ChangeTel2Activity.postOnTitle(activity, () -> MediaUtil.showToast(msg));
        } catch (Exception ignore) {
        }
    }
}
