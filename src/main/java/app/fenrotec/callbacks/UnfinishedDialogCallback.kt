/*
 * Reacts to the user's remaining advanced-custom counts by showing a confirm dialog about
 * unfinished custom work. The counts decide which type is offered: both, figure only, or sound
 * only. That choice sets the dialog text, the button labels, whether the cancel button is shown,
 * and the type passed to HighDigitalCustomDialogListener. The dialog is stored on the host's
 * manager, and nothing is shown when the manager or digital package is missing.
 */
package app.fenrotec.callbacks

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.fenrotec.HighDigitalCustomTypeEnum
import ai.cyvato.si_script.bean.fenrotec.HighDigitalTimesBean
import ai.cyvato.si_script.ui.activity.fenrotec.CustomHighDigitalActivity
import app.callback.DigitalPurchaseHelper
import app.callback.HighDigitalCustomDialogListener
import app.ui.dialog.ConfirmDialog

class UnfinishedDialogCallback(val activity: CustomHighDigitalActivity): DigitalPurchaseHelper.TimesListener {
    override fun onTimesChecked(times: HighDigitalTimesBean) {
        //0表示都不可以
        if (times.advancedDigitalCount > 0 || times.advancedTtsCount > 0) {
            // If either the manager or the package is null, the method returns without showing
            // anything.
            val manager = activity.mAldaTorManager ?: return
            var digitalPkg = activity.mDigitalPkg ?: return
            //选择自定义作品
            var selectType: HighDigitalCustomTypeEnum? = when {
                times.advancedDigitalCount > 0 && times.advancedTtsCount > 0 -> null
                times.advancedDigitalCount > 0 -> HighDigitalCustomTypeEnum.FIGURE
                else -> HighDigitalCustomTypeEnum.SOUND
            }
            // The dialog is rebuilt on each call so its listener keeps the current type and package.
            manager.confirmDialog?.dismiss()
            manager.confirmDialog = ConfirmDialog(manager.context, HighDigitalCustomDialogListener(manager, selectType, digitalPkg), false)
            manager.confirmDialog!!.title =
                    manager.context.getString(R.string.tv_not_finish_title)
            // When no type is chosen, generic text is used; otherwise the figure or sound label is
            // filled into the tip string.
            val content = if (selectType == null) {
                manager.context.getString(R.string.tv_not_finish_content_all)
            } else {
                val type = manager.context.getString(if (selectType == HighDigitalCustomTypeEnum.FIGURE) {
                    R.string.tv_digital_figure
                } else {
                    R.string.tv_sound_clone
                })
                manager.context.getString(R.string.tv_digital_high_custom_tip, type)
            }
            manager.confirmDialog!!.setMessage(content)
            //重新开始
            manager.confirmDialog!!.cancelText = manager.context.getString(R.string.tv_digital_high_custom_restart)
            //确定继续
            val confirm = manager.context.getString(if (selectType == null) {
                R.string.tv_start_custom
            } else {
                R.string.tv_custom_continue
            })
            manager.confirmDialog!!.confirmText =confirm
            //仅在已确定类型时显示取消
            manager.confirmDialog?.setCancelVisible(selectType != null)
            manager.confirmDialog?.setCanceledOnTouchOutside(true)
            // The show check keeps an already visible dialog from being shown again.
            if (!manager.confirmDialog!!.isShowing) {
                manager.confirmDialog!!.show()
            }
        }
    }
}
