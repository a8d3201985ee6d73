/*
 * Handles the result of a face-change account request made for WishVideoPlayerActivity. A
 * transport failure posts NetFailToaster on the UI thread. On success, a "code" of 0 posts
 * FaceAccountRunnable to the activity's messageHandler, and any other code shows "msg" through
 * ErrorToastRunnable. Exceptions while reading the result are printed and swallowed.
 */
package ai.cyvato.si_script.ui.activity.wish;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import app.ui.callback.NetFailToaster;
import app.ui.wish.ErrorToastRunnable;
import app.ui.wish.FaceAccountRunnable;
import app.json.util.JsonUtil;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

public class FaceChangeAccountCallback extends BaseActivity.ApiCallback {

    public final WishVideoPlayerActivity wishActivity;
    private final BaseActivity baseActivity;

    public FaceChangeAccountCallback(WishVideoPlayerActivity wishActivity, BaseActivity baseActivity) {
        // ApiCallback is an inner class of BaseActivity, so this qualified super call binds the
        // given activity as its enclosing instance.
        baseActivity.super();
        this.wishActivity = wishActivity;
        this.baseActivity = baseActivity;
    }

    @Override
    public void onFailure(String errorMessage) {
        baseActivity.runOnUiThread(new NetFailToaster(this));
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            Log.i(wishActivity.TAG, "getFaceChangeAccount onResult: " + result);
            // JsonUtil.getInt turns the raw "code" value into an int. Both branches pass this
            // callback to their runnable.
            int code = JsonUtil.getInt(result.get("code"));
            String msg = result.getString("msg");
            if (code == 0)
                wishActivity.messageHandler.post(new FaceAccountRunnable(this, result));
             else
                wishActivity.runOnUiThread(new ErrorToastRunnable(this, msg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
