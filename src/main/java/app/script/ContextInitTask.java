/*
 * Runnable that initialises PushHelper with the application context of the given SiScript, so the
 * helper keeps the app-wide context rather than an activity.
 */
package app.script;

import ai.cyvato.si_script.SiScript;

import app.push.PushHelper;

public final class ContextInitTask implements Runnable {

    public final SiScript script;

    public ContextInitTask(SiScript script) {
        this.script = script;
    }

    @Override
    public final void run() {
        PushHelper.init(this.script.getApplicationContext());
    }
}
