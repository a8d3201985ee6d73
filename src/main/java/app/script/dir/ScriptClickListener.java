/*
 * Reacts to scrolling and taps in ScriptListFragment's script list, reading and writing that
 * fragment's paging fields, adapter and listener. Scrolling near the end asks ScriptHelper for the
 * next page of 10 rows, which ScriptPageCallback merges. A tapped script of type 0 is handed back
 * to a return activity, stored on the record bean and sent to video recording or the title helper,
 * or routed to the audio activity. Any other type goes through onScriptRemoved, which opens a type
 * 0 script in the editor and other types in ScriptDirActivity. The fragment's listener is cast to
 * SelectScriptCallback without a check.
 */
package app.script.dir;

import ai.cyvato.si_script.bean.common.RecordScriptBean;
import ai.cyvato.si_script.bean.common.RecordVideoParam;
import ai.cyvato.si_script.common.video2.RecordVideoActivity;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.script.ScriptDirActivity;
import ai.cyvato.si_script.ui.activity.script.SelectScriptActivity;
import ai.cyvato.si_script.ui.adapter.script.ScriptAdapter;

import android.content.Intent;

import app.listener.script.SelectScriptCallback;

public class ScriptClickListener implements ScriptAdapter.ItemListener {
    public final ScriptListFragment state;

    public ScriptClickListener(ScriptListFragment scriptListFragment) {
        this.state = scriptListFragment;
    }

    @Override
    public boolean loadMore(int lastVisiblePosition) {
        // The fetch runs only while the loading flag is set; ScriptPageCallback leaves it true
        // only when the last page came back with 10 or more rows. The method returns false in
        // every case.
        if (state.loading) {
            // The zero-based page comes from the last visible row: row 25 gives 25 / 10 = 2, so
            // page 3 (page + 1) is requested with a page size of 10.
            state.page = lastVisiblePosition / 10;
            ScriptHelper.getInstance().fetchScriptList(state.page + 1, 10,
                    new ScriptPageCallback(state), state.dirId);
        }
        return false;
    }

    @Override
    public void onScriptSelected(ScriptHelper.Script script) {
    }

    @Override
    public void onScriptEdited(ScriptHelper.Script script) {
        // Null scripts are ignored. Type 0 takes the selection path below; any other type is
        // passed to onScriptRemoved.
        if (script == null) return;
        if (script.type == 0) {
            if (state.listener != null) {
                SelectScriptActivity activity = ((SelectScriptCallback) state.listener).activity;
                RecordScriptBean recordBean = activity.recordBean;
                // The script is handed back only when a return activity is set and no audio return
                // activity is; otherwise it is stored on the record bean.
                if (recordBean.mReturnActivity != null && recordBean.mAudioReturnActivity == null) {
                    // return the chosen script to the activity that asked for it
                    Intent intent = new Intent(activity.activity, activity.recordBean.mReturnActivity);
                    intent.putExtra("INTENT_KEY_SCRIPT_OBJECT", script);
                    // FLAG_ACTIVITY_CLEAR_TOP brings a running instance of the return activity
                    // forward and finishes the activities above it, rather than stacking a new
                    // copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                } else {
                    recordBean.script = script;
                    // With no digital set, justTakeVideo chooses between starting
                    // RecordVideoActivity with the script in a RecordVideoParam and applying it
                    // through the title helper; with digital set, the audio activity is launched
                    // instead.
                    if (recordBean.digital == null) {
                        if (recordBean.justTakeVideo) {
                            Intent intent = new Intent(activity.activity, RecordVideoActivity.class);
                            RecordVideoParam param = new RecordVideoParam();
                            param.setMScript(script);
                            intent.putExtra("INTENT_KEY_ACTIVITY_BEAN", param);
                            activity.startActivity(intent);
                        } else {
                            activity.titleHelper.useScript(script);
                        }
                    } else {
                        activity.launchAudioActivity();
                    }
                }
            }
        } else {
            onScriptRemoved(script);
        }
    }

    @Override
    public void onScriptRemoved(ScriptHelper.Script script) {
        // Voice playback in the adapter is stopped before the null check, so it stops even when
        // the script is null.
        if (state.adapter != null) {
            state.adapter.stopVoice();
        }
        if (script == null) return;
        int type = script.type;
        if (type == 0) {
            if (state.listener != null) {
                SelectScriptCallback callback = (SelectScriptCallback) state.listener;
                // The editor opens only when ScriptHelper does not report this script as already
                // being edited.
                if (type != 0 || !ScriptHelper.getInstance().isScriptEditing(script)) {
                    BaseActivity activity = callback.activity;
                    ScriptHelper.startScriptEditor(activity, script.parentId, script);
                }
            }
        } else {
            if (state.listener != null) {
                // open the folder in ScriptDirActivity, as the other script lists do
                SelectScriptActivity activity = ((SelectScriptCallback) state.listener).activity;
                Intent intent = new Intent(activity.activity, ScriptDirActivity.class);
                intent.putExtra("dirScript", script);
                activity.startActivity(intent);
            }
        }
    }
}
