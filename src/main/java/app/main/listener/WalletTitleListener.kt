/*
 * Title bar click listener that just runs the callback it was built with.
 */
package app.main.listener

import ai.cyvato.si_script.ui.view.GeneralTitleLayout.TitleClickListener

/**
 * 标题栏点击监听器
 */
class WalletTitleListener(private val callback: () -> Unit) : TitleClickListener {
    override fun onClick() {
        callback()
    }
}
