/*
 * Handles a JSON reply through ApiClient.JsonCallback rather than an activity-bound callback, so
 * every reaction goes through RefreshHelper.runOnUi. Code 0 runs MoveOutSuccessTask with the
 * follow-up runnable, other codes toast msg, and a network failure runs MoveOutFailToastTask.
 */
package app.callback;

import com.alibaba.fastjson.JSONObject;

import app.media.MediaUtil;

public class ProxyResultCallback extends ApiClient.JsonCallback {

    public final RefreshHelper owner;
    public final Runnable onSuccessTask;

    public ProxyResultCallback(RefreshHelper owner, Runnable onSuccessTask) {
        this.owner = owner;
        this.onSuccessTask = onSuccessTask;
    }

    @Override
    public void onFailure(String msg) {
        RefreshHelper.runOnUi(owner, new MoveOutFailToastTask(this));
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            int code = com.alibaba.fastjson.util.TypeUtils.castToInt(result.get("code"));
            String msg = result.getString("msg");
            if (code == 0) {
                RefreshHelper.runOnUi(owner, new MoveOutSuccessTask(this, onSuccessTask));
            } else {
                RefreshHelper.runOnUi(owner, () ->
                        MediaUtil.showToast(msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Auth-error and update-required replies are ignored here. Neither shows anything nor runs the
     * follow-up runnable.
     */
    @Override
    public void onAuthError(JSONObject result) {

    }

    @Override
    public void onUpdateRequired(JSONObject result) {

    }
}
