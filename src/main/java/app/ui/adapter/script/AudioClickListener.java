/*
 * Handles a tap on one audio row, reaching ChooseAudioActivity through the adapter's callback.
 * Outside isAldaTorMode it vets the audio's duration, then stores the audio as selectedAudio and
 * opens the upload dialog; in that mode it adds or removes the audio in soundBean and refreshes
 * the list and the complete button.
 */
package app.ui.adapter.script;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.chooseaudio.AudioInfo;
import ai.cyvato.si_script.ui.activity.script.ChooseAudioActivity;

import android.view.View;

import app.listener.script.ChooseAudioFolderListener;
import app.login.util.TouchUtil;
import app.media.MediaUtil;

public final class AudioClickListener implements View.OnClickListener {
    public final ChooseAudioAdapter adapter;
    public final AudioInfo audio;

    public AudioClickListener(ChooseAudioAdapter adapter, AudioInfo audio) {
        this.adapter = adapter;
        this.audio = audio;
    }

    @Override
    public final void onClick(View v) {
        ChooseAudioAdapter adapter = this.adapter;
        AudioInfo audio = this.audio;

        // Proceeds only when TouchUtil.isFastClickWithin(200) returns true and a callback is set,
        // and that callback must be a ChooseAudioFolderListener for the cast below to succeed.
        if (TouchUtil.isFastClickWithin(200) && adapter.callback != null) {
            ChooseAudioActivity activity = ((ChooseAudioFolderListener) adapter.callback).activity;
            if (audio != null) {
                if (!activity.isAldaTorMode()) {
                    // Example: 3,600,000 divided by 1000 is 3600 and passes, while 3,601,000 gives
                    // 3601 and shows the toast instead.
                    if (audio.getDuration() / 1000 > 3600) {
                        MediaUtil.showToast(activity.getString(R.string.tv_record_audio_script_dur_invalid));
                    } else {
                        activity.selectedAudio = audio;
                        activity.showUploadDialog();
                    }
                } else {
                    boolean addRemoved = activity.soundBean.addOrMinusSoundMedia(audio, !audio.isSelect());
                    // On a false result the select flag and the views stay as they were.
                    if (addRemoved) {
                        audio.setSelect(!audio.isSelect());
                        activity.audioListAdapter.notifyDataSetChanged();
                        activity.updateCompleteButton();
                    }
                }
            }
        }
    }
}
