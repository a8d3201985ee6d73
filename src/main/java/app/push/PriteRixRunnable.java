package app.push;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.notify.NotifyEnum;

/**
 * Posted on the main looper when a push says a card or card video changed: the screens listening for it reload.
 */
public final class PriteRixRunnable implements Runnable {
    public static final PriteRixRunnable INSTANCE = new PriteRixRunnable();

    @Override
    public void run() {
        SiScript.refreshNotifies(NotifyEnum.DIGITAL_CARD);
        SiScript.refreshNotifies(NotifyEnum.DIGITAL_CARD_VIDEO);
    }
}
