/*
 * Handles a failed face request on the UI thread. It logs the error text and ends the page's
 * upload state. The toast for this failure comes from NetFailToaster.
 */
package app.card.create.listener;

import ai.cyvato.si_script.ui.js.ScriptCardProxy;

import android.util.Log;

public final class UploadFailRunnable implements Runnable {

    public final CardAiFaceCallback callback;

    public final String errorMessage;

    public UploadFailRunnable(CardAiFaceCallback callback, String errorMessage) {
        this.callback = callback;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        Log.e("123", "onFailure: " + errorMessage);

        ScriptCardProxy s = callback.activity.cardProxy;
        if (s != null) {
            s.finishUploadImage();
        }
    }

}
