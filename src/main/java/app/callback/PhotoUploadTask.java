/*
 * When run, passes the photo's path and url to the InviteProxyManager callback of the
 * DownloadPathCallback's owner; that callback is read at run time and skipped if null.
 */
package app.callback;

public final class PhotoUploadTask implements Runnable {
    public final DownloadPathCallback callback;
    public final String path;
    public final String url;

    @Override
    public final void run() {
        InviteProxyManager.Callback managerCallback = callback.owner.callback;
        if (managerCallback != null) {
            managerCallback.uploadPhotoCallback(path, url);
        }
    }

    public PhotoUploadTask(DownloadPathCallback callback, String path, String url) {
        this.callback = callback;
        this.path = path;
        this.url = url;
    }
}
