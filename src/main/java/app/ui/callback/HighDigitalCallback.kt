/*
 * Handles the high-tier purchase dialog of PreviewCheckVideoActivity. A FIGURE purchase is passed
 * on to aldaTorManager.
 */
package app.ui.callback

import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum
import ai.cyvato.si_script.manager.BuyDigitalManager
import ai.cyvato.si_script.ui.activity.common.PreviewCheckVideoActivity

/** onSuccess(type): if FIGURE -> aldaTorManager.onCustomTypePurchased(FIGURE); onFailure -> aldaTorManager.reset(null) */
class HighDigitalCallback(val activity: PreviewCheckVideoActivity) : BuyDigitalManager.HighConfirmTipDialogListener {
    /**
     * Does nothing if aldaTorManager is null.
     */
    override fun onFailure() { activity.aldaTorManager?.reset(null) }
    override fun onSuccess(digitalType: DigitalTypeEnum?, typeEnum: HighDigitalCustomTypeEnum) {
        // Only FIGURE is forwarded; other custom types and digitalType are ignored, and a null
        // aldaTorManager makes this a no-op.
        if (typeEnum == HighDigitalCustomTypeEnum.FIGURE) activity.aldaTorManager?.onCustomTypePurchased(typeEnum)
    }
}
