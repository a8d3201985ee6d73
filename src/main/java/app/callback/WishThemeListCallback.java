/*
 * Handles the wish-theme list reply for a BlessingWordsManager. Failure toasts a network error on
 * the UI thread. Success logs the reply; with code 0 and a data string it parses the data into a
 * WishThemeBean list and posts ShowWishThemeVideoTask to the owner's handler, and otherwise it
 * passes the server msg to showError.
 */
package app.callback;

import ai.cyvato.si_script.bean.wish.WishThemeBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.util.Log;

import app.ui.callback.NetFailToaster;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import app.json.JsonParser;
import app.json.util.JsonUtil;

public class WishThemeListCallback extends BaseActivity.ApiCallback {

    private final BaseActivity activity;
    public final BlessingWordsManager owner;


    public WishThemeListCallback(BlessingWordsManager owner, BaseActivity activity) {
        activity.super();
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onFailure(String resString) {
        this.activity.runOnUiThread(new NetFailToaster(this));
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            StringBuilder message = new StringBuilder();
            message.append("getThemeList onResult: ");
            message.append(json);
            Log.i("BuyWishWordsUtil", message.toString());
            int code = JsonUtil.toInt(json.get("code"));
            String msg = json.getString("msg");
            // Code 0 with no data is also treated as an error, so showError receives msg, which
            // getString returns as null if the key is absent.
            if (code == 0 && json.getString("data") != null) {
                List wishThemes = JsonParser.parseArray(json.getString("data"), WishThemeBean.class);
                this.owner.handler.post(new ShowWishThemeVideoTask(this, wishThemes));
            } else {
                BlessingWordsManager.showError(this.owner, msg);
            }
        } catch (Exception e) {
            // Read or parse errors are only printed, so the user sees neither the themes nor an
            // error message.
            e.printStackTrace();
        }
    }
}
