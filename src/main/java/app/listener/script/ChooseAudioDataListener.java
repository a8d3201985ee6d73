/*
 * Holds a ChooseAudioActivity reference as a ChooseAudioAdapter FolderCallback; the body adds no
 * methods of its own.
 */
package app.listener.script;

import ai.cyvato.si_script.ui.activity.script.ChooseAudioActivity;
import app.ui.adapter.script.ChooseAudioFolderAdapter;

public final class ChooseAudioDataListener implements ChooseAudioFolderAdapter.FolderCallback {

    public final ChooseAudioActivity activity;

    public ChooseAudioDataListener(ChooseAudioActivity activity) {
        this.activity = activity;
    }

}
