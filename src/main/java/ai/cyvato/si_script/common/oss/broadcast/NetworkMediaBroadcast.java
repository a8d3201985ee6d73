/*
 * Receives the four network-media broadcasts sent by DownloadFromNetService.broadcastState and
 * forwards each one to the single listener field as start, progress, complete or error. Start,
 * progress and done are forwarded only when the intent carries the serialized NetworkTask extra.
 * Error forwards the message string, which may be null. Done and error clear the listener, so a
 * caller must assign a new one before the next transfer to hear anything.
 */
package ai.cyvato.si_script.common.oss.broadcast;

import ai.cyvato.si_script.bean.common.NetworkTask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.batch.progress.NetworkMediaListener;

public class NetworkMediaBroadcast extends BroadcastReceiver {
    /**
     * Assigned by the caller and null-checked before each dispatch, so events that arrive with no
     * listener are dropped.
     */
    public NetworkMediaListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("BROADCAST_ACTION_NETWORK_MEDIA_START".equals(intent.getAction())) {
            if (intent.hasExtra("INTENT_KEY_NETWORK_TASK")) {
                NetworkTask task =
                        (NetworkTask) intent.getSerializableExtra("INTENT_KEY_NETWORK_TASK");
                if (null != listener) {
                    listener.onNetworkMediaStart(task);
                }
            }
        } else if ("BROADCAST_ACTION_NETWORK_MEDIA_PROGRESS".equals(intent.getAction())) {
            if (intent.hasExtra("INTENT_KEY_NETWORK_TASK")) {
                NetworkTask task =
                        (NetworkTask) intent.getSerializableExtra("INTENT_KEY_NETWORK_TASK");
                if (null != listener) {
                    listener.onNetworkMediaProgress(task);
                }
            }
        } else if ("BROADCAST_ACTION_NETWORK_MEDIA_DONE".equals(intent.getAction())) {
            if (intent.hasExtra("INTENT_KEY_NETWORK_TASK")) {
                NetworkTask task =
                        (NetworkTask) intent.getSerializableExtra("INTENT_KEY_NETWORK_TASK");
                if (null != listener) {
                    listener.onNetworkMediaComplete(task);
                }
                // Cleared only when the task extra is present; a done intent without it leaves the
                // listener attached.
                listener = null;
            }
        } else if ("BROADCAST_ACTION_NETWORK_MEDIA_ERROR".equals(intent.getAction())) {
            String errorMsg = intent.getStringExtra("INTENT_KEY_NETWORK_ERROR");
            if (null != listener) {
                listener.onNetworkMediaError(errorMsg);
            }
            // Cleared whether or not a listener was set, which ends delivery for this transfer.
            listener = null;
        }
    }
}
