/*
 * Finishes the sound customization, passing false, through the pay dialog helper of the activity
 * held by the owning DigitalSoundUploadCallback.
 */
package app.fenrotec.callbacks;

import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum;

public final class SoundRefreshRunnable implements Runnable {
    public final DigitalSoundUploadCallback owner;

    public SoundRefreshRunnable(DigitalSoundUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.payDialogHelper.finishCustom(HighDigitalCustomTypeEnum.SOUND, false);
    }
}
