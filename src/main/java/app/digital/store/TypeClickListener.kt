/*
 * Handles a tap on a green-background type row. Nothing happens unless TouchUtil.isFastClick()
 * returns true and the row is not already selected. Otherwise it stores the new position and
 * refreshes the list. When a listener is present, it passes the type to that listener's fragment,
 * updates the label, hides the type list and reloads the groups.
 */
package app.digital.store

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.pririro.GreenBgSupportTypeEnum
import android.view.View
import app.pririro.ui.SupportTypeListener
import app.login.util.TouchUtil

/**
 * desc   : 点击事件
 */

class TypeClickListener(
    private val type: GreenBgSupportTypeEnum,
    private val adapter: GreenBgTypeAdapter,
    viewHolder: GreenBgTypeAdapter.TypeViewHolder,
    private val position: Int
) :
    View.OnClickListener {

    override fun onClick(v: View) {
        if (TouchUtil.isFastClick()) {
            //刷新
            if (adapter.selectedPosition != position) {
                adapter.selectedPosition = position
                // Rebinding every row hides the check on the old row and shows it on the new one.
                adapter.notifyDataSetChanged()
                adapter.listener?.let {
                    // The cast throws if the listener is not a SupportTypeListener.
                    val supportTypeListener = it as SupportTypeListener
                    val fragment = supportTypeListener.fragment
                    fragment.selectedGreenType = type
                    // ALL maps to tv_all, SUPPORT to tv_support, and any other type to
                    // tv_not_support.
                    fragment.tvIsSupportGreen.text = fragment.activity.getString(
                        if (type === GreenBgSupportTypeEnum.ALL) R.string.tv_all else if (type === GreenBgSupportTypeEnum.SUPPORT) R.string.tv_support else R.string.tv_not_support
                    )
                    fragment.greenBgTypeRecycler.visibility = View.GONE
                    // Runs after selectedGreenType is assigned, so the reload sees the new type.
                    fragment.loadGroups()
                }
            }
        }
    }

}
