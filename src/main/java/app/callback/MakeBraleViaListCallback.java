/*
 * Handles a reply listing MakeBraleViaBean entries. When it parses to a non-empty list,
 * OpenBraleViaTask is posted through the controller with the list and requestId. A non-zero code
 * or missing data posts a toast of msg instead.
 */
package app.callback;

import ai.cyvato.si_script.bean.tts.MakeBraleViaBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import app.json.JsonParser;
import app.json.util.JsonUtil;
import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class MakeBraleViaListCallback extends BaseActivity.ApiCallback{
    public final BraleViaDialogController owner;
    /**
     * Passed unchanged to OpenBraleViaTask.
     */
    public final int requestId;

    public MakeBraleViaListCallback(BraleViaDialogController controller, BaseActivity act, int requestId) {
        // Qualified super call binding to the activity; onFailure and onAuthError are not
        // overridden, so their behaviour comes from BaseActivity.ApiCallback.
        act.super();
        owner = controller;
        this.requestId = requestId;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            int code = JsonUtil.toInteger(jsonObject.get("code"));
            final String msg = jsonObject.getString("msg");

            if (code == 0 && jsonObject.getString("data") != null) {
                List<MakeBraleViaBean> list = JsonParser.parseList(jsonObject.getString("data"), MakeBraleViaBean.class);
                // A null or empty list returns silently: no task and no toast are posted.
                if (list == null || list.size() == 0) {
                    return;
                }
                BraleViaDialogController.postToUi(owner, new OpenBraleViaTask(this, list, requestId));
            } else {
                BraleViaDialogController.postToUi(owner, () -> MediaUtil.showToast(msg));
            }

        } catch (Exception e) {
            // Exceptions are only printed; nothing is posted to the controller.
            e.printStackTrace();
        }
    }
}
