package app.home.ui;

import ai.cyvato.si_script.bean.main.MoreCreateLabelEnum;

/*
 * Sets the unread count on every adapter entry whose type matches the
 * captured label, then refreshes the label adapter.
 */
public final class UnreadCountUpdater implements Runnable {

    /** Owning CreateFragment whose label adapter is updated. */
    public final CreateFragment owner;

    /** Label whose type selects the entries to update. */
    public final MoreCreateLabelEnum label;

    /** The new unread count passed to setUnReadCount(int). */
    public final int unreadCount;

    public UnreadCountUpdater(CreateFragment owner, MoreCreateLabelEnum label, int unreadCount) {
        this.owner = owner;
        this.label = label;
        this.unreadCount = unreadCount;
    }

    @Override
    public final void run() {
        CreateFragment owner = this.owner;
        MoreCreateLabelEnum label = this.label;
        int count = this.unreadCount;
        // Entries match by getType(), not by identity. Every matching entry gets the count, not
        // just the first one.
        for (MoreCreateLabelEnum mcle : owner.labelAdapter.items) {
            if (mcle.getType() == label.getType()) {
                mcle.setUnReadCount(count);
            }
        }
        // A single notify after the loop redraws all changed entries. It also runs when none
        // matched.
        owner.labelAdapter.notifyDataSetChanged();
    }
}
