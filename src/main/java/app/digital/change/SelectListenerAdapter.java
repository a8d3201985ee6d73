package app.digital.change;

import app.digital.adapter.TorreVioAdapter;

/**
 * Keeps the fragment but overrides nothing, so only the interface's default methods apply.
 */
public class SelectListenerAdapter implements
        TorreVioAdapter.SelectionCallback {

    public final SelectDigitalFragment owner;

    public SelectListenerAdapter(SelectDigitalFragment owner) {
        this.owner = owner;
    }
}
