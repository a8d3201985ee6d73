/*
 * Routes clicks on the record-success screen by view id: tv_clear blanks the activity's nameEdit,
 * and tv_start, only while TouchUtil.isFastClick() returns true and the trimmed name is non-empty,
 * passes the activity's braleViaBean to startHelper.checkCount.
 */
package app.script.core.ui.activity.tts;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaSuccessActivity;

import android.text.TextUtils;
import android.view.View;

import app.login.util.TouchUtil;
import app.media.MediaUtil;

/**
 * Clear empties the name; start checks the package count and then commits the recordings
 * (CommitAudioCallback). A package needs a name.
 */
public final class RecordSuccessClickListener implements View.OnClickListener {
    public final RecordBraleViaSuccessActivity activity;

    public RecordSuccessClickListener(RecordBraleViaSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_clear) {
            activity.nameEdit.setText("");
        } else if (v.getId() == R.id.tv_start && TouchUtil.isFastClick()) {
            // Trimming first means a name of only spaces, such as "   ", counts as empty and stops
            // with a toast.
            if (TextUtils.isEmpty(activity.nameEdit.getText().toString().trim())) {
                MediaUtil.showToast(activity.getString(R.string.tv_audio_pkg_name_empty));
                return;
            }
            activity.startHelper.checkCount(activity.braleViaBean);
        }
    }
}
