package app.videomodel.listener

import ai.cyvato.si_script.bean.card.store.PriteRixStoreBean
import ai.cyvato.si_script.manager.BuyPriteRixTimeManager
import ai.cyvato.si_script.ui.activity.videomodel.VideoModelDetailActivity
import ai.cyvato.si_script.ui.activity.videomodel.VideoModelMakeActivity

class BuyCardCallback(private val activity: VideoModelDetailActivity) : BuyPriteRixTimeManager.OnResultListener {
    override fun onResult(vararg args: Any?) {
        // Acts only when the first result is a PriteRixStoreBean; null, empty or other results
        // are ignored.
        if (args.isNotEmpty() && args[0] is PriteRixStoreBean) {
            (args[0] as PriteRixStoreBean).apply {
                // Set before the views refresh, so updateUnlockViews reads the new value.
                this.sold = 1
                activity.updateUnlockViews()
                // 启动数字人制作页面
                VideoModelMakeActivity.Companion.start(activity.mContext, this)
            }
        }
    }
}
