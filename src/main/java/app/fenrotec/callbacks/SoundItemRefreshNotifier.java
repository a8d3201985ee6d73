/*
 * Asks the DigitalSoundUploadActivity adapter, reached through an UploadListenerImpl, to rebind
 * the row at one position.
 */
package app.fenrotec.callbacks;

import ai.cyvato.si_script.ui.activity.fenrotec.DigitalSoundUploadActivity;

/*
 * Sound item view refresh notifier
 */
public final class SoundItemRefreshNotifier implements Runnable {
    public final DigitalSoundUploadActivity.UploadListenerImpl holder;
    public final int position;

    @Override
    public final void run() {
        // With payload 1 the change counts as partial, which an adapter that reads payloads can
        // use to redraw only part of the row.
        holder.activity.adapter.notifyItemChanged(position, 1);
    }

    public SoundItemRefreshNotifier(DigitalSoundUploadActivity.UploadListenerImpl holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
