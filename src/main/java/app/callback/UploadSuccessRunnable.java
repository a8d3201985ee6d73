/*
 * When run, reports a successful proxy upload to the InviteProxyManager callback of the
 * UploadProxyApplyCallback's owner, skipping the call if that callback is null.
 */
package app.callback;

public final class UploadSuccessRunnable implements Runnable {
    public final UploadProxyApplyCallback callback;

    @Override
    public final void run() {
        InviteProxyManager.Callback managerCallback = callback.owner.callback;
        if (managerCallback != null) {
            managerCallback.uploadProxySuccess();
        }
    }

    public UploadSuccessRunnable(UploadProxyApplyCallback callback) {
        this.callback = callback;
    }
}
