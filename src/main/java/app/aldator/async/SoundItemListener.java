/*
 * Adapter listener that holds the fragment; it declares no methods besides its constructor.
 */
package app.aldator.async;

import ai.cyvato.si_script.ui.fragment.aldator.SelectAldaTorFragment;

import c.a.a.b.d.sounddemo.AldaTorAdapter;

public class SoundItemListener implements AldaTorAdapter.AldaTorAdapterListener {
    public final SelectAldaTorFragment fragment;

    public SoundItemListener(SelectAldaTorFragment fragment) {
        this.fragment = fragment;
    }
}
