/*
 * Prepares the content editor for dictation. It focuses the editor and pads it 12dp on three sides
 * and 70dp at the bottom. It then splits the text at the cursor into contentBuilder (before) and
 * pendingVoiceText (after), and places the cursor at the end of contentBuilder.
 */
package app.listener.script;

import ai.cyvato.si_script.ui.activity.script.EditScriptActivity;

import android.text.TextUtils;

import app.media.MediaUtil;

public final class EditScriptSelectionUpdater implements Runnable {
    public final EditScriptActivity activity;

    public EditScriptSelectionUpdater(EditScriptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.contentEdit.requestFocus();
        activity.contentEdit.setPadding(
                (int) MediaUtil.dpToPxFloat(activity.activity, 12),
                (int) MediaUtil.dpToPxFloat(activity.activity, 12),
                (int) MediaUtil.dpToPxFloat(activity.activity, 12),
                (int) MediaUtil.dpToPxFloat(activity.activity, 70));

        String contentEditText = activity.contentEdit.getText().toString();
        int position = activity.contentEdit.getSelectionStart();
        if (!TextUtils.isEmpty(contentEditText)) {
            // With text "hello world" and the cursor at 5, contentBuilder becomes "hello",
            // pendingVoiceText becomes " world" and the cursor stays at 5. When saveEnabled is set
            // and the cursor is at 0, the whole text goes into contentBuilder instead, and the
            // cursor moves to the end.
            if (activity.saveEnabled && position == 0) {
                activity.contentBuilder = new StringBuilder(contentEditText);
                activity.pendingVoiceText = "";
            } else {
                activity.contentBuilder = new StringBuilder(contentEditText.substring(0, position));
                activity.pendingVoiceText = contentEditText.substring(position, activity.contentEdit.getText().toString().length());
            }
        } else {
            activity.contentBuilder = new StringBuilder(contentEditText);
            activity.pendingVoiceText = "";
        }
        // The selection lands on contentBuilder's length, which is the split point, or the end of
        // the text when nothing was split off.
        activity.contentEdit.setSelection(activity.contentBuilder.length());
    }

}
