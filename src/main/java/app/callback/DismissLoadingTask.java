/*
 * Closes the progress dialog held by the ScriptCoverCallback's TorreVioUtil. A null or hidden
 * dialog is skipped, so a repeated run changes nothing.
 */
package app.callback;

public final class DismissLoadingTask implements Runnable {

    public final ScriptCoverCallback owner;

    public DismissLoadingTask(ScriptCoverCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.util.progressDialog != null
                && owner.util.progressDialog.isShowing()) {
            owner.util.progressDialog.dismiss();
        }
    }
}
