package app.callback;

public final class CheckCodeTask implements Runnable {
    public final SmsLogin.InviteVerifyCallback outer;

    @Override
    public final void run() {
        // Skips the callback when the owner no longer holds a login view.
        SmsLogin.SmsLoginView loginView = outer.owner.smsLoginView;
        if (loginView != null) {
            loginView.checkCodeCallback();
        }
    }

    public CheckCodeTask(SmsLogin.InviteVerifyCallback callback) {
        outer = callback;
    }
}
