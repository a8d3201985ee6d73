/*
 * Turns three Android broadcasts (Wi-Fi state changed, connectivity action and Wi-Fi network state
 * changed) into one callback. Each time one of them arrives, it asks MediaUtil whether the device
 * is connected and hands that flag to the listener given at construction, if one is set; other
 * actions are ignored.
 */
package ai.cyvato.si_script.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import app.media.MediaUtil;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    public ConnectionListener listener;

    public NetworkConnectChangedReceiver(ConnectionListener listener){
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action){
            case WifiManager.WIFI_STATE_CHANGED_ACTION:
            case ConnectivityManager.CONNECTIVITY_ACTION:
            case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                if (listener != null){
                    // Connectivity is read again on each event instead of being taken from the
                    // intent extras.
                    boolean connected = MediaUtil.isNetworkConnected(context);
                    listener.onNetworkChanged(connected);
                }
                break;
            default:break;
        }
    }

    public interface ConnectionListener{
        void onNetworkChanged(boolean isConnected);
    }
}
