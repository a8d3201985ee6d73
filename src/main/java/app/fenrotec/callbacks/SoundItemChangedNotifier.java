/*
 * Rebinds one row of the DigitalSoundUploadActivity adapter, which it reaches through an
 * UploadListenerImpl.
 */
package app.fenrotec.callbacks;

import ai.cyvato.si_script.ui.activity.fenrotec.DigitalSoundUploadActivity;

/*
 * Sound item view change notifier
 */
public final class SoundItemChangedNotifier implements Runnable {
    public final DigitalSoundUploadActivity.UploadListenerImpl holder;
    public final int position;

    @Override
    public final void run() {
        // Payload 1 marks a partial change, so an adapter that reads payloads can update only part
        // of the row.
        holder.activity.adapter.notifyItemChanged(position, 1);
    }

    public SoundItemChangedNotifier(DigitalSoundUploadActivity.UploadListenerImpl holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
