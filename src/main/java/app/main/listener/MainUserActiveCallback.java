/*
 * API callback for MainActivity that, on success, reads the response code and writes a debug log
 * line.
 */
package app.main.listener;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.main.MainActivity;

import android.util.Log;

import app.json.util.JsonUtil;

import com.alibaba.fastjson.JSONObject;

public class MainUserActiveCallback extends BaseActivity.ApiCallback {

    public final MainActivity activity;

    public MainUserActiveCallback(MainActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject data) {
        try {
            // Any exception while reading the code is caught below, where its trace is printed and
            // the log line is skipped.
            JsonUtil.toNumber(data.get("code")).intValue();
            Log.d(activity.TAG, "useractive");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
