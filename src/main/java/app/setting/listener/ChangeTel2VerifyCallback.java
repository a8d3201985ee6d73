/*
 * Handles the reply to the phone-modify request. On "code" 0 it removes the user's push alias,
 * clears the stored user info and posts ChangeTel2SuccessRunnable; otherwise it posts the server's
 * "msg" as a toast.
 */
package app.setting.listener;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.setting.ChangeTel2Activity;

import app.media.MediaUtil;
import app.json.util.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.umeng.message.PushAgent;

/**
 * 修改手机号
 */
public class ChangeTel2VerifyCallback extends BaseActivity.ApiCallback {

    public final ChangeTel2Activity activity;

    public ChangeTel2VerifyCallback(ChangeTel2Activity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            int resultCode = JsonUtil.toInt(result.get("code"));

            String msg = result.getString("msg");
            if (resultCode == 0) {
                // 解绑推送别名并清除登录信息
                PushAgent pushAgent = PushAgent.getInstance(activity.activity);
                String userId = MediaUtil.getUserInfo().userId;
                // An empty userId skips alias removal. Otherwise deleteAlias is called with the
                // two arguments in each order, and each call has its own logging callback.
                if (!"".equals(userId)) {
                    pushAgent.deleteAlias(userId, "userId", new ChangeTel2AliasCallbackAlt(activity));
                    pushAgent.deleteAlias("userId", userId, new ChangeTel2AliasCallback(activity));
                }
                // User info is cleared before the success runnable is posted, so it is already
                // gone when MainActivity is started.
                MediaUtil.clearUserInfo();
                ChangeTel2Activity.postOnTitle(activity, new ChangeTel2SuccessRunnable(this));
            } else
                ChangeTel2Activity.postOnTitle(activity, () -> MediaUtil.showToast(msg));
        } catch (Exception ignore) {
        }
    }
}
