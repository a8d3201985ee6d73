/*
 * Handles the remaining-time response. Code 0 with data is parsed as a RestTimeBean, its total
 * duration is stored on the record's digital entry and RestTimeUpdateTask is posted; any other
 * response toasts the server message.
 */
package app.ui.callback;

import ai.cyvato.si_script.bean.digital.RestTimeBean;
import ai.cyvato.si_script.ui.activity.common.AudioActivity;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

public class RestTimeCallback extends BaseActivity.ApiCallback
{
    public final AudioActivity activity;
    /**
     * at.super() binds this inner-class subclass to the BaseActivity instance at, which need not
     * be the same object as activity.
     */
    public RestTimeCallback(AudioActivity activity, BaseActivity at) { at.super(); this.activity = activity; }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            int code = com.alibaba.fastjson.util.TypeUtils.castToInt(response.get("code"));
            final String msg = response.getString("msg");
            if (code == 0 && response.getString("data") != null) {
                RestTimeBean ent = com.alibaba.fastjson.JSON.parseObject(response.getString("data"), RestTimeBean.class);
                if (null != ent) {
                    // Narrowed to int and stored before the post, so the queued task sees the new
                    // value.
                    activity.recordBean.digital.mRestTime = (int) ent.totalDuration;
                    activity.backButton.post(new RestTimeUpdateTask(this));
                }
            } else {
                activity.backButton.post(() -> MediaUtil.showToast(msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
