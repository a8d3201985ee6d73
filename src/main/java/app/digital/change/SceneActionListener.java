/*
 * Handles the delete-confirmation dialog for a background. Cancel only closes the dialog. Confirm
 * closes it too and, when extras[0] is a GreenScene, sends a delete request whose reply goes to
 * DeleteSceneCallback.
 */
package app.digital.change;

import ai.cyvato.si_script.bean.digital.GreenScene;

import app.callback.ApiClient;
import app.ui.dialog.ConfirmDialog;

import com.alibaba.fastjson.JSONObject;

/**
 * 功能：弹窗数据的确认取消
* */
public class SceneActionListener implements ConfirmDialog.ConfirmDialogListener {

    public final GreenSceneFragment2 owner;

    public SceneActionListener(GreenSceneFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(String action, Object[] extras) {
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }
        // Null or empty extras, or a first extra of another type, stop here after the dialog has
        // closed; the action string is not used.
        if (extras == null || extras.length <= 0 || !(extras[0] instanceof GreenScene)) {
            return;
        }
        GreenScene scene = (GreenScene) extras[0];
        // 请求删除该背景
        JSONObject parameters = new JSONObject();
        // Example: a scene with id 42 is sent as {"ids":[42]}.
        parameters.put("ids", new int[]{scene.id});
        ApiClient.getInstance().postJson("https://api.example/prompter-manager/train/delCustomBg",
                parameters.toJSONString(), new DeleteSceneCallback(owner, scene), -1);
    }

    @Override
    public void onCancel(String action, Object[] extras) {
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }
    }
}
