/*
 * Holds the sound upload activity for the adapter's upload listener interface; it declares no
 * methods of its own.
 */
package app.fenrotec.callbacks;

import ai.cyvato.si_script.ui.activity.fenrotec.DigitalSoundUploadActivity;

import c.a.a.b.d.sounddemo.SoundUploadAdapter;

public class SoundUploadListener implements SoundUploadAdapter.UploadListener {
    public final DigitalSoundUploadActivity activity;

    public SoundUploadListener(DigitalSoundUploadActivity activity) {
        this.activity = activity;
    }
}
