/*
 * Receives the scene-list API response, reads its numeric "code" and "msg", and posts them with
 * the whole response as a SceneResultRunnable on the UI thread.
 */
package pririro.detail.callbacks;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.pririro.PririRoDetailActivity;

import android.annotation.SuppressLint;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import app.json.util.JsonUtil;

public class SceneResultCallback extends BaseActivity.ApiCallback {
    public final PririRoDetailActivity activity;

    public SceneResultCallback(PririRoDetailActivity activity) {
        // ApiCallback is an inner class of BaseActivity, so the qualified super call binds this
        // callback to the given activity as its outer instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onSuccess(JSONObject response) {
        try {
            Log.i(activity.TAG, "onResult: " + response);

            int code = JsonUtil.toInt(response.get("code"));
            String message = response.getString("msg");

            activity.runOnUiThread(new SceneResultRunnable(this, code, response, message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
