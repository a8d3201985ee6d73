package app.callback

import ai.cyvato.si_script.bean.card.CardInfoBean
import ai.cyvato.si_script.bean.card.PriteRixVideoBean
import ai.cyvato.si_script.manager.BuyPriteRixTimeManager

/**
 * After the card time is bought, the video in args[1] is committed with the card in args[0].
 */
class CardTimeBuyListener(private val host: DigitalVideoManager) : BuyPriteRixTimeManager.OnResultListener {
    override fun onResult(vararg args: Any?) {
        val info = args.getOrNull(0) as? CardInfoBean ?: return
        val video = args.getOrNull(1) as? PriteRixVideoBean ?: return
        host.checkVideoStatus(info, video)
    }
}
