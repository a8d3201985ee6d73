/*
 * Handles the server reply to saving blessing words and routes it to BlessingWordsManager. Code 0
 * posts a ClearWishCountTask, code -1 posts a WishWordsUpdateTask with the message, and any other
 * code shows the message as an error. A network failure shows a toast on the activity's UI thread.
 */
package app.callback;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.util.Log;

import app.json.util.JsonUtil;
import app.ui.callback.NetFailToaster;
import com.alibaba.fastjson.JSONObject;

public class BlessingSaveCallback extends BaseActivity.ApiCallback {
    private final BaseActivity activity;
    public final BlessingWordsManager parent;

    public BlessingSaveCallback(BlessingWordsManager parent, BaseActivity context) {
        // ApiCallback is an inner class of BaseActivity, so this qualified super call makes
        // context its enclosing instance.
        context.super();
        this.parent = parent;
        activity = context;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            Log.i("BuyWishWordsUtil", "saveBlessing onResult: " + response);
            int code = JsonUtil.toInteger(response.get("code"));
            String msg = response.getString("msg");
            // The data field is read as an int id and passed to both follow-up tasks. Those tasks
            // run on the manager's handler, not on the callback's thread.
            int id = response.getIntValue("data");
            if (0 == code) {
                //提交成功
                parent.handler.post(new ClearWishCountTask(this, id));
            } else if (-1 == code) {
                parent.handler.post(new WishWordsUpdateTask(this, msg, id));
            } else {
                BlessingWordsManager.showError(parent, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String message) {
        activity.runOnUiThread(new NetFailToaster(this));
    }
}
