/*
 * Runs after a script save succeeds: it shows a toast, moves to the screen that continues with the
 * saved script, and finishes the editor. The branches are checked in order and only the first
 * match runs, so an open SelectScriptActivity takes priority over every later case. Where the next
 * screen needs the script id, it is read from the response's "data" field.
 */
package app.listener.script;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity;
import ai.cyvato.si_script.ui.activity.main.MainActivity;
import ai.cyvato.si_script.ui.activity.script.EditScriptActivity;
import ai.cyvato.si_script.ui.activity.script.SelectScriptActivity;
import ai.cyvato.si_script.ui.activity.trans2script.ChooseOnlineVideoActivity;

import android.app.Activity;
import android.content.Intent;

import app.json.util.JsonUtil;
import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

public final class SaveSuccessTask implements Runnable {
    public final EditScriptActivity activity;
    public final JSONObject json;

    public SaveSuccessTask(EditScriptActivity activity, JSONObject json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public final void run() {
        EditScriptActivity activity = this.activity;
        JSONObject json = this.json;
        MediaUtil.showToast(activity.getString(R.string.si_save_success));
        if (SiScript.isActivityOpen(SelectScriptActivity.class.getSimpleName())) {
            // Going back to the open selection screen needs nothing more than closing the editor.
            activity.finish();
        } else if (SiScript.isActivityOpen(UseDigitalMakeVideoActivity.class.getSimpleName())) {
            Intent intent = new Intent(activity.activity, UseDigitalMakeVideoActivity.class);
            intent.putExtra("INTENT_KEY_SCRIPT_ID", JsonUtil.toInteger(json.get("data")));
            // The existing instance is brought forward and the activities above it are closed.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } else if (activity.makeVideoAfterSave) {
            Intent intent = new Intent(activity.activity, MainActivity.class);
            // Main is opened with jump code 9 and the new script id when makeVideoAfterSave is
            // set.
            intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 9);
            intent.putExtra("INTENT_KEY_SCRIPT_ID", JsonUtil.toInteger(json.get("data")));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } else if (SiScript.isActivityOpen(ChooseOnlineVideoActivity.class.getSimpleName())) {
            Intent intent = new Intent(activity.activity, MainActivity.class);
            // This path passes only jump code 2, with no script id.
            intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 2);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } else {
            // With no target screen matched, the caller receives RESULT_OK with jump code 2
            // through setResult.
            Intent intent = new Intent();
            intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 2);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        // The editor is finished on every path.
        activity.finish();
    }
}
