/*
 * Runs the onApplyDigital lambda on each title bar click, adding no other logic.
 */
package pririro.detail.callbacks

import ai.cyvato.si_script.ui.view.GeneralTitleLayout.TitleClickListener

/**
 * 标题栏点击监听器
 */
class MainTitleListener(
    private val onApplyDigital: () -> Unit
) : TitleClickListener {
    override fun onClick() {
        onApplyDigital()
    }
}
