/*
 * Receives the result of the audio recording permission request and either opens voice input or
 * explains the refusal.
 */
package app.listener.script;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.script.EditScriptActivity;

import app.media.MediaUtil;

import java.util.Objects;
import androidx.activity.result.ActivityResultCallback;

public final class RecordPermissionCallback implements ActivityResultCallback {
    public final EditScriptActivity activity;

    public RecordPermissionCallback(EditScriptActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        EditScriptActivity activity = this.activity;
        // The result arrives as a Boolean: only TRUE opens voice input through showVoiceInput, and
        // FALSE shows the permission-denied toast.
        Boolean bool = (Boolean) obj;
        Objects.requireNonNull(activity);
        if (bool.equals(Boolean.TRUE)) {
            activity.showVoiceInput();
        } else {
            MediaUtil.showToast(activity.getString(R.string.tv_record_audio_permission_deny));
        }
    }
}
