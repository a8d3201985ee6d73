/*
 * Handles the delete confirmation dialog for an audio package. Both buttons first dismiss the
 * dialog if it is open. Confirm then sends the item's soundId to the delete endpoint, and
 * DeleteResponseCallback deals with the reply.
 */
package app.audio.pkg;

import ai.cyvato.si_script.bean.tts.MyBraleViaBean;
import ai.cyvato.si_script.ui.activity.tts.MyBraleViaActivity;

import app.callback.HttpClient;
import app.ui.dialog.ConfirmDialog;

import com.alibaba.fastjson.JSONObject;

public class DeleteDialogListener implements ConfirmDialog.ConfirmDialogListener {
    public final MyBraleViaActivity activity;
    public DeleteDialogListener(MyBraleViaActivity activity) { this.activity = activity; }
    @Override public void onCancel(String input, Object[] extras) {
        if (activity.secondaryPlaybackListener != null && activity.secondaryPlaybackListener.isShowing()) {
            activity.secondaryPlaybackListener.dismiss();
        }
    }
    @Override public void onConfirm(String input, Object[] extras) {
        if (activity.secondaryPlaybackListener != null && activity.secondaryPlaybackListener.isShowing()) {
            activity.secondaryPlaybackListener.dismiss();
        }
        // Nothing is sent unless the first extra is a MyBraleViaBean, so a null or empty extras
        // array makes confirm only close the dialog.
        if (extras != null && extras.length > 0 && extras[0] instanceof MyBraleViaBean) {
            MyBraleViaBean bean = (MyBraleViaBean) extras[0];
            if (bean != null) {
                JSONObject p = new JSONObject();
                // The id goes into the body as an Integer, so it is serialized as a JSON number.
                p.put("soundId", Integer.valueOf(bean.soundId));
                HttpClient.getInstance().postJson("https://service.example/prompter-manager/sound/delete",
                        p.toJSONString(), new DeleteResponseCallback(activity), -1);
            }
        }
    }
}
