/*
 * Tip-dialog listener tied to a DigitalPkgManager. It copies the owner's navigator once at
 * construction, so later changes to owner.navigator are not seen here.
 */
package app.callback;

import app.ui.dialog.SimpleTipDialog;

public class DigitalListenerAdapter implements SimpleTipDialog.TipDialogListener{


    public final DigitalPkgManager owner;
    public final DigitalRecordNavigator navigator;

    public DigitalListenerAdapter(DigitalPkgManager owner) {
        this.owner = owner;
        this.navigator = owner.navigator;
    }

}
