/*
 * Response handler for an invite verify-code request on an InviteProxyManager. A failure shows the
 * network-failure toast. A success with code 0 schedules a CheckCodeTask on the manager's activity
 * UI thread, and any other code shows the server message as an error. Every path ends by calling
 * finishRequest on the manager.
 */
package app.callback;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.util.Log;

import app.ui.callback.NetFailToaster;

import com.alibaba.fastjson.JSONObject;

import app.json.util.JsonUtil;

public class InviteVerifyCallback extends BaseActivity.ApiCallback {
    public final InviteProxyManager owner;

    public InviteVerifyCallback(InviteProxyManager x, BaseActivity activity) {
        activity.super();
        owner = x;
    }

    @Override
    public void onFailure(String msg) {
        outerActivity.runOnUiThread(new NetFailToaster(this));
        InviteProxyManager.finishRequest(owner);
    }

    @Override
    public void onSuccess(JSONObject object) {
        try {
            Log.i("InviteProxyManager", "checkVerifyCode onResult: " + object);
            int e = JsonUtil.toInt(object.get("code"));
            String msg = object.getString("message");
            if (e == 0) {
                InviteProxyManager manager = owner;
                CheckCodeTask task = new CheckCodeTask(this);
                manager.activity.runOnUiThread(task);
            } else {
                InviteProxyManager.showError(owner, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally so that a parse exception still ends the request.
            InviteProxyManager.finishRequest(owner);
        }
    }
}
