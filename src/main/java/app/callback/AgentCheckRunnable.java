/*
 * When run, passes both flags, in order, to the InviteProxyManager callback held by the owner of
 * the given CheckAgentCallback.
 */
package app.callback;

public final class AgentCheckRunnable implements Runnable {
    public final CheckAgentCallback callback;
    public final boolean firstFlag;
    public final boolean secondFlag;

    @Override
    public final void run() {
        // The owner's callback is read when the task runs, not when it is built, so a callback
        // cleared in between turns the run into a no-op.
        InviteProxyManager.Callback managerCallback = callback.owner.callback;
        if (managerCallback != null) {
            managerCallback.checkAgentCallback(firstFlag, secondFlag);
        }
    }

    public AgentCheckRunnable(CheckAgentCallback callback, boolean firstFlag, boolean secondFlag) {
        this.callback = callback;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }
}
