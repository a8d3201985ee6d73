/*
 * Handles the account-info reply for a chosen MakeBraleViaBean. Code 0 with data parses a
 * MakeBraleViaAccountInfo and posts ShowMakeBraleViaPriceTask with that info and the bean. Any
 * other reply posts ShowToastTask with the server message. A failure toasts on the activity's UI
 * thread and posts a dismiss task through BraleViaDialogController.postToUi.
 */
package app.callback;

import ai.cyvato.si_script.bean.tts.MakeBraleViaAccountInfo;
import ai.cyvato.si_script.bean.tts.MakeBraleViaBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import app.ui.callback.NetFailToaster;
import app.json.JsonParser;
import app.json.util.JsonUtil;

import com.alibaba.fastjson.JSONObject;

public class MakeBraleViaAccountCallback extends BaseActivity.ApiCallback{
    public final BraleViaDialogController owner;
    public final MakeBraleViaBean bean;
    private final BaseActivity activity;

    public MakeBraleViaAccountCallback(BraleViaDialogController controller, BaseActivity act, MakeBraleViaBean bean) {
        // Qualified super call: ApiCallback is an inner class of BaseActivity, so this callback is
        // bound to the given activity.
        act.super();
        owner = controller;
        this.bean = bean;
        activity = act;
    }

    @Override
    public void onFailure(String msg) {
        activity.runOnUiThread(new NetFailToaster(this));
        // The dismiss task goes through the controller, while the toast goes straight to
        // runOnUiThread.
        BraleViaDialogController.postToUi(owner, new MakeBraleViaAccountFailDismissTask(this));
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            int code = JsonUtil.toInteger(jsonObject.get("code"));
            final String msg = jsonObject.getString("msg");

            // Both a non-zero code and a missing "data" string take the toast branch, showing
            // whatever msg the reply carries.
            if (code == 0 && jsonObject.getString("data") != null) {
                MakeBraleViaAccountInfo info = JsonParser.parseObject(jsonObject.getString("data"), MakeBraleViaAccountInfo.class);

                BraleViaDialogController.postToUi(owner, new ShowMakeBraleViaPriceTask(this, info, bean));

            } else {
                BraleViaDialogController.postToUi(owner, new ShowToastTask(this, msg));
            }

        } catch (Exception e) {
            // A parse error posts nothing, so neither a price dialog, a toast nor a dismiss task
            // follows on this path.
            e.printStackTrace();
        }
    }

}
