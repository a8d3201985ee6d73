/*
 * Handles the API reply for a MakeBraleViaBean request. On code 0 it posts a MakeAudioSubmitTask
 * to the UI through the owning BraleViaDialogController; on any other code it posts a toast of the
 * server message.
 */
package app.callback;

import ai.cyvato.si_script.bean.tts.MakeBraleViaBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import com.alibaba.fastjson.JSONObject;

import app.json.util.JsonUtil;
import app.media.MediaUtil;

public class BraleViaQueryCallback extends BaseActivity.ApiCallback {
    public final BraleViaDialogController owner;
    public final MakeBraleViaBean bean;

    public BraleViaQueryCallback(BraleViaDialogController k, BaseActivity activity, MakeBraleViaBean bean) {
        // ApiCallback is an inner class of BaseActivity, so this qualified super call ties the
        // callback to the given activity instance.
        activity.super();
        this.owner = k;
        this.bean = bean;
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            int code = JsonUtil.toInt(result.get("code"));
            String msg = result.getString("msg");
            // A success reply while the owner has no listener does nothing, and any exception
            // while reading the reply is only printed.
            if (code == 0) {
                if (owner.listener != null) {
                    BraleViaDialogController.postToUi(owner, new MakeAudioSubmitTask(this, bean));
                }
            } else {
                BraleViaDialogController.postToUi(owner, () -> MediaUtil.showToast(msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
