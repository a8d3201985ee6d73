/*
 * Handles the reply to a script purchase. A zero code posts the success action to the manager's
 * view and records the home_buy_album analytics event. Any other code posts a toast of the server
 * message.
 */
package ai.cyvato.si_script.manager;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import app.callback.BuyScriptSuccessAction;
import app.push.AnalysisUtils;

import com.alibaba.fastjson.JSONObject;

import app.media.MediaUtil;

import app.json.util.JsonUtil;

public class BuyScriptCallback extends BaseActivity.ApiCallback {

    public final BuyScriptManager manager;
    /**
     * Only passed through to BuyScriptSuccessAction; this class does not read it otherwise.
     */
    public final boolean success;

    public BuyScriptCallback(BuyScriptManager manager, BaseActivity ui, boolean success) {
        ui.super();
        this.manager = manager;
        this.success = success;
    }

    @Override
    public void onSuccess(JSONObject res) {
        try {
            int code = JsonUtil.castToInt(res.get("code"));
            String msg = res.getString("msg");
            if (code == 0) {
                manager.view.post(new BuyScriptSuccessAction(this, success));
                AnalysisUtils.onEvent(manager.context, "home_buy_album");
            } else {
                manager.view.post(() -> MediaUtil.showToast(msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
