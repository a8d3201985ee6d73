/*
 * Handles the result of a media pick for GreenSceneFragment2. On success it reads the picked
 * MediaInfo from the returned intent and posts an UploadBackgroundRunnable through the fragment's
 * refresh layout, so the upload starts on that view's message queue.
 */
package app.digital.change;

import ai.cyvato.si_script.bean.common.MediaInfo;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;


public final class MediaPickResultListener implements ActivityResultCallback {
    public final GreenSceneFragment2 owner;

    @Override
    public final void onActivityResult(Object object) {
        GreenSceneFragment2 fragment = this.owner;
        ActivityResult result = (ActivityResult) object;
        {
            // A cancelled pick, a missing intent, or media without a path is ignored.
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent intent = result.getData();
                if (intent != null) {
                    // The extra is cast to MediaInfo, so the key must match the one the picking
                    // screen wrote.
                    MediaInfo mediaFile = (MediaInfo) intent
                            .getSerializableExtra("INTENT_KEY_LOCAL_PIC_AND_VIDEO_INFO");
                    if (mediaFile != null && mediaFile.getPath() != null) {
                        UploadBackgroundRunnable task = new UploadBackgroundRunnable(fragment, mediaFile);
                        // If the layout is null, the upload is not started and nothing is shown to
                        // the user.
                        ViewGroup layout = fragment.refreshLayout;
                        if (layout != null) {
                            layout.post(task);
                        }
                    }
                }
            }
        }
    }

    public MediaPickResultListener(GreenSceneFragment2 fragment) {
        this.owner = fragment;
    }
}
