/*
 * Handles transcription results. It stops if the activity is finishing or destroyed, or if the
 * loading dialog is no longer showing, and it closes the dialog on an empty result. Otherwise it
 * joins all items into one text. For a digital-human video choice the text goes to
 * openResultActivity; for any other choice, including a null chooseVideoBean, it opens
 * EditScriptActivity through resultLauncher with the text and source "way_local".
 */
package app.ui.transvideo;

import ai.cyvato.si_script.bean.video.ChooseVideoBean;
import ai.cyvato.si_script.bean.video.ChooseVideoEnum;
import ai.cyvato.si_script.ui.activity.script.EditScriptActivity;
import ai.cyvato.si_script.ui.activity.trans2script.VideoPreviewActivity;

import android.content.Intent;
import android.util.Log;

import java.util.List;

public final class TransResultTask implements Runnable {
    public final VideoPreviewActivity.AsrEventHandler activity;
    public final List items;

    @Override
    public final void run() {
        // Checked first so no dialog or launch work runs on an activity that is going away.
        if (activity.outer.isFinishing() || activity.outer.isDestroyed()) {
            return;
        }
        boolean isCurrentDisplayLoading = (activity.outer.loadingDialog != null && activity.outer.loadingDialog.isShowing());
        if (!isCurrentDisplayLoading) {
            //加载框未显示
            Log.d(activity.outer.TAG, "onTransResult return");
            return;
        }
        if (items == null || items.size() <= 0) {
            // 关闭加载框
            activity.outer.dismissLoading();
            return;
        }
        StringBuilder resultText = new StringBuilder();
        for (Object item : items) {
            // Each item must be a String; items are joined with no separator, so ["ab", "cd"]
            // gives "abcd".
            resultText.append((String) item);
        }
        ChooseVideoBean chooseVideoBean = activity.outer.chooseVideoBean;
        if (chooseVideoBean != null && ChooseVideoEnum.MAKE_DIGITAL_VIDEO == chooseVideoBean.getType()) {
            // 数字人
            activity.outer.openResultActivity(resultText.toString(), null);
        } else {
            Intent intent = new Intent(activity.outer.activity, EditScriptActivity.class);
            intent.putExtra("INTENT_KEY_NEED_JUMP_TO_ADD_SCRIPT_CONTENT", resultText.toString());
            intent.putExtra("INTENT_KEY_NEED_JUMP_TO_ADD_SCRIPT_WAY", "way_local");
            // 关闭加载框
            activity.outer.dismissLoading();
            activity.outer.resultLauncher.launch(intent, null);
        }
    }

    public TransResultTask(VideoPreviewActivity.AsrEventHandler activity, List items) {
        this.activity = activity;
        this.items = items;
    }
}
