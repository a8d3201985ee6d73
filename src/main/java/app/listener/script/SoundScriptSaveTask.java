/*
 * Runs after a sound script is saved. It shows a success toast, picks where to go next from which
 * screens are open and the makeVideoAfterSave flag, then finishes the activity. Where a script id
 * is passed on, it comes from the response's "data" value through JsonUtil.castValue.
 */
package app.listener.script;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity;
import ai.cyvato.si_script.ui.activity.main.MainActivity;
import ai.cyvato.si_script.ui.activity.script.SelectScriptActivity;
import ai.cyvato.si_script.ui.activity.script.SoundScriptActivity;
import ai.cyvato.si_script.ui.activity.trans2script.ChooseOnlineVideoActivity;

import android.app.Activity;
import android.content.Intent;

import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

import app.json.util.JsonUtil;

public final class SoundScriptSaveTask implements Runnable {
    public final SoundScriptActivity activity;
    public final JSONObject data;

    public SoundScriptSaveTask(SoundScriptActivity activity, JSONObject data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        MediaUtil.showToast(activity.getString(R.string.si_save_success));
        // The checks run in order and the first match wins. If SelectScriptActivity is open, no
        // new screen starts even when makeVideoAfterSave is set.
        if (SiScript.isActivityOpen(SelectScriptActivity.class.getSimpleName())) {
            activity.finish();
        } else if (SiScript.isActivityOpen(UseDigitalMakeVideoActivity.class.getSimpleName())) {
            Intent intent = new Intent(activity.activity, UseDigitalMakeVideoActivity.class);
            intent.putExtra("INTENT_KEY_SCRIPT_ID", JsonUtil.castValue(data.get("data")));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } else if (activity.makeVideoAfterSave) {
            Intent intent = new Intent(activity.activity, MainActivity.class);
            intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 9);
            intent.putExtra("INTENT_KEY_SCRIPT_ID", JsonUtil.castValue(data.get("data")));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } else if (SiScript.isActivityOpen(ChooseOnlineVideoActivity.class.getSimpleName())) {
            Intent intent = new Intent(activity.activity, MainActivity.class);
            intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 2);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } else {
            // When no branch matched, no screen is started; the caller gets RESULT_OK with jump
            // code 2 in the result data.
            Intent intent = new Intent();
            intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 2);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        // Every branch reaches this finish.
        activity.finish();
    }

}
