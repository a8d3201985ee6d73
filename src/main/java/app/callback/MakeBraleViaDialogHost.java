/*
 * On code 0, stores data as a RecordNoticeBean in outer.product, then makes the package-list GET.
 * Any other code posts an error task with msg. A failure runs the base handling, then posts a
 * dismissal task.
 */
package app.callback;

import ai.cyvato.si_script.bean.tts.RecordNoticeBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import com.alibaba.fastjson.JSONObject;

/**
 * Loads what the package popup shows: keeps the recording notes, then asks for the packages
 * (MakeBraleViaCallback).
 */
public class MakeBraleViaDialogHost extends BaseActivity.ApiCallback {
    public final BraleViaDialogController outer;

    public MakeBraleViaDialogHost(BraleViaDialogController controller) {
        // ApiCallback is an inner class of BaseActivity, so the enclosing activity instance must
        // be supplied this way.
        controller.activity.super();
        outer = controller;
    }

    @Override
    public void onFailure(String msg) {
        super.onFailure(msg);
        BraleViaDialogController.postToUi(outer, new DismissProgressTask(this));
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        if (jsonObject.getIntValue("code") != 0) {
            BraleViaDialogController.postToUi(outer, new ShowErrorMessageTask(this, jsonObject.getString("msg")));
            return;
        }
        // If data is null, product keeps its old value, but the package list is still requested.
        if (jsonObject.getString("data") != null) {
            outer.product = jsonObject.getObject("data", RecordNoticeBean.class);
        }
        HttpClient.getInstance().get("https://service.example/prompter-manager/sound/packageList",
                new MakeBraleViaCallback(outer, outer.activity));
    }
}
