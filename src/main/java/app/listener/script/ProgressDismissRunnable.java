/*
 * Stateless Runnable, shared through INSTANCE, that closes the global progress manager's dialogs
 * each time it runs.
 */
package app.listener.script;

import ai.cyvato.si_script.SiScript;

public final class ProgressDismissRunnable implements Runnable {
    public static final ProgressDismissRunnable INSTANCE = new ProgressDismissRunnable();

    @Override
    public final void run() {
        SiScript.progressManager.dismissDialogs();
    }
}
