/*
 * Requests the record-audio and write-storage permissions, with request code 0, when either record
 * button is tapped. The request goes out only when TouchUtil.isFastClick() returns true and the
 * view id is record_audio_pkg or tv_confirm_record; other ids are ignored.
 */
package app.audio.pkg;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.tts.MyBraleViaActivity;

import android.Manifest;
import android.view.View;

import app.login.util.TouchUtil;

public final class RecordPermissionClickListener implements View.OnClickListener {
    public final MyBraleViaActivity activity;
    
    @Override
    public final void onClick(View v) {
        if (TouchUtil.isFastClick()) {
            int id = v.getId();
            if (R.id.record_audio_pkg == id || R.id.tv_confirm_record == id) {
                activity.requestPermission(new String[]{
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 0);
            }
        }
    }

    public RecordPermissionClickListener(MyBraleViaActivity activity) {
        this.activity = activity;
    }
}
