package app.push;

import ai.cyvato.si_script.bean.push.PushNotification;

import app.media.MediaUtil;

/**
 * Shows the title of a pushed notification as a toast while the app is open.
 */
public final class PushTitleRunnable implements Runnable {
    public final PushNotification notification;

    public PushTitleRunnable(PushNotification notification) {
        this.notification = notification;
    }

    @Override
    public void run() {
        MediaUtil.showToast(notification.body.title);
    }
}
