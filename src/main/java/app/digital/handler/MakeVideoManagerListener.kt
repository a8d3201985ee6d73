/*
 * Passes rest-time results on to UseDigitalMakeVideoActivity. onError stores the returned sound
 * URL, sets the generate status, plays the sound when a URL is present and refreshes the views,
 * but it does nothing once the activity is released, finishing or destroyed. Rest-time and account
 * updates both go to refreshDigitalTime, with the other argument set to null.
 */
package app.digital.handler

import ai.cyvato.si_script.bean.account.AccountBean
import ai.cyvato.si_script.bean.digital.RestTimeBean
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity
import android.text.TextUtils
import app.callback.RestTimeManager

class MakeVideoManagerListener(val activity: UseDigitalMakeVideoActivity) : RestTimeManager.GenerateCallback{
    override fun onError(url: String?) {
        if (activity.isReleased || activity.isFinishing || activity.isDestroyed) {
            return
        }
        activity.soundUrl = url
        if (TextUtils.isEmpty(url))
            // A null or empty URL gives NOT_GENERATE; any other URL gives GENERATED and starts
            // playback.
            activity.generateStatue = UseDigitalMakeVideoActivity.GenerateStatue.NOT_GENERATE
        else {
            activity.generateStatue = UseDigitalMakeVideoActivity.GenerateStatue.GENERATED
            activity.playSound()
        }
        activity.refreshViews()
    }

    override fun onRestTime(restTimeBean: RestTimeBean) {
        activity.refreshDigitalTime(restTimeBean, null)
    }

    override fun onTaskFinished(runnable: Runnable?) {
        activity.runAfterRestTime(runnable)
    }

    override fun onAccount(accountBean: AccountBean?) {
        activity.refreshDigitalTime(null, accountBean)
    }


}
