/*
 * Wraps a DigitalModelListFragment as a no-argument function that calls its refreshList.
 */
package ai.cyvato.si_script.ui.fragment.videomodel

import app.card.videomodel.DigitalModelListFragment

/**
 * 封装刷新的操作
 * @param fragment 要刷新的列表Fragment
 */
class RefreshFunction(private val fragment: DigitalModelListFragment) : () -> Unit {
    override fun invoke() {
        fragment.refreshList()
    }
}
