/*
 * Last step after LoadSoundsTask: passes the prepared list and index on to
 * SelectAldaTorFragment.appendItems for the ListCallback's fragment.
 */
package app.aldator.async;

import ai.cyvato.si_script.ui.fragment.aldator.SelectAldaTorFragment;
import ai.cyvato.si_script.ui.fragment.aldator.SelectAldaTorFragment.ListCallback;

import java.util.List;

public final class SetSoundsTask implements Runnable {
    public final ListCallback loader;
    public final List sounds;
    public final int index;

    @Override
    public final void run() {
        // By this point LoadSoundsTask may have cleared the list or given it a header.
        SelectAldaTorFragment.appendItems(loader.fragment, sounds, index);
    }

    public SetSoundsTask(ListCallback loader, List sounds, int index) {
        this.loader = loader;
        this.sounds = sounds;
        this.index = index;
    }
}
