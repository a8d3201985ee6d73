/*
 * Handles the reply listing MakeBraleViaBean options. Code 0 with data posts ShowPopupRunnable
 * with the parsed list; any other reply posts a toast of msg. Both branches then post
 * MakeBraleViaReplyDismissTask. An exception posts MakeBraleViaErrorDismissTask instead, and a
 * network failure toasts on the activity's UI thread and posts MakeBraleViaFailDismissTask.
 */
package app.callback;

import ai.cyvato.si_script.bean.tts.MakeBraleViaBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import app.ui.callback.NetFailToaster;
import app.json.JsonParser;
import app.json.util.JsonUtil;
import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class MakeBraleViaCallback extends BaseActivity.ApiCallback {
    public final BraleViaDialogController owner;
    private final BaseActivity activity;

    public MakeBraleViaCallback(BraleViaDialogController controller, BaseActivity activity) {
        // Qualified super call needed because ApiCallback is an inner class of BaseActivity.
        activity.super();
        owner = controller;
        this.activity = activity;
    }

    @Override
    public void onFailure(String msg) {
        activity.runOnUiThread(new NetFailToaster(this));
        BraleViaDialogController.postToUi(owner, new MakeBraleViaFailDismissTask(this));
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            int code = JsonUtil.toInteger(jsonObject.get("code"));
            final String msg = jsonObject.getString("msg");

            if (code == 0 && jsonObject.getString("data") != null) {
                List<MakeBraleViaBean> list = JsonParser.parseList(jsonObject.getString("data"), MakeBraleViaBean.class);
                BraleViaDialogController.postToUi(owner, new ShowPopupRunnable(this, list));
            } else {
                BraleViaDialogController.postToUi(owner, () -> MediaUtil.showToast(msg));
            }

            // Posted after the popup or toast task on both branches. If anything above throws
            // first, the catch posts the error dismiss task instead of this one.
            BraleViaDialogController.postToUi(owner, new MakeBraleViaReplyDismissTask(this));

        } catch (Exception e) {
            e.printStackTrace();
            BraleViaDialogController.postToUi(owner, new MakeBraleViaErrorDismissTask(this));
        }
    }
}
