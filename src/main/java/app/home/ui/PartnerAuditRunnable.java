/*
 * When run, passes the auditStatus held by the given PartnerDetailBean to updatePartnerStatus on
 * the callback's host, so a posted task can apply a fetched result.
 */
package app.home.ui;

import ai.cyvato.si_script.bean.partner.PartnerDetailBean;

public final class PartnerAuditRunnable implements Runnable {
    public final PartnerDetailCallback host;
    public final PartnerDetailBean     detail;

    public PartnerAuditRunnable(PartnerDetailCallback host, PartnerDetailBean detail) {
        this.host = host;
        this.detail = detail;
    }

    @Override
    public void run() {
        host.host.updatePartnerStatus(detail.auditStatus);
    }
}
