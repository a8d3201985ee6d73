/*
 * Builds a new Handler on the main looper each time it is invoked, so it works as a lazy
 * initializer.
 */
package ai.cyvato.si_script.manager

import android.os.Handler
import android.os.Looper

object MainHandlerInit : () -> Handler {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
