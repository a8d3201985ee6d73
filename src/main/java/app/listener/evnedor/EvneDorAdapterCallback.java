/*
 * Type-strip adapter listener that only keeps a reference to the list activity; no methods are
 * declared on it here.
 */
package app.listener.evnedor;

import ai.cyvato.si_script.ui.activity.evnedor.EvneDorActivity;

import app.evnedor.adapter.TypeAdapter;

public final class EvneDorAdapterCallback implements TypeAdapter.TypeListener {
    public final EvneDorActivity activity;

    public EvneDorAdapterCallback(EvneDorActivity activity) {
        this.activity = activity;
    }
}
