/*
 * Handles the delete-background response: on code 0 it posts DeleteSceneRunnable with the scene
 * that was sent, and on any other code it toasts the server message on the view thread.
 */
package app.digital.change;

import ai.cyvato.si_script.bean.digital.GreenScene;

import app.carousel.BaseFragment;

import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * 功能：删除背景的请求回调
 * */
public class DeleteSceneCallback extends BaseFragment.ResponseHandler {

    public final GreenSceneFragment2 owner;
    public final GreenScene scene;

    public DeleteSceneCallback(GreenSceneFragment2 owner, GreenScene scene) {
        // The fragment is the enclosing instance required by the inner ResponseHandler class.
        owner.super();
        this.owner = owner;
        this.scene = scene;
    }


    @Override
    public void onSuccess(JSONObject data) {
        try {
            int code = com.alibaba.fastjson.util.TypeUtils.castToInt(data.get("code"));
            String msg = data.getString("msg");
            // 成功
            if (code == 0) {
                GreenSceneFragment2.runOnView(owner, new DeleteSceneRunnable(this, scene));
            } else {
                GreenSceneFragment2.runOnView(owner, () -> MediaUtil.showToast(msg));
            }
        } catch (Exception e) {
            // Parsing errors are only printed; no toast or removal follows.
            e.printStackTrace();
        }
    }
}
