/*
 * Handles confirm and cancel for the script delete dialog. Both paths close the dialog, and
 * confirming also posts a delete request for the script id carried in the dialog data, with
 * PromptDeleteCallback receiving the result.
 */
package app.script.dir;

import app.callback.HttpClient;
import app.ui.dialog.ConfirmDialog;

import com.alibaba.fastjson.JSONObject;

import java.util.Objects;

public class PromptDeleteListener implements ConfirmDialog.ConfirmDialogListener {

    public final ScriptListFragment2 scriptFragment;

    public PromptDeleteListener(ScriptListFragment2 scriptFragment) {
        this.scriptFragment = scriptFragment;
    }

    @Override
    public void onConfirm(String tag, Object[] data) {
        // A null dialog is skipped, and checking isShowing avoids dismissing a dialog that is
        // already gone.
        if (scriptFragment.deleteDialog != null && scriptFragment.deleteDialog.isShowing()) {
            scriptFragment.deleteDialog.dismiss();
        }
        ScriptListFragment2 fragment = this.scriptFragment;
        // data[0] must be a boxed Long: another type throws ClassCastException and null throws on
        // unboxing, in both cases before any request is sent.
        long id = (Long) data[0];
        Objects.requireNonNull(fragment);
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        HttpClient.getInstance().postJson("https://api.example/prompter-manager/prompterInfo/del",
                obj.toJSONString(),
                new PromptDeleteCallback(fragment), -1);
    }

    @Override
    public void onCancel(String tag, Object[] data) {
        if (scriptFragment.deleteDialog != null && scriptFragment.deleteDialog.isShowing()) {
            scriptFragment.deleteDialog.dismiss();
        }
    }
}
