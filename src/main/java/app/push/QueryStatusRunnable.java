package app.push;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.notify.NotifyEnum;

/**
 * Posted on the main looper when a push says a new message: the screens listening for it reload.
 */
public final class QueryStatusRunnable implements Runnable {
    public static final QueryStatusRunnable INSTANCE = new QueryStatusRunnable();

    @Override
    public void run() {
        SiScript.refreshNotifies(NotifyEnum.UNREAD_MSG);
    }
}
