/*
 * Handles the robot detail response for PririRoDetailActivity: it logs the JSON, reads code and
 * msg, and posts them in a DetailResultRunnable to the UI thread. Parse exceptions are printed and
 * dropped.
 */
package ai.cyvato.si_script.ui.activity.pririro;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.util.Log;

import pririro.detail.callbacks.DetailResultRunnable;

import com.alibaba.fastjson.JSONObject;

import app.json.util.JsonUtil;

public class DetailQueryCallback extends BaseActivity.ApiCallback {
    public final PririRoDetailActivity activity;

    public DetailQueryCallback(PririRoDetailActivity activity) {
        // activity.super() makes the activity the enclosing instance of the inner ApiCallback
        // class.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            Log.i(activity.TAG, "onResult: " + result);
            int code = JsonUtil.toIntInJson(result.get("code"));
            String msg = result.getString("msg");
            activity.runOnUiThread(new DetailResultRunnable(this, code, result, msg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
