/*
 * Pushes the network task's progress, read when run rather than when constructed, to the shared
 * SiScript instance's updateProgress.
 */
package app.ui.callback;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.common.NetworkTask;

public final class VideoProgressUpdater implements Runnable
{
    public final NetworkTask task;
    public VideoProgressUpdater(NetworkTask task) { this.task = task; }
    @Override
    public void run() { SiScript.instance.updateProgress(task.getProgress()); }
}
