/*
 * Confirm-dialog listener for moving a script out. Confirm and cancel both close the dialog, and
 * confirm then posts a move request whose result goes to ProxyResultCallback together with the
 * supplied Runnable.
 */
package app.callback;

import ai.cyvato.si_script.manager.ScriptHelper;

import app.ui.dialog.ConfirmDialog;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

public class MoveDramaListener implements ConfirmDialog.ConfirmDialogListener {
    public final RefreshHelper holder;

    public MoveDramaListener(RefreshHelper s) {
        holder = s;
    }

    @Override
    public void onConfirm(String k, Object[] objs) {
        if (holder.confirmDialog != null && holder.confirmDialog.isShowing()) {
            holder.confirmDialog.dismiss();
        }
        // objs must hold the script first and a Runnable second. With fewer than two entries, or
        // with other types, nothing is sent.
        if (objs == null || objs.length <= 1) {
            return;
        }
        if (objs[0] instanceof ScriptHelper.Script && objs[1] instanceof Runnable) {
            ScriptHelper.Script script = (ScriptHelper.Script) objs[0];
            List<Long> ids = Arrays.asList(script.id);
            Runnable runnable = (Runnable) objs[1];
            JSONObject object = new JSONObject();
            object.put("direction", "OUT");
            object.put("operateId", ids);
            // A timeout of -1 selects the default 5000 ms client.
            HttpClient.getInstance().postJson("https://api.example/prompter-manager/prompterInfo/moveDramaBatch",
                    object.toJSONString(), new ProxyResultCallback(holder, runnable), -1);
        }
    }

    @Override
    public void onCancel(String s, Object[] objects) {
        if (holder.confirmDialog != null && holder.confirmDialog.isShowing()) {
            holder.confirmDialog.dismiss();
        }
    }
}
