/*
 * Hands a sound list and index to SelectAldaTorFragment.appendItems for the fragment owned by the
 * ListCallback; its run matches that of SetSoundsTask.
 */
package app.aldator.async;

import ai.cyvato.si_script.ui.fragment.aldator.SelectAldaTorFragment;
import ai.cyvato.si_script.ui.fragment.aldator.SelectAldaTorFragment.ListCallback;

import java.util.List;

public final class RefreshSoundsTask implements Runnable {
    public final ListCallback loader;
    public final List sounds;
    public final int index;

    @Override
    public final void run() {
        // The index is passed through unchanged, and appendItems decides how it is used.
        SelectAldaTorFragment.appendItems(loader.fragment, sounds, index);
    }

    public RefreshSoundsTask(ListCallback loader, List sounds, int index) {
        this.loader = loader;
        this.sounds = sounds;
        this.index = index;
    }
}
