/*
 * A singleton factory function that returns a new LoginConstants on each call.
 */
package ai.cyvato.si_script.ui.activity.login

import app.login.util.LoginConstants

object CountryCodeUtilFactory : () -> LoginConstants {

    override fun invoke(): LoginConstants {
        return LoginConstants()
    }
}
