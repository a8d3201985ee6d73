/*
 * Forwards a tap on one audio-edit row to the owning DigitalDetailEditAudioAdapter's listener,
 * passing the row position and item captured when the row was bound.
 */
package app.digital.adapter;

import ai.cyvato.si_script.bean.digital.DigitalDetailEditAudioItemEnum;

import android.view.View;

public final class AudioItemClickListener implements View.OnClickListener {
    public final DigitalDetailEditAudioAdapter adapter;
    public final int position;
    public final DigitalDetailEditAudioItemEnum audioItem;

    @Override
    public final void onClick(View view) {
        // The listener is read from the adapter when the tap happens, so one set after binding
        // still receives it; with none set the tap is ignored.
        DigitalDetailEditAudioAdapter.OnItemClickListener listener = adapter.listener;
        if (listener != null) {
            listener.onItemClick(position, audioItem);
        }
    }

    public AudioItemClickListener(DigitalDetailEditAudioAdapter adapter,
                                  int position,
                                  DigitalDetailEditAudioItemEnum audioItem) {
        this.adapter = adapter;
        this.position = position;
        this.audioItem = audioItem;
    }
}
