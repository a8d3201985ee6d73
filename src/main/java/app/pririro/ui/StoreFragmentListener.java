/*
 * Holds the store fragment as the tab listener passed to DigitalTabAdapter. It declares no
 * callback methods of its own.
 */
package app.pririro.ui;

import ai.cyvato.si_script.ui.fragment.pririro.PririRoFragment;

import app.torrevio.ui.DigitalTabAdapter;

public final class StoreFragmentListener implements DigitalTabAdapter.DigitalTabListener {
    public final PririRoFragment fragment;

    public StoreFragmentListener(PririRoFragment pririRoFragment) {
        this.fragment = pririRoFragment;
    }
}
