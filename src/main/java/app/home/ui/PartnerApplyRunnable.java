/*
 * When run, passes the APPLY status of PartnerStatusEnum to updatePartnerStatus on the callback's
 * host.
 */
package app.home.ui;

import ai.cyvato.si_script.bean.partner.PartnerStatusEnum;

public final class PartnerApplyRunnable implements Runnable {
    public final PartnerDetailCallback host;

    public PartnerApplyRunnable(PartnerDetailCallback host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.host.updatePartnerStatus(PartnerStatusEnum.APPLY.getMStatus());
    }
}
