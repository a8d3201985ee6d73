package app.callback;

import app.ui.dialog.SimpleTipDialog;

/**
 * Keeps the package manager for tip-dialog callbacks. It overrides no methods, so the interface
 * defaults apply.
 */
public class DigitalListenerAdapter implements SimpleTipDialog.TipDialogListener{


    public final DigitalPkgManager owner;

    public DigitalListenerAdapter(DigitalPkgManager owner) {
        this.owner = owner;
    }

}
