/*
 * Shows the host's unread badge when the message count is above zero and hides it with GONE
 * otherwise, so a count of zero or less takes no space in the layout.
 */
package app.home.ui;

import ai.cyvato.si_script.bean.message.UnReadMessageBean;

import android.view.View;

public final class UnreadBadgeRunnable implements Runnable {
    public final UnreadMessageCallback host;
    public final UnReadMessageBean     unReadMessage;

    public UnreadBadgeRunnable(UnreadMessageCallback host, UnReadMessageBean unReadMessage) {
        this.host = host;
        this.unReadMessage = unReadMessage;
    }

    @Override
    public void run() {
        host.host.unreadBadge.setVisibility((unReadMessage.unReadCount > 0) ? View.VISIBLE : View.GONE);
    }
}
