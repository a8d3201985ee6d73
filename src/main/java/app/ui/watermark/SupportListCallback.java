/*
 * Handles the reply to the supported-apps request. It reads code, msg and data from the JSON,
 * turns each data entry into a SupportAppBean, and posts a SupportListUpdater onto the title
 * layout so the adapter changes on the UI thread. A nonzero code or missing data posts a toast
 * with msg instead.
 */
package app.ui.watermark;

import ai.cyvato.si_script.bean.common.SupportAppBean;
import ai.cyvato.si_script.bean.common.SupportRemoveWaterMarkBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.watermark.WatermarkCLearActivity;

import android.util.Log;

import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.json.JsonParser;
import app.json.util.JsonUtil;

/**
 * 支持去水印应用列表请求回调
 */
public class SupportListCallback extends BaseActivity.ApiCallback {

    public final WatermarkCLearActivity activity;

    public SupportListCallback(WatermarkCLearActivity activity) {
        // The qualified super call binds this inner ApiCallback to the given activity instance, as
        // Java requires for a subclass of an inner class.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            Log.e("123", "querySupportList: " + response);
            int resultCode = JsonUtil.toInt(response.get("code"));
            String msg = response.getString("msg");
            // Both checks must pass: code 0 with null data goes to the toast branch.
            if (resultCode == 0 && response.getString("data") != null) {
                List apps = new ArrayList<SupportAppBean>();
                List<SupportRemoveWaterMarkBean> dataBean = JsonParser.parseList(response.getString("data"), SupportRemoveWaterMarkBean.class);
                // A null parse result still posts an updater with an empty list, which clears the
                // icons on screen.
                if (dataBean != null) {
                    for (SupportRemoveWaterMarkBean item : dataBean) {
                        SupportAppBean bean = new SupportAppBean();
                        // configKey becomes the icon name and configValue becomes the icon URL.
                        bean.iconName = item.configKey;
                        bean.iconUrl = item.configValue;
                        apps.add(bean);
                    }
                }
                activity.titleLayout.post(new SupportListUpdater(this, apps));
            } else {
                activity.titleLayout.post(() -> MediaUtil.showToast(msg));
            }
        } catch (Exception e) {
            // A parse or cast failure is only printed; no toast or UI update follows.
            e.printStackTrace();
        }
    }

}
