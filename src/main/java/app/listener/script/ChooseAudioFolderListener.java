/*
 * Holds a ChooseAudioActivity reference as a ChooseAudioAdapter AudioCallback; the body adds no
 * methods of its own.
 */
package app.listener.script;

import ai.cyvato.si_script.ui.activity.script.ChooseAudioActivity;
import app.ui.adapter.script.ChooseAudioAdapter;

public final class ChooseAudioFolderListener implements ChooseAudioAdapter.AudioCallback {
    public final ChooseAudioActivity activity;

    public ChooseAudioFolderListener(ChooseAudioActivity activity) {
        this.activity = activity;
    }

}
