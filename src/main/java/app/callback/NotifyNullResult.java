/*
 * Posted to the root view so that a TimesResultCallback receives null, meaning no times data was
 * obtained.
 */
package app.callback;

public final class NotifyNullResult implements Runnable {
    public final DigitalPurchaseHelper.TimesResultCallback callback;

    public NotifyNullResult(DigitalPurchaseHelper.TimesResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onResult(null);
    }
}
