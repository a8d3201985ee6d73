package app.push;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.notify.NotifyEnum;

/**
 * Posted on the main looper when a push says a voice clone changed: the screens listening for it reload.
 */
public final class AldaTorRunnable implements Runnable {
    public static final AldaTorRunnable INSTANCE = new AldaTorRunnable();

    @Override
    public void run() {
        SiScript.refreshNotifies(NotifyEnum.SOUND_CLONE);
    }
}
