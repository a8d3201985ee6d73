/*
 * When a record-type row is tapped and TouchUtil.isClickAllowed(200) returns true, it dismisses
 * the ScriptDialog held by the adapter's listener. It then calls one method of the dialog's
 * callback with the dialog's script, chosen by the mode's ordinal, and logs an analytics event for
 * most choices. Ordinal 0 opens recording, 1 opens the script pop, and 2 and 3 both call
 * onScriptSelected but log different events; other ordinals only dismiss.
 */
package app.ui.beauty;

import ai.cyvato.si_script.bean.script.ScriptModeEnum;

import android.view.View;

import app.dialog.ScriptDialog;
import app.dialog.ScriptModeListener;
import app.login.util.TouchUtil;
import app.push.AnalysisUtils;

public final class RecordTypeClickListener implements View.OnClickListener {
    public final RecordTypeAdapter adapter;
    public final ScriptModeEnum mode;

    @Override
    public final void onClick(View view) {
        RecordTypeAdapter adapter = this.adapter;
        ScriptModeEnum mode = this.mode;
        if (TouchUtil.isClickAllowed(200)) {
            RecordTypeAdapter.RecordTypeListener listener = adapter.listener;
            if (listener != null) {
                // The listener must be a ScriptModeListener, since any other implementation fails
                // this cast with ClassCastException.
                ScriptDialog dialog = ((ScriptModeListener) listener).dialog;
                // The dialog is dismissed before dispatch, and each branch still reads its script,
                // callback and context afterwards.
                dialog.dismiss();
                // Dispatch by the position of the chosen mode in ScriptModeEnum
                int ordinal = mode.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            // Ordinal 3 logs home_create_video_by_tts after the callback; ordinal
                            // 2 below makes the same call but logs a different event.
                            if (ordinal == 3) {
                                dialog.callback.onScriptSelected(dialog.script);
                                AnalysisUtils.logEvent(dialog.context, "home_create_video_by_tts");
                            }
                        } else {
                            dialog.callback.onScriptSelected(dialog.script);
                            AnalysisUtils.logEvent(dialog.context, "home_create_video_by_digital_man");
                        }
                    } else {
                        // Only this branch logs before its callback, and only when the dialog's
                        // mode is 1.
                        if (dialog.mode == 1) {
                            AnalysisUtils.logEvent(dialog.context, "autocue_start_record_autocue");
                        }
                        dialog.callback.openScriptPop(dialog.script);
                    }
                } else {
                    // Ordinal 0 is the only branch that calls openRecordVideo.
                    dialog.callback.openRecordVideo(dialog.script);
                    AnalysisUtils.logEvent(dialog.context, "home_create_video_by_video");
                }
            }
        }
    }

    public RecordTypeClickListener(RecordTypeAdapter adapter, ScriptModeEnum mode) {
        this.adapter = adapter;
        this.mode = mode;
    }
}
