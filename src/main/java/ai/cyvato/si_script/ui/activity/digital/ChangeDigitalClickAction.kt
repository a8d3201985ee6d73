/*
 * Wraps the owner's onClick as a (View) -> Unit function, passing each clicked view through
 * unchanged.
 */
package ai.cyvato.si_script.ui.activity.digital

import android.view.View

class ChangeDigitalClickAction(
    val owner: UseDigitalMakeVideoActivity
) : Function1<View, Unit> {
    override fun invoke(v: View) {
        owner.onClick(v)
    }
}
