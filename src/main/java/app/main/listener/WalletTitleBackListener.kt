/*
 * Forwards a title bar click to the given callback, with no arguments and nothing returned.
 */
package app.main.listener

import ai.cyvato.si_script.ui.view.GeneralTitleLayout.TitleClickListener

/**
 * 标题栏点击监听器
 */
class WalletTitleBackListener(private val callback: () -> Unit) : TitleClickListener {
    override fun onClick() {
        callback()
    }
}
