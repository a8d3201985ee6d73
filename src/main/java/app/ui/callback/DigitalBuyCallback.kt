/*
 * Handles the purchase confirmation dialog of PreviewCheckVideoActivity: a confirmed purchase
 * starts the OSS upload, and a failure runs the purchase check again.
 */
package app.ui.callback

import ai.cyvato.si_script.bean.digital.DigitalTypeEnum
import ai.cyvato.si_script.manager.BuyDigitalManager
import ai.cyvato.si_script.ui.activity.common.PreviewCheckVideoActivity

/** onSuccess -> uploadToOss; onFailure -> manager.checkBuy(DigitalTypeEnum.getDigitalTypeEnum(packageLevel), isFailTrainRetry) */
class DigitalBuyCallback(val activity: PreviewCheckVideoActivity) : BuyDigitalManager.ConfirmTipDialogListener {
    override fun onSuccess(type: DigitalTypeEnum?, extra: Array<Any?>?) = activity.uploadToOss()
    /**
     * makeDigitalBean must be set or this throws; its package level picks the type enum, and a
     * null buyDigitalManager skips the call.
     */
    override fun onFailure() { activity.buyDigitalManager?.checkBuy(DigitalTypeEnum.getDigitalTypeEnum(activity.makeDigitalBean!!.digitalPkg.packageLevel), activity.isFailTrainRetry()) }
}
