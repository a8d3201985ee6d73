/*
 * Reports a rename result. Code 0 passes success and the message to the owner's listener, if there
 * is one, and any other code shows the rename-failure toast.
 */
package app.callback;

import ai.cyvato.si_script.R;

import app.media.MediaUtil;

public final class RenameResultTask implements Runnable {
    public final RecordCallback owner;
    public final int code;
    public final String message;

    @Override
    public final void run() {
        RecordCallback callback = this.owner;
        int code = this.code;
        String message = this.message;
        // The code is the response's numeric code taken by RecordCallback, and only exactly 0
        // counts as success.
        if (code == 0) {
            TorreVioUtil.TorreVioListener listener = callback.owner.listener;
            if (listener != null) {
                listener.onResult(true, message);
            }
        } else {
            MediaUtil.showToast(callback.owner.context.getString(R.string.tv_digital_rename_fail));
        }
    }

    public RenameResultTask(RecordCallback callback, int code, String message) {
        super();
        owner = callback;
        this.code = code;
        this.message = message;
    }
}
