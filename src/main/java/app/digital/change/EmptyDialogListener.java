/*
 * Keeps a reference to the owning SelectDigitalFragment and declares no method bodies of its own.
 */
package app.digital.change;

import app.callback.DigitalRecordNavigator;

public final class EmptyDialogListener implements
        DigitalRecordNavigator.Callback {

    public final SelectDigitalFragment owner;

    public EmptyDialogListener(SelectDigitalFragment owner) {
        this.owner = owner;
    }
}
