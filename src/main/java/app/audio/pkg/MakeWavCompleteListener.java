/*
 * When the recorder reports that the WAV file is complete, posts an UploadAudioTask onto the
 * next-step text view's queue. If that view is null, no upload is started.
 */
package app.audio.pkg;

import ai.cyvato.si_script.ui.activity.tts.RecordBraleViaActivity;
import ai.cyvato.si_script.utils.audio.AudioRecorder;

import android.widget.TextView;

public final class MakeWavCompleteListener implements AudioRecorder.AudioDataCallback {
    public final RecordBraleViaActivity activity;

    @Override
    public final void onMakeWavComplete() {
        UploadAudioTask uploadTask = new UploadAudioTask(activity);
        TextView nextStepText = activity.nextStepText;
        if (nextStepText != null) {
            nextStepText.post(uploadTask);
        }
    }

    public MakeWavCompleteListener(RecordBraleViaActivity activity) {
        this.activity = activity;
    }
}
