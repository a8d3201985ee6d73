/*
 * Handles a request response for GreenSceneFragment2. Code 0 posts LoadFirstPageRunnable, and any
 * other code toasts the server message. The fragment's loading dialog is closed whether the call
 * succeeded, failed or could not be parsed.
 */
package app.digital.change;

import app.carousel.BaseFragment;

import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * 功能：请求回调，结束后关闭加载框
* */
public class DismissRequestCallback extends BaseFragment.ResponseHandler {

    public final GreenSceneFragment2 owner;

    public DismissRequestCallback(GreenSceneFragment2 owner) {
        owner.super();
        this.owner = owner;
    }

    @Override
    public void onFailure(String errMsg) {
        super.onFailure(errMsg);
        // 关闭加载框
        if (owner.dialogHelper != null && owner.dialogHelper.isShowing() && !owner.isDetached()) {
            owner.dialogHelper.dismiss();
        }
    }

    @Override
    public void onSuccess(JSONObject data) {
        try {
            int code = com.alibaba.fastjson.util.TypeUtils.castToInt(data.get("code"));
            String msg = data.getString("msg");
            // 成功
            if (code == 0) {
                GreenSceneFragment2.runOnView(owner, new LoadFirstPageRunnable(this));
            } else {
                GreenSceneFragment2.runOnView(owner, () -> MediaUtil.showToast(msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 关闭加载框
        if (owner.dialogHelper != null && owner.dialogHelper.isShowing() && !owner.isDetached()) {
            owner.dialogHelper.dismiss();
        }
    }
}
