/*
 * A swipe reloads the drafts: 1001 is 0x3E9, the load code, and the reply stops the spinner.
 */
package app.digital.video.handlers;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    @Override
    public final void onRefresh() {
        fragment.loadHandler.sendEmptyMessage(1001);
    }

    public final DraftFragment fragment;

    public RefreshListener(DraftFragment draftFragment) {
        this.fragment = draftFragment;
    }
}
