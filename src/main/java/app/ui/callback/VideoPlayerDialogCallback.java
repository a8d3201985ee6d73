/*
 * Reacts to DigitalPurchaseHelper choices on VideoPlayerActivity. Picking a custom type hands off
 * to VideoPlayerActivity.handleCustomType. A result returns to MainActivity carrying
 * INTENT_KEY_NEED_JUMP_TO_MAIN, 3 when the flag is true and 6 when it is false, and then finishes
 * the player.
 */
package app.ui.callback;

import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum;
import ai.cyvato.si_script.ui.activity.common.VideoPlayerActivity;
import ai.cyvato.si_script.ui.activity.main.MainActivity;

import android.content.Intent;

import app.callback.DigitalPurchaseHelper;

public class VideoPlayerDialogCallback implements DigitalPurchaseHelper.AldaTorListener {

    public final VideoPlayerActivity activity;

    public VideoPlayerDialogCallback(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTypeSelected(HighDigitalCustomTypeEnum highDigitalCustomTypeEnum) {
        // The selected enum is not passed on; handleCustomType receives only the activity.
        VideoPlayerActivity.handleCustomType(activity);
    }

    @Override
    public void onResult(boolean z, HighDigitalCustomTypeEnum highDigitalCustomTypeEnum) {
        if (z) {
            Intent intent = new Intent(activity.activity, MainActivity.class);
            // CLEAR_TOP brings back an existing MainActivity in the task and removes the
            // activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 3);
            activity.activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity.activity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 6);
            activity.activity.startActivity(intent);
        }
        // Runs after either branch, so the player closes whichever value was sent.
        activity.finish();
    }
}
