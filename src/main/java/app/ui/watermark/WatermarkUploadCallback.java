/*
 * Handles the reply to the watermark-removal request. On code 0 with a non-empty data URL, it
 * normalizes the URL, stores it as the activity's shareUrl, and posts a PlayerUrlUpdater that
 * shows and loads the video. Other codes and exceptions become toasts on the UI thread, and the
 * progress dialog is dismissed on each path, including failure.
 */
package app.ui.watermark;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.watermark.WatermarkCLearActivity;

import android.text.TextUtils;

import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

import app.json.util.JsonUtil;

/**
 * 去水印请求回调
 */
public class WatermarkUploadCallback extends BaseActivity.ApiCallback {

    public final WatermarkCLearActivity activity;

    public WatermarkUploadCallback(WatermarkCLearActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onFailure(String errorMessage) {
        // Checking for null and isShowing keeps dismiss from being called on a dialog that is
        // absent or already closed.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.shareUrlInput.post(new NetFailToastRunnable(this));
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            int resultCode = JsonUtil.toInt(response.get("code"));
            String msg = response.getString("msg");
            if (resultCode == 0) {
                String url = response.getString("data");
                // An empty URL returns early and skips the dismissal at the end, so the dismissal
                // is done here as well.
                if (TextUtils.isEmpty(url)) {
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    return;
                }
                if (!url.startsWith("http")) {
                    url = "https:" + url;
                }
                activity.shareUrl = url;
                activity.shareUrlInput.post(new PlayerUrlUpdater(activity, true, url));
            } else {
                // msg is read before the branch so the lambda can capture it as an effectively
                // final local.
                activity.runOnUiThread(() -> MediaUtil.showToast(msg));
            }
        } catch (Exception exception) {
            activity.runOnUiThread(new ExceptionToastRunnable(exception));
        }
        // Reached after the success, error-code and exception paths, but not after the empty-URL
        // return.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
