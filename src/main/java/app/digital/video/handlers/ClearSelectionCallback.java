/*
 * Receives the preview screen's result and, whatever its code or data, clears the fragment's
 * selectedMedia so the finished record-and-preview flow no longer points at a draft.
 */
package app.digital.video.handlers;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ClearSelectionCallback implements ActivityResultCallback<ActivityResult> {
    @Override
    public final void onActivityResult(ActivityResult result) {
        fragment.selectedMedia = null;
    }

    public ClearSelectionCallback(DraftFragment fragment) {
        this.fragment = fragment;
    }

    public final DraftFragment fragment;
}
