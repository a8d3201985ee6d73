/*
 * Stores a ModelListWithBuyFragment in a final field and presents it as a
 * ModelTabAdapter.OnModelTabSelectListener; the class body only sets that field.
 */
package app.card.market;

import ai.cyvato.si_script.ui.fragment.card.ModelListWithBuyFragment;
import app.card.adapter.ModelTabAdapter;

public final class FragmentHolder implements ModelTabAdapter.OnModelTabSelectListener {
    public final ModelListWithBuyFragment fragment;

    public FragmentHolder(ModelListWithBuyFragment modelListWithBuyFragment) {
        this.fragment = modelListWithBuyFragment;
    }
}
