/*
 * Handles the return from an activity expected to write a file to the upload activity's filePath.
 * The file is passed on for handling when it exists.
 */
package app.invite.proxy.listener;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.invite.ProxyUploadActivity;
import app.media.MediaUtil;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.File;

public final class ProxyFileResultCallback implements ActivityResultCallback<ActivityResult> {

    public final ProxyUploadActivity uploadActivity;

    public ProxyFileResultCallback(ProxyUploadActivity uploadActivity) {

        this.uploadActivity = uploadActivity;
    }

    @Override
    public final void onActivityResult(ActivityResult res) {
        ProxyUploadActivity ac = uploadActivity;
        if (res.getResultCode() == Activity.RESULT_OK) {
            // RESULT_OK alone is not enough: the file must also exist, or a save-failure toast
            // shows. Cancelled results do nothing.
            if (new File(ac.filePath).exists()) {
                ac.handleFilePath(ac.filePath);
            } else {
                MediaUtil.showToast(ac.activity, R.string.tv_save_fail);
            }
        }
    }

}
