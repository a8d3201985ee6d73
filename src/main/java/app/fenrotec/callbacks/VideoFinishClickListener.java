/*
 * Closes the notes video player on click, reporting RESULT_OK to the activity that started it.
 */
package app.fenrotec.callbacks;

import ai.cyvato.si_script.ui.activity.fenrotec.NotesVideoPlayerActivity;

import android.app.Activity;
import android.view.View;

public final class VideoFinishClickListener implements View.OnClickListener {
    public final NotesVideoPlayerActivity activity;

    public VideoFinishClickListener(NotesVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity2 = this.activity;
        // The result is set before finish so that it is delivered when the activity closes.
        activity2.setResult(Activity.RESULT_OK);
        activity2.finish();
    }
}
