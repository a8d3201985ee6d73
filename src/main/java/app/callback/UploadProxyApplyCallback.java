/*
 * Handles an apply upload reply. Code 0 with non-null data runs UploadSuccessRunnable on the
 * owner's activity UI thread, and anything else shows the message field through
 * InviteProxyManager.showError. The loading dialog is dismissed after a network failure and after
 * every success reply, including one that throws while being read.
 */
package app.callback;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.util.Log;

import app.ui.callback.NetFailToaster;

import com.alibaba.fastjson.JSONObject;

public class UploadProxyApplyCallback extends BaseActivity.ApiCallback {

    public final InviteProxyManager owner;

    public UploadProxyApplyCallback(InviteProxyManager owner, BaseActivity activity) {
        activity.super();
        this.owner = owner;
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
            Log.i("InviteProxyManager", "uploadProxyApply onResult: " + result);
            int code = com.alibaba.fastjson.util.TypeUtils.castToInt(result.get("code"));
            String message = result.getString("message");
            // data is only checked for presence; its content is not read here.
            if (code == 0 && result.getString("data") != null) {
                UploadSuccessRunnable runnable = new UploadSuccessRunnable(this);
                owner.activity.runOnUiThread(runnable);
            } else {
                InviteProxyManager.showError(owner, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            InviteProxyManager.dismissLoading(owner);
        }
    }
}
