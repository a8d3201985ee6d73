/*
 * Handles a background reply for a RecordScriptBean. On code 0 with non-null data, it posts
 * SetBackgroundUrlTask through TorreVioUtil.runOnUi, which stores data as the bean's background
 * URL and then runs the supplied runnable. Any other reply posts a toast of msg, and a network
 * failure runs NetFailToaster on the UI thread.
 */
package app.callback;

import ai.cyvato.si_script.bean.common.RecordScriptBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import app.ui.callback.NetFailToaster;
import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

public class BackgroundCallback extends BaseActivity.ApiCallback {

    public final RecordScriptBean bean;
    public final TorreVioUtil util;
    public final Runnable callback;
    public BackgroundCallback(TorreVioUtil util, BaseActivity activity, RecordScriptBean bean, Runnable runnable) {
        activity.super();
        this.util = util;
        this.bean = bean;
        this.callback = runnable;
    }

    @Override
    public void onFailure(String msg) {
        outerActivity.runOnUiThread(new NetFailToaster(this));
        // Closes the loading indicator after a network failure as well, so the caller is not left
        // waiting.
        util.dismissLoading();
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            int code = com.alibaba.fastjson.util.TypeUtils.castToInt(result.get("code"));
            String msg = result.getString("msg");
            if (code == 0 && result.getString("data") != null) {
                TorreVioUtil.runOnUi(util, new SetBackgroundUrlTask(bean, result, callback));
            } else {
                TorreVioUtil.runOnUi(util, () ->
                        MediaUtil.showToast(msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after both branches and after a caught exception. It acts on the current
            // thread, not inside the posted task.
            util.dismissLoading();
        }
    }
}
