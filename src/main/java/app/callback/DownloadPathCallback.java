/*
 * Handles a reply that supplies a stored path for an upload key. On code 0 it parses data as a
 * nested JSON object, reads its path, and runs PhotoUploadTask with the key and path on the
 * owner's activity UI thread. Errors show the reply's message field. The loading indicator is
 * dismissed in every case, including network failure.
 */
package app.callback;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.text.TextUtils;
import android.util.Log;

import app.ui.callback.NetFailToaster;

import com.alibaba.fastjson.JSONObject;

public class DownloadPathCallback extends BaseActivity.ApiCallback {
    public final InviteProxyManager owner;
    public final String key;

    public DownloadPathCallback(InviteProxyManager owner, BaseActivity activity, String key) {
        activity.super();
        this.owner = owner;
        this.key = key;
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
            Log.i("InviteProxyManager", "onResult: " + result);
            int code = com.alibaba.fastjson.util.TypeUtils.castToInt(result.get("code"));
            String message = result.getString("message");
            if (code != 0 || result.getString("data") == null) {
                InviteProxyManager.showError(owner, message);
                return;
            }
            // data arrives as a JSON string rather than an object, so it is parsed a second time.
            // Malformed text throws here and is caught below.
            JSONObject data = com.alibaba.fastjson.JSON.parseObject(result.getString("data"));
            String path = data.getString("path");
            if (TextUtils.isEmpty(path)) {
                // An empty or null path ends quietly, with no upload and no error message. The
                // finally block still dismisses loading.
                return;
            }
            PhotoUploadTask runnable = new PhotoUploadTask(DownloadPathCallback.this, key, path);
            owner.activity.runOnUiThread(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            InviteProxyManager.dismissLoading(owner);
        }
    }
}
