/*
 * Connects the folder list's adapter to paging and to the screen that hosts the folder picker.
 * loadMore maps an item position to a zero-based page and calls loadPage. A chosen script reaches
 * the hosting SelectScriptActivity through the fragment's listener, cast to PresenterCallback. The
 * activity's recordBean then routes it to recording, to audio, to the title helper, or back to a
 * return activity.
 */
package app.script.dir;

import ai.cyvato.si_script.bean.common.RecordScriptBean;
import ai.cyvato.si_script.bean.common.RecordVideoParam;
import ai.cyvato.si_script.common.video2.RecordVideoActivity;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.script.SelectScriptActivity;
import ai.cyvato.si_script.ui.adapter.script.ScriptAdapter;

import android.content.Intent;

import app.listener.script.PresenterCallback;

import java.util.Objects;

public class SelectScriptItemListener implements ScriptAdapter.ItemListener {
    public final ScriptDirFragment2 dirFragment;

    public SelectScriptItemListener(ScriptDirFragment2 dirFragment) {
        this.dirFragment = dirFragment;
    }

    @Override
    public boolean loadMore(int start) {
        // Requests more only while the last response filled a full page; the method always returns
        // false.
        if (this.dirFragment.hasMore) {
            ScriptDirFragment2 scriptDirFragment = this.dirFragment;
            // Converts a position to a page: start 20 gives page 2, which loadPage sends as server
            // page 3.
            scriptDirFragment.page = start / 10;
            scriptDirFragment.loadPage();
        }
        return false;
    }

    @Override
    public void onScriptSelected(ScriptHelper.Script script) {
    }

    /**
     * Only type 0 scripts are handled here. Other types go to onScriptRemoved. The listener must
     * be a PresenterCallback, because it is cast without a check.
     */
    @Override
    public void onScriptEdited(ScriptHelper.Script script) {
        if (script != null) {
            if (script.type == 0) {
                ScriptDirFragment2.ScriptDirListener scriptDirListener = this.dirFragment.listener;
                // Without a listener the edit is ignored.
                if (scriptDirListener != null) {
                    PresenterCallback selectScriptCallback = (PresenterCallback) scriptDirListener;
                    SelectScriptActivity selectScriptActivity = selectScriptCallback.activity;
                    Objects.requireNonNull(selectScriptActivity);
                    RecordScriptBean recordScriptBean = selectScriptActivity.recordBean;
                    // Stays in the picker flow when there is no return activity, or when an audio
                    // return activity is set; otherwise the script is sent back to
                    // mReturnActivity.
                    if (recordScriptBean.mReturnActivity == null || recordScriptBean.mAudioReturnActivity != null) {
                        RecordScriptBean recordScriptBean2 = selectScriptActivity.recordBean;
                        // The chosen script is stored on the shared record bean before any branch
                        // uses it.
                        recordScriptBean2.script = script;
                        // With a digital set, the audio activity is launched. Without one,
                        // justTakeVideo chooses between recording at once and handing the script
                        // to the title helper.
                        if (recordScriptBean2.digital == null) {
                            if (recordScriptBean2.justTakeVideo) {
                                Intent intent = new Intent(selectScriptActivity.activity, RecordVideoActivity.class);
                                RecordVideoParam recordVideoParam = new RecordVideoParam();
                                recordVideoParam.setMScript(script);
                                intent.putExtra("INTENT_KEY_ACTIVITY_BEAN", recordVideoParam);
                                selectScriptActivity.startActivity(intent);
                                return;
                            }
                            selectScriptActivity.titleHelper.useScript(script);
                            return;
                        }
                        selectScriptActivity.launchAudioActivity();
                        return;
                    }
                    // FLAG_ACTIVITY_CLEAR_TOP returns to an existing instance of the return
                    // activity and closes the screens above it; the script travels as an extra.
                    Intent intent = new Intent(selectScriptActivity.activity, selectScriptActivity.recordBean.mReturnActivity);
                    intent.putExtra("INTENT_KEY_SCRIPT_OBJECT", script);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    selectScriptActivity.startActivity(intent);
                    return;
                }
                return;
            }
            // Scripts not of type 0 reach onScriptRemoved, which for them only stops playback.
            onScriptRemoved(script);
        }
    }

    @Override
    public void onScriptRemoved(ScriptHelper.Script script) {
        ScriptAdapter scriptAdapter = this.dirFragment.adapter;
        if (scriptAdapter != null) {
            // Playback stops first, even when script is null.
            scriptAdapter.stopVoice();
        }
        if (script != null) {
            int i = script.type;
            // Only a type 0 script with a listener can go further.
            if (i == 0) {
                ScriptDirFragment2.ScriptDirListener scriptDirListener = this.dirFragment.listener;
                if (scriptDirListener == null) {
                    return;
                }
                // The editor opens only for scripts without sound support, in the script's parent
                // folder; for sound-capable scripts the method ends after stopping playback.
                if (i != 0 || !ScriptHelper.getInstance().supportsSound(script)) {
                    PresenterCallback selectScriptCallback = (PresenterCallback) scriptDirListener;
                    BaseActivity baseActivity = selectScriptCallback.activity;
                    ScriptHelper.startScriptEditor(baseActivity.activity, script.parentId, script);
                    return;
                }
                return;
            }
            return;
        }
    }
}
