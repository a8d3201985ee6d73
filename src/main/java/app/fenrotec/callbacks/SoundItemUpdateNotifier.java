/*
 * Notifies the DigitalSoundUploadActivity adapter, reached through an UploadListenerImpl, that one
 * row has changed.
 */
package app.fenrotec.callbacks;

import ai.cyvato.si_script.ui.activity.fenrotec.DigitalSoundUploadActivity;

/*
 * Sound item view update notifier
 */
public final class SoundItemUpdateNotifier implements Runnable {
    public final DigitalSoundUploadActivity.UploadListenerImpl holder;
    public final int position;

    @Override
    public final void run() {
        // Payload 1 lets an adapter that reads payloads refresh part of the row instead of
        // rebinding all of it.
        holder.activity.adapter.notifyItemChanged(position, 1);
    }

    public SoundItemUpdateNotifier(DigitalSoundUploadActivity.UploadListenerImpl holder, int position) {
        this.holder = holder;
        this.position = position;
    }

}
