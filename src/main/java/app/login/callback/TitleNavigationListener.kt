/*
 * Wraps a no-argument lambda as a title bar click listener, invoking it whenever the title is
 * clicked.
 */
package app.login.callback

import ai.cyvato.si_script.ui.view.GeneralTitleLayout

class TitleNavigationListener(private val callback: () -> Unit): GeneralTitleLayout.TitleClickListener {

    override fun onClick() {
        callback.invoke()
    }
}
