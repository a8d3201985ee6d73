/*
 * Stateless runnable whose shared INSTANCE dismisses SiScript's dialogs when run.
 */
package app.ui.callback;

import ai.cyvato.si_script.SiScript;

public final class StoreResetTask implements Runnable {
    public static final StoreResetTask INSTANCE = new StoreResetTask();

    public final void run() {
        SiScript.instance.dismissDialogs();
    }
}
