/*
 * On each connectivity broadcast, checks every network the system reports and calls errorCallback
 * only when none is in the CONNECTED state; a null context skips the check.
 */
package ai.cyvato.si_script.common.oss

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo

class NetWorkChangeReceiver(val errorCallback: () -> Unit) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        context?.apply {
            val connManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val aiStatus = connManager.allNetworkInfo
            var isNetworkConnected = false
            aiStatus.forEach {
                if (NetworkInfo.State.CONNECTED == it.state) {
                    isNetworkConnected = true
                    // return@forEach only ends this lambda call, so the loop keeps going, but the
                    // flag stays true.
                    return@forEach
                }
            }
            if (!isNetworkConnected) {
                errorCallback.invoke()
            }
        }
    }
}
