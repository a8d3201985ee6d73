/*
 * Adapts the recharge title bar's click to a plain lambda, which runs once per click.
 */
package app.recharge.listener

import ai.cyvato.si_script.ui.view.GeneralTitleLayout.TitleClickListener

/**
 * RechargeActivity - 标题栏点击回调
 */
class RechargeTitleListener(
    private val callback: () -> Unit
) : TitleClickListener {
    override fun onClick() {
        callback()
    }
}
