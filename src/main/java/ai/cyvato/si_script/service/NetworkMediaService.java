/*
 * Simulates a ten-second media download for each intent it receives, reporting progress through a
 * notification and through broadcasts. Each intent must carry a NetworkMedia extra, which is
 * wrapped in a NetworkTask whose id is the running count of handled intents. The same notification
 * id is posted again at the start, after each one-second step and at completion, while one START
 * broadcast, ten PROGRESS broadcasts and one END broadcast each carry the task. IntentService runs
 * onHandleIntent on one worker thread, one intent at a time, so two calls of this method never
 * touch the count or broadcastIntent at once.
 */
package ai.cyvato.si_script.service;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.pojo.NetworkMedia;
import ai.cyvato.si_script.pojo.NetworkTask;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.NotificationCompat;


public class NetworkMediaService extends IntentService {
    public final String tag = getClass().getName();
    public int handledCount; //service 调用次数
    public Intent broadcastIntent;

    public NetworkMediaService() {
        super("NetworkMediaService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(tag,"onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(tag,"onDestroy");
    }


    @Override
    public void onHandleIntent(Intent intent) {
        // The count goes up before the null checks, so skipped intents still use up an id; the
        // first valid intent gets task id 1 only if no intent was skipped before it.
        handledCount++;
        if (intent == null) {
            return;
        }
        NetworkMedia mediaInfo = (NetworkMedia)intent.getSerializableExtra("INTENT_KEY_NETWORK_MEDIA"); //得到任务信息
        if (mediaInfo == null) {
            return;
        }
        // Status starts at 0, becomes 1 during the steps and 2 at the end; progress starts at 0.
        NetworkTask task = new NetworkTask(handledCount,mediaInfo,0,0);

        Log.e(tag,"task: "+task.toString());

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // This channel id must match the NotificationChannel created below, or the notification is
        // not shown on API 26 and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "NetworkMediaService");

        {

            builder.setDefaults(8);
            // With no sound and a one-element, zero-length vibration pattern, the repeated
            // progress updates stay quiet.
            builder.setSound(null);

            long[] vibrationPattern  = {0};
            builder.setVibrate(vibrationPattern);
            // 标题最长 5120 个字符
            CharSequence title = "Picture Download";
            builder.setContentTitle(title);
            builder.setContentText("Download in progress");
            builder.setSmallIcon(R.mipmap.ic_launcher);
            // 低优先级
            builder.setPriority(NotificationCompat.PRIORITY_LOW);

            // 超时时间（毫秒）
            builder.setTimeoutAfter(3000L);
            builder.setAutoCancel(true);


            // Channels exist only from API 26 onward; creating one whose id already exists adds no
            // second channel, so repeating this for each intent does no harm.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = getString(R.string.notification_channel_name);
                String description = getString(R.string.notification_channel_description);
                int importance = NotificationManager.IMPORTANCE_LOW;

                NotificationChannel channel = new NotificationChannel("NetworkMediaService", name, importance);
                channel.setDescription(description);
                // Register the channel with the system; you can't change the importance
                // or other notification behaviors after this
                NotificationManager systemNotificationManager = getSystemService(NotificationManager.class);
                systemNotificationManager.createNotificationChannel(channel);
            }
        }

        //发送初始通知
        builder.setProgress(100, 0, false);//进度条先设置为0

        // Every notify uses id 10000, so each later call replaces this notification instead of
        // adding another.
        notificationManager.notify(10000, builder.build());

        //发送初始广播消息
        broadcastIntent =new Intent();
        broadcastIntent.setAction("BROADCAST_ACTION_NETWORK_MEDIA_START");
        broadcastIntent.putExtra("INTENT_KEY_NETWORK_TASK", task);
        sendBroadcast(broadcastIntent);


        //正式开始任务
        int progress=0;
        for(int i=0;i<10;i++){
            try {
                Thread.sleep(1000);
                // Step i yields progress (i+1)*10, so the ten steps give 10, 20 and so on up to
                // 100.
                progress=(i+1)*10;

                //更新进度信息
                builder.setProgress(100, progress, false);//进度条 + 更新进度
                builder.setContentText(progress + "%");
                notificationManager.notify(10000, builder.build());

                task.setStatus(1);
                task.setProgress(progress);

                //发送任务状态广播
                broadcastIntent =new Intent();
                broadcastIntent.setAction("BROADCAST_ACTION_NETWORK_MEDIA_PROGRESS");
                broadcastIntent.putExtra("INTENT_KEY_NETWORK_TASK", task);
                sendBroadcast(broadcastIntent);

            } catch (InterruptedException e) {
                // An interrupted sleep skips that step's notification and broadcast, but the loop
                // carries on and progress keeps its previous value.
                e.printStackTrace();
            }

            Log.e(tag,"upload index: "+(i+1)+" id: "+task.getTaskId());
        }



        //结束通知
        builder.setContentText("Download complete");
        // A maximum of 0 removes the progress bar from the notification and leaves only the text.
        builder.setProgress(0, 0, false);//清除进度条
        notificationManager.notify(10000, builder.build());

        //发送最终广播消息
        task.setStatus(2);
        // progress holds the last completed step, which is 100 when no sleep was interrupted.
        task.setProgress(progress);
        broadcastIntent =new Intent();
        broadcastIntent.setAction("BROADCAST_ACTION_NETWORK_MEDIA_END");
        broadcastIntent.putExtra("INTENT_KEY_NETWORK_TASK", task);
        sendBroadcast(broadcastIntent);

    }
}
