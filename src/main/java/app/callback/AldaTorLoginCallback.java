/*
 * Handles the reply to a request made for a DigitalPurchaseHelper. On code 0 it posts
 * AldaTorSuccessTask to the helper's rootView; on any other code it posts a toast of the server
 * message. An auth error goes to the activity's siLogin, and a failure shows the network-failure
 * toast on the activity's UI thread. Every outcome of onSuccess, onAuthError and onFailure ends
 * with DigitalPurchaseHelper.dismissLoading for the owner.
 */
package app.callback;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.util.Log;

import app.ui.callback.NetFailToaster;
import app.json.util.JsonUtil;
import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

public class AldaTorLoginCallback extends BaseActivity.ApiCallback {
    /**
     * Passed unchanged to AldaTorSuccessTask, which hands it as the second argument to
     * openCustomType.
     */
    public final boolean flag;
    public final DigitalPurchaseHelper owner;
    private final BaseActivity activity;

    public AldaTorLoginCallback(final DigitalPurchaseHelper manager, BaseActivity activity, final boolean bol) {
        // ApiCallback is an inner class of BaseActivity, so the qualified super call binds this
        // callback to the given activity instance.
        activity.super();
        owner = manager;
        flag = bol;
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        Log.i("AldaTorManagerTag", "onResult: " + jsonObject);
        try {
            int code = JsonUtil.toInteger(jsonObject.get("code"));
            final String msg = jsonObject.getString("msg");

            if (code == 0) {
                AldaTorSuccessTask task = new AldaTorSuccessTask(this, flag);
                // When rootView is null nothing is posted, so neither the success task nor the
                // toast runs, but the finally block still dismisses loading.
                if (owner.rootView != null) {
                    owner.rootView.post(task);
                }
            } else {
                Runnable runnable = () -> MediaUtil.showToast(msg);
                if (owner.rootView != null) {
                    owner.rootView.post(runnable);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success, on a non-zero code and when parsing throws, so the loading dialog
            // is never left up by onSuccess.
            DigitalPurchaseHelper.dismissLoading(owner);
        }
    }

    @Override
    public void onAuthError(JSONObject jsonObject) {
        activity.siLogin(jsonObject);
        DigitalPurchaseHelper.dismissLoading(owner);
    }

    @Override
    public void onFailure(final String msg) {
        activity.runOnUiThread(new NetFailToaster(this));
        DigitalPurchaseHelper.dismissLoading(owner);
    }
}
