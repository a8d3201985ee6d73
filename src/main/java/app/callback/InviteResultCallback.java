/*
 * Handles a reply in the invite flow. Code 0 runs SmsCodeSentTask on the owner's activity UI
 * thread, and any other code shows the reply's message field through InviteProxyManager.showError.
 */
package app.callback;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

public class InviteResultCallback extends BaseActivity.ApiCallback {
    public final InviteProxyManager owner;

    public InviteResultCallback(InviteProxyManager owner, BaseActivity activity) {
        activity.super();
        this.owner = owner;
    }

    /**
     * Unlike the other InviteProxyManager callbacks here, this one neither dismisses the loading
     * dialog nor overrides onFailure.
     */
    @Override
    public void onSuccess(JSONObject result) {
        try {
            Log.i("InviteProxyManager", "onResult: " + result);
            int code = com.alibaba.fastjson.util.TypeUtils.castToInt(result.get("code"));
            String message = result.getString("message");
            if (code == 0) {
                SmsCodeSentTask runnable = new SmsCodeSentTask(InviteResultCallback.this);
                owner.activity.runOnUiThread(runnable);
            } else {
                InviteProxyManager.showError(owner, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
