/*
 * Forwards the transfer broadcasts from the upload and download services to the listener given at
 * construction, choosing the callback by intent action. Start, progress and done pass the
 * NetworkTask extra, and error passes a message string; when the listener is null, every event is
 * dropped.
 */
package ai.cyvato.si_script.oss.broadcast;

import app.core.common.network.NetworkMediaListener;

import ai.cyvato.si_script.pojo.NetworkTask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkMediaBroadcast extends BroadcastReceiver {
    public NetworkMediaListener listener;
    public NetworkMediaBroadcast(NetworkMediaListener listener){
        this.listener = listener;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if("BROADCAST_ACTION_NETWORK_MEDIA_START".equals(intent.getAction())){    //任务开始
            // Neither service attaches a task to the start broadcast, so onTaskStart receives null
            // here.
            NetworkTask task = (NetworkTask) intent.getSerializableExtra("INTENT_KEY_NETWORK_TASK");
            if(listener != null){
                listener.onTaskStart(task);
            }
        }else if("BROADCAST_ACTION_NETWORK_MEDIA_PROGRESS".equals(intent.getAction())){   //任务进度
            NetworkTask task = (NetworkTask) intent.getSerializableExtra("INTENT_KEY_NETWORK_TASK");
            if(listener != null){
                listener.onTaskProgress(task);
            }
        }else if("BROADCAST_ACTION_NETWORK_MEDIA_DONE".equals(intent.getAction())){   //任务完成
            NetworkTask task = (NetworkTask) intent.getSerializableExtra("INTENT_KEY_NETWORK_TASK");
            if(listener != null){
                listener.onTaskDone(task);
            }
        }else if("BROADCAST_ACTION_NETWORK_MEDIA_ERROR".equals(intent.getAction())){   //任务失败
            // Download failures carry one fixed localized message; upload failures carry the SDK
            // error text or a status line.
            String error = intent.getStringExtra("INTENT_KEY_NETWORK_ERROR");
            if(listener != null){
                listener.onTaskError(error);
            }
        }
    }
}
