/*
 * Handles the upload click on ChooseAudioActivity. It collects the tracks marked as selected in
 * the adapter, appends them to soundBean's upload list, opens DigitalSoundUploadActivity with that
 * bean, and closes the chooser.
 */
package app.listener.script;

import ai.cyvato.si_script.bean.chooseaudio.AudioInfo;
import ai.cyvato.si_script.ui.activity.fenrotec.DigitalSoundUploadActivity;
import ai.cyvato.si_script.ui.activity.script.ChooseAudioActivity;

import android.content.Intent;
import android.view.View;

import app.ui.adapter.script.ChooseAudioAdapter;

import java.util.ArrayList;
import java.util.List;

public final class UploadSelectedAudioClickListener implements View.OnClickListener {
    public final ChooseAudioActivity activity;

    public UploadSelectedAudioClickListener(ChooseAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<AudioInfo> mUploadAudioList = activity.soundBean.mUploadAudioList;
        ChooseAudioAdapter adapter = activity.audioListAdapter;
        List<AudioInfo> selectedAudios = new ArrayList<>();
        // Walks the adapter's current audios in order, so selections keep their list order.
        for (AudioInfo info : adapter.audios) {
            if (info.isSelect()) {
                selectedAudios.add(info);
            }
        }
        // Appends to the list rather than replacing it, so entries already there stay ahead of the
        // new ones.
        mUploadAudioList.addAll(selectedAudios);
        Intent intent = new Intent(activity.activity, DigitalSoundUploadActivity.class);
        intent.putExtra("INTENT_KEY_DIGITAL_SOUND_BEAN", activity.soundBean);
        activity.startActivity(intent);
        activity.finish();
    }

}
