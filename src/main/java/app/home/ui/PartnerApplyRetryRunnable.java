/*
 * When run, sets the status on the PartnerDetailCallback's host to the APPLY status; it has the
 * same effect as PartnerApplyRunnable.
 */
package app.home.ui;

import ai.cyvato.si_script.bean.partner.PartnerStatusEnum;

public final class PartnerApplyRetryRunnable implements Runnable {
    public final PartnerDetailCallback host;

    public PartnerApplyRetryRunnable(PartnerDetailCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.host.updatePartnerStatus(PartnerStatusEnum.APPLY.getMStatus());
    }
}
