/*
 * Drives the upload screen's resend countdown. Each run decrements the activity's counter and
 * reposts the CountdownRunnable one second later while the counter stays positive, then relabels
 * the countdown text.
 */
package app.invite.proxy.listener;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.invite.ProxyUploadActivity;

public final class ProxyUploadCountdown implements Runnable {

    public final ProxyUploadActivity.CountdownRunnable countdownTask;

    public ProxyUploadCountdown(ProxyUploadActivity.CountdownRunnable et) {
        countdownTask = et;
    }

    @Override
    public final void run() {
        // Ticks once per second until the counter runs out
        ProxyUploadActivity s = countdownTask.activity;
        // This is a post-decrement: the test sees the old value and the label sees the new one.
        // Starting from 1, this run reposts and the counter becomes 0, so the plain label shows.
        // The next run sees 0, stops reposting and leaves the counter at -1.
        if (s.countdown-- > 0) {
            s.messageHandler.postDelayed(countdownTask, 1000);
        }
        ProxyUploadActivity s2 = countdownTask.activity;
        if (s2.countdown > 0) {
            // Example: with the counter at 59 after the decrement, the label is the countdown
            // string formatted with 59.
            s2.countdownText.setText(s2.getString(R.string.si_login_code_cd, s2.countdown));
        } else {
            s2.countdownText.setText(s2.getString(R.string.si_login_code));
        }
    }

}
