/*
 * Handles the return from an activity that is expected to write an image to the card activity's
 * avatarPath, and uploads that file when it is present.
 */
package app.card.create.listener;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.card.CardCreateActivity;
import app.media.MediaUtil;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.File;

public final class CardFileResultCallback implements ActivityResultCallback<ActivityResult> {

    public final CardCreateActivity activity;

    public CardFileResultCallback(CardCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        CardCreateActivity ac = activity;
        if (result.getResultCode() == Activity.RESULT_OK) {
            // RESULT_OK alone does not trigger an upload: the file must also exist, or a
            // save-failure toast shows. Cancelled or failed results do nothing and show nothing.
            if (new File(ac.avatarPath).exists()) {
                ac.uploadPicture(ac.avatarPath);
            } else {
                MediaUtil.showToast(ac.activity, R.string.tv_save_fail);
            }
        }
    }

}
