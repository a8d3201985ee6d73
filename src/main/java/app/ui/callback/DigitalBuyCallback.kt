package app.ui.callback

import ai.cyvato.si_script.bean.digital.DigitalTypeEnum
import ai.cyvato.si_script.manager.BuyDigitalManager
import ai.cyvato.si_script.ui.activity.common.PreviewCheckVideoActivity

/** onDigitalTypeChosen -> uploadToOss; onPurchaseRetry -> manager.purchase(DigitalTypeEnum.getDigitalTypeEnum(packageLevel), isFailTrainRetry) */
class DigitalBuyCallback(val activity: PreviewCheckVideoActivity) : BuyDigitalManager.PurchaseListener {
    /**
     * The chosen type and extra are ignored; every choice leads to the upload.
     */
    override fun onDigitalTypeChosen(type: DigitalTypeEnum?, extra: Array<Any?>?) = PreviewCheckVideoActivity.uploadToOss(activity)
    /**
     * Retries with the package's own type; throws if makeDigitalBean is null.
     */
    override fun onPurchaseRetry() { activity.buyDigitalManager?.purchase(DigitalTypeEnum.getDigitalTypeEnum(activity.makeDigitalBean!!.digitalPkg.packageLevel), PreviewCheckVideoActivity.isFailTrainRetry(activity)) }
}
