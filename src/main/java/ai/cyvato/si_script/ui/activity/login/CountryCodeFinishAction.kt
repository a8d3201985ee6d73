/*
 * Wraps CountryCodeActivity.finish as a no-argument function that closes that activity.
 */
package ai.cyvato.si_script.ui.activity.login

class CountryCodeFinishAction(private val activity: CountryCodeActivity) : () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
