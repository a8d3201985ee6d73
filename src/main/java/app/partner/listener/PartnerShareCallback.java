/*
 * Share listener tied to the partner web screen; the shown class only stores the activity
 * reference passed to its constructor.
 */
package app.partner.listener;

import ai.cyvato.si_script.ui.activity.partner.PartnerWebActivity;
import ai.cyvato.si_script.ui.dialog.PartnerShareDialog;

public final class PartnerShareCallback implements PartnerShareDialog.ShareListener {
    public final PartnerWebActivity activity;

    public PartnerShareCallback(PartnerWebActivity activity) {
        this.activity = activity;
    }
}
