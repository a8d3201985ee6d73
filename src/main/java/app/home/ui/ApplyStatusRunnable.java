package app.home.ui;

import ai.cyvato.si_script.bean.partner.PartnerStatusEnum;

/*
 * Sets the partner status to APPLY; posted when the partner detail
 * response has code 0 but no data.
 */
public final class ApplyStatusRunnable implements Runnable {

    /** Owning PartnerDetailCallback. */
    public final PartnerDetailCallback owner;

    public ApplyStatusRunnable(PartnerDetailCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // PartnerDetailCallback posts this runnable when the response has code 0 and no data.
        owner.host.updatePartnerStatus(PartnerStatusEnum.APPLY.getMStatus());
    }
}
