/*
 * Handles the rename dialog for an audio package. Both buttons first close the dialog if it is
 * open. Confirm then posts the item's soundId with the typed text as newName, and
 * RenameResponseCallback handles the reply.
 */
package app.audio.pkg;

import ai.cyvato.si_script.bean.tts.MyBraleViaBean;
import ai.cyvato.si_script.ui.activity.tts.MyBraleViaActivity;

import app.callback.HttpClient;
import app.ui.dialog.RenameDialog;

import com.alibaba.fastjson.JSONObject;

public class RenameDialogListener implements RenameDialog.InputDialogListener {
    public final MyBraleViaActivity activity;
    public RenameDialogListener(MyBraleViaActivity activity) { this.activity = activity; }
    @Override public void onCancel(String input, Object[] extras) {
        if (activity.audioSelectionHelper != null && activity.audioSelectionHelper.isShowing()) {
            activity.audioSelectionHelper.dismiss();
        }
    }
    @Override public void onConfirm(String input, Object[] extras) {
        if (activity.audioSelectionHelper != null && activity.audioSelectionHelper.isShowing()) {
            activity.audioSelectionHelper.dismiss();
        }
        // Nothing is sent unless the first extra is a MyBraleViaBean; MyAudioItemActionListener
        // stores the bean as the dialog's extras when it opens it.
        if (extras != null && extras.length > 0 && extras[0] instanceof MyBraleViaBean) {
            MyBraleViaBean bean = (MyBraleViaBean) extras[0];
            if (bean != null) {
                JSONObject p = new JSONObject();
                p.put("soundId", Integer.valueOf(bean.soundId));
                // The input is sent as typed, with no trimming or empty check here.
                p.put("newName", input);
                HttpClient.getInstance().postJson("https://service.example/prompter-manager/sound/rename",
                        p.toJSONString(), new RenameResponseCallback(activity), -1);
            }
        }
    }
}
