/*
 * Asks the activity for another page when the use record list scrolls to its end.
 */
package app.order.listener

import ai.cyvato.si_script.bean.order.TimeConsumeBean
import ai.cyvato.si_script.ui.activity.order.UseRecordActivity
import app.order.list.UseRecordAdapter

class UseRecordListener(private val activity: UseRecordActivity) : UseRecordAdapter.TimeConsumeListener {
    override fun onReachedEnd(position: Int) {
        if(!activity.mIsBottom) {
            // A list holding fewer than mSize records is not extended.
            if(activity.records.size >= activity.mSize) {
                activity.loadPage(position)
            }
        }
    }

    override fun onItemClick(timeConsumeBean: TimeConsumeBean) {

    }
}
