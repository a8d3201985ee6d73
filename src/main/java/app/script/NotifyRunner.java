/*
 * Runnable that calls the notify bean's mNotifyListener with the stored argument array as it is.
 * The bean and its listener must be non-null when it runs, or it throws.
 */
package app.script;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.notify.NotifyBean;

public final class NotifyRunner implements Runnable {

    public final NotifyBean notifyBean;
    public final Object[] args;


    public NotifyRunner(NotifyBean notifyBean, Object[] args) {
        this.notifyBean = notifyBean;
        this.args = args;
    }

    @Override
    public final void run() {
        NotifyBean bean = this.notifyBean;
        Object[] args = this.args;

        SiScript instance = SiScript.instance;
        bean.mNotifyListener.call(args);
    }
}
