/*
 * Holds a ChooseAudioActivity reference as a DragImg drag-click listener; the body adds no methods
 * of its own.
 */
package app.listener.script;

import ai.cyvato.si_script.ui.activity.script.ChooseAudioActivity;
import ai.cyvato.si_script.ui.view.DragImg;

public final class ChooseAudioDragListener implements DragImg.DragClickListener {
    public final ChooseAudioActivity activity;

    public ChooseAudioDragListener(ChooseAudioActivity activity) {
        this.activity = activity;
    }

}
