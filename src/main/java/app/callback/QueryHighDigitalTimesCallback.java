/*
 * Turns the high-digital times query into one TimesResultCallback call posted to the helper's root
 * view. On success the callback gets the parsed HighDigitalTimesBean. It gets null on a network
 * failure, a nonzero code, missing or unparsable data, or any exception.
 */
package app.callback;

import ai.cyvato.si_script.bean.fenrotec.HighDigitalTimesBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.util.Log;

import app.ui.callback.NetFailToaster;

import com.alibaba.fastjson.JSONObject;

public class QueryHighDigitalTimesCallback extends BaseActivity.ApiCallback {
    private final BaseActivity activity;
    public final DigitalPurchaseHelper.TimesResultCallback callback;
    public final DigitalPurchaseHelper helper;

    public QueryHighDigitalTimesCallback(DigitalPurchaseHelper digitalPurchaseHelper, BaseActivity baseActivity, DigitalPurchaseHelper.TimesResultCallback timesResultCallback) {
        baseActivity.super();
        this.helper = digitalPurchaseHelper;
        this.callback = timesResultCallback;
        this.activity = baseActivity;
    }

    @Override
    public void onFailure(String str) {
        // A network failure shows a toast on the UI thread, and the callback still receives null,
        // so it hears back on every outcome.
        this.activity.runOnUiThread(new NetFailToaster(this));
        this.helper.rootView.post(new PostNullResult(this.callback));
    }

    @Override
    public void onSuccess(JSONObject jSONObject) {
        HighDigitalTimesBean highDigitalTimesBean;
        try {
            Log.d("AldaTorManagerTag", "queryOrderDigitalTime " + jSONObject.toString());
            int code = com.alibaba.fastjson.util.TypeUtils.castToInt(jSONObject.get("code"));
            jSONObject.getString("msg");
            // Example: code 0 with null data posts null; code 0 with a data object that parses
            // posts the bean. The bean is assigned only once, inside this condition, so the lambda
            // below can capture it.
            if (code != 0 || jSONObject.getString("data") == null || (highDigitalTimesBean = com.alibaba.fastjson.JSON.parseObject(jSONObject.getString("data"), HighDigitalTimesBean.class)) == null) {
                this.helper.rootView.post(new NotifyNullResult(callback));
                return;
            }
            this.helper.rootView.post(() -> callback.onResult(highDigitalTimesBean));
        } catch (Exception e) {
            this.helper.rootView.post(new NotifyNullResult(callback));
        }
    }
}
