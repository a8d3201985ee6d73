/*
 * Runnable that, when run, asks the owning callback's login view to check the code, and does
 * nothing if no view is set.
 */
package app.callback;

public final class CheckCodeTask implements Runnable {
    public final InviteVerifyCallback outer;

    @Override
    public final void run() {
        InviteProxyManager.SmsLoginView loginView = outer.owner.view;
        if (loginView != null) {
            loginView.checkCodeCallback();
        }
    }

    public CheckCodeTask(InviteVerifyCallback callback) {
        outer = callback;
    }
}
