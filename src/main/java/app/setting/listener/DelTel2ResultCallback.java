package app.setting.listener;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.setting.DelTel2Activity;

import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

public class DelTel2ResultCallback extends BaseActivity.ApiCallback {
    public final DelTel2Activity activity;

    public DelTel2ResultCallback(DelTel2Activity delTel2Activity) {
        // A qualified super call is needed because ApiCallback is an inner class of BaseActivity.
        delTel2Activity.super();
        activity = delTel2Activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            int i = com.alibaba.fastjson.util.TypeUtils.castToInt(json.get("code"));
            String message = json.getString("msg");
            // Code 0 posts DelTelCodeSentRunnable, and any other code shows msg. If the reply
            // cannot be read, msg is shown as well, or the network error text without one.
            if (i == 0) {
                DelTel2Activity.postOnTitle(activity, new DelTelCodeSentRunnable(this));
            } else {
                DelTel2Activity.postOnTitle(activity, () -> MediaUtil.showMessage(message));
            }
        } catch (Exception unused) {
            final String message = json.getString("msg");
            DelTel2Activity.postOnTitle(activity, () -> MediaUtil.showMessage(message != null ? message : activity.getString(R.string.si_base_net_fail)));
        }
    }
}
