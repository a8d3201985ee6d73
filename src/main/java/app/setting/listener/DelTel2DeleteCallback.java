/*
 * Handles the account-deletion reply on DelTel2Activity. On code 0 it removes the user's push
 * aliases, clears the stored user info and posts DelTelSuccessRunnable. Other codes show the
 * reply's msg.
 */
package app.setting.listener;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.setting.DelTel2Activity;

import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;
import com.umeng.message.PushAgent;

public class DelTel2DeleteCallback extends BaseActivity.ApiCallback {
    public final DelTel2Activity activity;

    public DelTel2DeleteCallback(DelTel2Activity delTel2Activity) {
        delTel2Activity.super();
        activity = delTel2Activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            int i = com.alibaba.fastjson.util.TypeUtils.castToInt(json.get("code"));
            String message = json.getString("msg");
            if (i == 0) {
                DelTel2Activity activity = this.activity;
                int i2 = DelTel2Activity.TAG_UNUSED_INT;
                // The userId is read here, ahead of clearUserInfo below, so the aliases removed
                // belong to the account being deleted.
                PushAgent mPushAgent = PushAgent.getInstance(activity.activity);
                String userId = MediaUtil.getUserInfo().userId;
                // An empty userId skips alias removal, but user info is still cleared and success
                // is still posted.
                if (!"".equals(userId)) {
                    // Removal is requested twice with the alias and type arguments swapped, and
                    // each result is logged by its own callback.
                    mPushAgent.deleteAlias(userId, "userId", new DelTel2AliasCallback(activity));
                    mPushAgent.deleteAlias("userId", userId, new DelTel2ReverseAliasCallback(activity));
                }
                MediaUtil.clearUserInfo();

                // Posted only after local user info has been cleared.
                DelTel2Activity.postOnTitle(this.activity, new DelTelSuccessRunnable(this));
            } else {
                DelTel2Activity.postOnTitle(this.activity, () -> MediaUtil.showMessage(message));
            }
        } catch (Exception e) {
            // A reply that cannot be handled shows its msg, or the app's network error text
            // without one.
            String msg = json.getString("msg");
            DelTel2Activity.postOnTitle(this.activity, () -> MediaUtil.showMessage(msg != null ? msg : this.activity.getString(R.string.si_base_net_fail)));
        }
    }
}
