/*
 * Posted after a failed times request so that a TimesResultCallback receives null on the thread of
 * the view it was posted to.
 */
package app.callback;

public final class PostNullResult implements Runnable {
    public final DigitalPurchaseHelper.TimesResultCallback callback;

    public PostNullResult(DigitalPurchaseHelper.TimesResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onResult(null);
    }
}
