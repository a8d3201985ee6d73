package app.message.listener

import ai.cyvato.si_script.bean.message.MessageListItemBean
import ai.cyvato.si_script.ui.activity.message.MessageListActivity
import app.message.ui.MessageListAdapter

class MessageListClickListener(private val activity: MessageListActivity) : MessageListAdapter.MessageListener {
    override fun onItemClick(position: Int, bean: MessageListItemBean) {
        activity.showUnReadMsg(bean)
    }

    /**
     * Holding fewer messages than pageSize skips loading, since no full page has been received.
     */
    override fun onReachedEnd(position: Int) {
        if(!activity.hasMore) {
            if(activity.messages.size >= activity.pageSize) {
                activity.loadMessages(position)
            }
        }
    }
}
