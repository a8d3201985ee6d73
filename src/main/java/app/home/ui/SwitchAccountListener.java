package app.home.ui;

import app.dialog.SwitchOrganizationDialog;

/*
 * Callback handed to the switch-account dialog; holds the host fragment.
 */
public class SwitchAccountListener implements SwitchOrganizationDialog.SwitchSuccessCallback {

    public final MineTabFragment host;

    /**
     * Keeps the fragment so the switch-success callback can reach it.
     */
    public SwitchAccountListener(MineTabFragment host) {
        this.host = host;
    }
}
