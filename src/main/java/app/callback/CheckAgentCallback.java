/*
 * Asks whether the user is an agent and hands the boolean answer, with the caller's flag, to
 * AgentCheckRunnable on the owner's activity UI thread. An error code or missing data goes to
 * InviteProxyManager.showError with the reply's message field. The loading indicator is dismissed
 * on every outcome, including network failure.
 */
package app.callback;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.util.Log;

import app.ui.callback.NetFailToaster;

import com.alibaba.fastjson.JSONObject;

public class CheckAgentCallback extends BaseActivity.ApiCallback {
    public final InviteProxyManager owner;
    public final boolean flag;

    public CheckAgentCallback(InviteProxyManager owner, BaseActivity activity, boolean flag) {
        activity.super();
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void onFailure(String msg) {
        outerActivity
                .runOnUiThread(new NetFailToaster(this));
        InviteProxyManager.dismissLoading(owner);
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            Log.d("InviteProxyManager", "checkAgent onResult: " + result);
            int code = com.alibaba.fastjson.util.TypeUtils.castToInt(result.get("code"));
            String message = result.getString("message");
            // getBoolean returns a boxed Boolean, so this null check guards the unboxing cast on
            // the next line.
            if (code == 0 && result.getBoolean("data") != null) {
                boolean isAgent = (boolean) result.getBoolean("data");
                AgentCheckRunnable runnable = new AgentCheckRunnable(CheckAgentCallback.this,
                        flag, isAgent);
                owner.activity.runOnUiThread(runnable);
            } else {
                InviteProxyManager.showError(owner, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after the error branch and after a caught exception too.
            InviteProxyManager.dismissLoading(owner);
        }
    }
}
