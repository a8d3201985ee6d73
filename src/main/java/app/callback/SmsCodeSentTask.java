/*
 * Shows the code-sent toast using the owner's context, then calls sendSmsCallback on the owner's
 * SMS login view if one is set.
 */
package app.callback;

import ai.cyvato.si_script.R;

import app.media.MediaUtil;

public final class SmsCodeSentTask implements Runnable {
    public final InviteResultCallback owner;

    public SmsCodeSentTask(InviteResultCallback callback) {
        owner = callback;
    }

    @Override
    public final void run() {
        MediaUtil.showToast(owner.owner.context.getString(R.string.si_login_code_toast));
        final InviteProxyManager.SmsLoginView view = owner.owner.view;
        // The toast above is shown even when no view is set.
        if (view != null) {
            view.sendSmsCallback();
        }
    }
}
