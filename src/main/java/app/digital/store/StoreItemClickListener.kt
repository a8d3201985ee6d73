/*
 * Opens the detail screen for a tapped store card. When TouchUtil.isFastClick() returns true and
 * the adapter has a listener, it treats the listener as the page fragment and logs an analytics
 * event. It then starts PririRoDetailActivity with an ActivityBean holding the item id, plus the
 * FREE category when the fragment's group is free.
 */
package app.digital.store

import ai.cyvato.si_script.bean.common.ActivityBean
import ai.cyvato.si_script.bean.common.PropertyCategoryEnum
import ai.cyvato.si_script.bean.pririro.TorreVioStoreGroup
import ai.cyvato.si_script.bean.pririro.TorreVioStoreItem
import ai.cyvato.si_script.ui.activity.pririro.PririRoDetailActivity
import android.content.Intent
import android.view.View
import app.pririro.ui.PririRoPageFragment
import app.login.util.TouchUtil
import app.push.AnalysisUtils

class StoreItemClickListener(
    private val item: TorreVioStoreItem,
    private val adapter: TorreVioStoreAdapter,
    viewHolder: TorreVioStoreAdapter.StoreViewHolder,
    private val position: Int
) :
    View.OnClickListener {

    override fun onClick(v: View) {
        if (TouchUtil.isFastClick()) {
            // Does nothing without a listener. A non-null listener must be a
            // PririRoPageFragment, or the cast throws.
            adapter.listener?.let {
                val fragment = it as PririRoPageFragment

                //埋点
                AnalysisUtils.onEvent(fragment.activity, "btn_digital_item")

                val intent = Intent(fragment.activity, PririRoDetailActivity::class.java)

                // The bean carries the item id so the detail screen knows which item to show.
                val bean = ActivityBean()
                bean.mPririRoId = item.id
                //免费分组
                bean.mCategoryEnum =
                    if (TorreVioStoreGroup.isFree(fragment.group)) PropertyCategoryEnum.FREE else null

                intent.putExtra("INTENT_KEY_ACTIVITY_BEAN", bean)

                // Started from the fragment, so the new screen opens from that fragment's
                // activity.
                fragment.startActivity(intent)
            }
        }
    }

}
