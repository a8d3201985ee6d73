/*
 * Runnable that pushes the captured task's progress into the global progress manager; the value is
 * read when run, not at construction.
 */
package app.listener.script;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.common.NetworkTask;

public final class ProgressUpdateRunnable implements Runnable {
    public final NetworkTask task;

    public ProgressUpdateRunnable(NetworkTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        SiScript.progressManager.updateProgress(this.task.getProgress());
    }
}
