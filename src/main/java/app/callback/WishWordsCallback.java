/*
 * Handles the wish-words reply for a BlessingWordsManager. Failure toasts a network error on the
 * UI thread. Success logs the reply; with code 0 it parses the data into a WishWordsBean and posts
 * ShowWishWordsTask to the owner's handler, and otherwise it shows the server msg through
 * showError.
 */
package app.callback;

import ai.cyvato.si_script.bean.wish.WishWordsBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.util.Log;

import app.ui.callback.NetFailToaster;

import com.alibaba.fastjson.JSONObject;

import app.json.JsonParser;
import app.json.util.JsonUtil;

public class WishWordsCallback extends BaseActivity.ApiCallback {

    private final BaseActivity activity;
    public final BlessingWordsManager owner;


    public WishWordsCallback(BlessingWordsManager owner, BaseActivity activity) {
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
            message.append("getWishWords onResult: ");
            message.append(json);
            Log.i("BuyWishWordsUtil", message.toString());
            int code = JsonUtil.toInt(json.get("code"));
            String msg = json.getString("msg");
            // Unlike the theme-list reply, data is not checked before parsing, so
            // ShowWishWordsTask receives whatever JsonParser returns when data is absent.
            if(code == 0) {
                WishWordsBean wishWord = JsonParser.parseObject(json.getString("data"), WishWordsBean.class);
                this.owner.handler.post(new ShowWishWordsTask(this, wishWord));
            } else {
                BlessingWordsManager.showError(this.owner, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
