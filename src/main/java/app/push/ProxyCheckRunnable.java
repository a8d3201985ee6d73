package app.push;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.notify.NotifyEnum;

/**
 * Posted on the main looper when a push says the agent review has a result: the screens listening for it reload.
 */
public final class ProxyCheckRunnable implements Runnable {
    public static final ProxyCheckRunnable INSTANCE = new ProxyCheckRunnable();

    @Override
    public void run() {
        SiScript.refreshNotifies(NotifyEnum.PROXY_CHECK_STATUS);
    }
}
