/*
 * Invokes the given callback whenever the title bar is clicked; its result is ignored.
 */
package app.setting.listener

import ai.cyvato.si_script.ui.view.GeneralTitleLayout

class TitleBackAdapter(val callback: () -> Any?): GeneralTitleLayout.TitleClickListener {
    override fun onClick() {
        callback()
    }
}
