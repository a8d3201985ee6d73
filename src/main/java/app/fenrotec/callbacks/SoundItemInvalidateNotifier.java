/*
 * Rebinds the row at a given position in the DigitalSoundUploadActivity adapter, reached through
 * an UploadListenerImpl.
 */
package app.fenrotec.callbacks;

import ai.cyvato.si_script.ui.activity.fenrotec.DigitalSoundUploadActivity;

/*
 * Sound item view invalidate notifier
 */
public final class SoundItemInvalidateNotifier implements Runnable {
    public final DigitalSoundUploadActivity.UploadListenerImpl holder;
    public final int position;

    @Override
    public final void run() {
        // Passes payload 1, so an adapter that reads payloads can do a partial update instead of a
        // full rebind.
        holder.activity.adapter.notifyItemChanged(position, 1);
    }

    public SoundItemInvalidateNotifier(DigitalSoundUploadActivity.UploadListenerImpl holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
