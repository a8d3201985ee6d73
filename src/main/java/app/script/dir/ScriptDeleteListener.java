/*
 * Reacts to the delete confirmation dialog of ScriptDirFragment. Both buttons first close the
 * dialog if it is still showing; confirm then sends the script id to the delete endpoint and hands
 * the reply to DeleteResultCallback.
 */
package app.script.dir;

import app.callback.ApiClient;
import app.ui.dialog.ConfirmDialog;

import com.alibaba.fastjson.JSONObject;

public class ScriptDeleteListener implements ConfirmDialog.ConfirmDialogListener {

    public final ScriptDirFragment fragment;
    public ScriptDeleteListener(ScriptDirFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(String key, Object[] param) {
        if(fragment.deleteDialog!=null&&fragment.deleteDialog.isShowing()){
            fragment.deleteDialog.dismiss();
        }
        // The dialog args must hold the id as a Long in slot 0; it is unboxed here, so a missing
        // or differently typed value throws.
        long scriptId = (long) param[0];
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", Long.valueOf(scriptId));
        ApiClient.getInstance().post("https://api.example/prompter-manager/prompterInfo/del",
                jsonObject.toJSONString(), new DeleteResultCallback(fragment), -1);
    }

    @Override
    public void onCancel(String key, Object[] param) {
        if(fragment.deleteDialog!=null&&fragment.deleteDialog.isShowing()){
            fragment.deleteDialog.dismiss();
        }
    }

}
