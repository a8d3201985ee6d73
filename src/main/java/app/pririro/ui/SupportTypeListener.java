/*
 * Receives green background type selections from the adapter that FilterClickListener builds, and
 * holds a reference to the store fragment.
 */
package app.pririro.ui;

import ai.cyvato.si_script.ui.fragment.pririro.PririRoFragment;

import app.digital.store.GreenBgTypeAdapter;

public final class SupportTypeListener implements GreenBgTypeAdapter.OnTypeSelectedListener {
    public final PririRoFragment fragment;

    public SupportTypeListener(PririRoFragment pririRoFragment) {
        this.fragment = pririRoFragment;
    }
}
