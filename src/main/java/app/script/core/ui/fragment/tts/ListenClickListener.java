/*
 * Click handler for the listen control of RecordBraleViaFragment; it asks the owning
 * RecordBraleViaActivity for playAudio(true, false).
 */
package app.script.core.ui.fragment.tts;

import ai.cyvato.si_script.bean.tts.MakeBraleViaDetailBean;

import android.view.View;

import app.audio.pkg.RecordBraleViaActivityHolder;

public final class ListenClickListener implements View.OnClickListener {
    public final RecordBraleViaFragment fragment;

    @Override
    public final void onClick(View view) {
        RecordBraleViaFragment.RecordBraleViaCallback recordBraleViaCallback = this.fragment.callback;
        // Does nothing when there is no callback or the listen state is null; the cast requires
        // the callback to be a RecordBraleViaActivityHolder.
        if (recordBraleViaCallback != null && MakeBraleViaDetailBean.mIsListening != null) {
            RecordBraleViaActivityHolder holder = (RecordBraleViaActivityHolder) recordBraleViaCallback;
            // Plays only while the activity's isRecording flag is set.
            if (holder.owner.activity.isRecording.get()) {
                holder.owner.activity.playAudio(true, false);
            }
        }
    }

    public ListenClickListener(RecordBraleViaFragment fragment) {
        this.fragment = fragment;
    }
}
