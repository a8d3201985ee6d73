/*
 * Handles the result of screens started through mainLauncher: on RESULT_OK it forgets the selected
 * draft and opens MainActivity with jump extra 3; any other result code does nothing.
 */
package app.digital.video.handlers;

import ai.cyvato.si_script.ui.activity.main.MainActivity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ReturnToMainCallback implements ActivityResultCallback<ActivityResult> {
    @Override
    public final void onActivityResult(ActivityResult result) {
        int dura = DraftFragment.zeroValue;

        if (result.getResultCode() == Activity.RESULT_OK) {
            fragment.selectedMedia = null;
            Intent intent = new Intent(fragment.activity, MainActivity.class);
            intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 3);
            // Started from the fragment, not through a launcher, so no result comes back here.
            fragment.startActivity(intent);
        }
    }

    public ReturnToMainCallback(DraftFragment fragment) {
        this.fragment = fragment;
    }

    public final DraftFragment fragment;
}
