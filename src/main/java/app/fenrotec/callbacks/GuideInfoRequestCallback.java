/*
 * Handles the guide info reply for CustomAllDigitalActivity. On code 0 with data, it parses the
 * data into a GuideInfoBean, stores it on the activity, and posts a WechatQrImageRunnable to the
 * content list so the image loads on the UI thread; failed requests do nothing.
 */
package app.fenrotec.callbacks;

import ai.cyvato.si_script.bean.fenrotec.GuideInfoBean;
import ai.cyvato.si_script.ui.activity.fenrotec.CustomAllDigitalActivity;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import com.alibaba.fastjson.JSONObject;

public class GuideInfoRequestCallback extends BaseActivity.ApiCallback {
    public final CustomAllDigitalActivity activity;

    public GuideInfoRequestCallback(final CustomAllDigitalActivity activity) {
        // ApiCallback is an inner class, so the activity serves as its enclosing instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            int code = com.alibaba.fastjson.util.TypeUtils.castToInt(jsonObject.get("code"));
            if (code == 0 &&
                    jsonObject.getString("data") != null) {
                activity.guideInfo = com.alibaba.fastjson.JSON.parseObject(jsonObject.getString("data"), GuideInfoBean.class);
                // Parsing can return null, and then nothing is posted.
                if (activity.guideInfo == null) {
                    return;
                }
                activity.contentList.post(new WechatQrImageRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
