/*
 * Dismisses SiScript's dialogs; the shared INSTANCE holds no state and can be posted repeatedly.
 */
package app.ui.callback;

import ai.cyvato.si_script.SiScript;

public final class ScriptResetTask implements Runnable {
    public static final ScriptResetTask INSTANCE = new ScriptResetTask();

    public final void run() {
        SiScript.instance.dismissDialogs();
    }
}
