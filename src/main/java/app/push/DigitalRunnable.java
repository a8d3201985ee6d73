package app.push;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.notify.NotifyEnum;

/**
 * Posted on the main looper when a push says digital humans changed: the screens listening for it reload.
 */
public final class DigitalRunnable implements Runnable {
    public static final DigitalRunnable INSTANCE = new DigitalRunnable();

    @Override
    public void run() {
        SiScript.refreshNotifies(NotifyEnum.DIGITAL);
        SiScript.refreshNotifies(NotifyEnum.MINE);
    }
}
