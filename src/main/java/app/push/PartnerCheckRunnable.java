package app.push;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.notify.NotifyEnum;

/**
 * Posted on the main looper when a push says the partner review has a result: the screens listening for it reload.
 */
public final class PartnerCheckRunnable implements Runnable {
    public static final PartnerCheckRunnable INSTANCE = new PartnerCheckRunnable();

    @Override
    public void run() {
        SiScript.refreshNotifies(NotifyEnum.PARTNER_CHECK_STATUS);
    }
}
