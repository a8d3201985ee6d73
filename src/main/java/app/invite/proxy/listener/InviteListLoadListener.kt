/*
 * Loads the next invite page when the adapter binds its last item. It does nothing once the
 * activity reports the last page, or when it holds fewer agents than one page size mSize.
 */
package app.invite.proxy.listener

import ai.cyvato.si_script.ui.activity.invite.NewInviteListActivity
import app.invite.ui.InviteAdapter

class InviteListLoadListener(private val activity: NewInviteListActivity) : InviteAdapter.LastItemListener {
    override fun onLastItemBound(position: Int) {
        if (!activity.isLastPage && activity.agents.size >= activity.mSize) {
            activity.loadPage(position)
        }
    }
}
