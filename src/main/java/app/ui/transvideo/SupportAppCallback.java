/*
 * Handles the support-app API response for the online-video screen. Code 0 with a data string is
 * parsed into SupportAppBean items and posted via ListRefreshTask. Anything else toasts the
 * server's msg, and both paths post through titleLayout so they run on the main thread.
 */
package app.ui.transvideo;

import ai.cyvato.si_script.bean.common.SupportAppBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.trans2script.ChooseOnlineVideoActivity;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import com.alibaba.fastjson.JSON;
import app.media.MediaUtil;

public class SupportAppCallback extends BaseActivity.ApiCallback {

    public final ChooseOnlineVideoActivity activity;

    public SupportAppCallback(ChooseOnlineVideoActivity activity) {
        // ApiCallback is an inner class of BaseActivity, so this qualified super call makes the
        // given activity its enclosing instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // Any exception while reading or parsing is caught and only printed, so the list keeps its
        // old contents and no toast appears.
        try {
            int code = com.alibaba.fastjson.util.TypeUtils.castToInt(jsonObject.get("code"));
            String msg = jsonObject.getString("msg");
            if (code == 0 && jsonObject.getString("data") != null) {
                List<SupportAppBean> result = JSON.parseArray(jsonObject.getString("data"), SupportAppBean.class);
                activity.titleLayout.post(new ListRefreshTask(this, result));
            } else {
                activity.titleLayout.post(() -> MediaUtil.showToast(msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
