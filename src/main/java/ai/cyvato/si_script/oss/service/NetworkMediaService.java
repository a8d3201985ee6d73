/*
 * Uploads one local media file to an OSS bucket for each queued intent with the SDK's resumable
 * upload, and reports the outcome by notification and broadcast. onHandleIntent reads the
 * NetworkMedia and the STS key pair and can build a notification. It then calls resumableUpload
 * synchronously on the worker thread, with an UploadProgressCallback that gets this service and
 * the task. A 200 status posts completion and a done broadcast with the task; any other status or
 * an SDK exception falls through to an error notification and a broadcast that carries the error
 * text.
 */
package ai.cyvato.si_script.oss.service;

import app.core.common.network.callback.UploadProgressCallback;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.pojo.NetworkMedia;
import ai.cyvato.si_script.pojo.NetworkTask;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.util.Log;


import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class NetworkMediaService extends IntentService {
    public final String logTag = getClass().getName();
    /**
     * Rebuilt for each intent and left null when notifications are suppressed, so each use below
     * checks notifyManager first.
     */
    public NotificationManagerCompat notifyManager;
    public NotificationCompat.Builder notificationBuilder;
    public Intent broadcastIntent;
    public int progress;

    public NetworkMediaService() {
        super("NetworkMediaService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(logTag, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(logTag, "onDestroy");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Log.e(logTag, "onHandleIntent");
        if(intent == null){
            return;
        }
        NetworkMedia media = (NetworkMedia) intent.getSerializableExtra("INTENT_KEY_NETWORK_MEDIA");
        String accessKeyId = intent.getStringExtra("INTENT_KEY_OOS_ACCESS_KEY_ID");
        String accessKeySecret = intent.getStringExtra("INTENT_KEY_OOS_ACCESS_KEY_SECRET");
        // When true, no notification is built and no start broadcast is sent, but the done and
        // error broadcasts still go out.
        boolean notShowNotify = intent.getBooleanExtra("INTENT_KEY_OOS_NOTSHOW_NOTIFY",false);

        if(media == null || accessKeyId == null || accessKeySecret == null){
            return;
        }
        // The task takes the media code, which is also the object key of the upload.
        final NetworkTask task = new NetworkTask(media.getCode(), media,0,0);

        //构建通知
        notifyManager = null;
        notificationBuilder = null;
        if(!notShowNotify){
            notifyManager = NotificationManagerCompat.from(this);
            notificationBuilder = new NotificationCompat.Builder(this, "NetworkMediaService");
            notificationBuilder.setDefaults(8);
            notificationBuilder.setSound(null);
            notificationBuilder.setVibrate(new long[]{0});
            notificationBuilder.setContentTitle(getString(R.string.tv_upload_video));
            notificationBuilder.setContentText(getString(R.string.tv_progressing));
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setPriority(-1);
            notificationBuilder.setTimeoutAfter(3000L);
            notificationBuilder.setAutoCancel(true);
            // The channel is created only when notifications are on and on API 26 or later, where
            // the channel id the builder names must exist for the notification to show.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = getString(R.string.notification_channel_name);
                String description = getString(R.string.notification_channel_description);
                NotificationChannel channel = new NotificationChannel("NetworkMediaService", name, NotificationManager.IMPORTANCE_LOW);
                channel.setDescription(description);
                NotificationManager notificationManager = (NotificationManager)getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
            }
        }

        if(notifyManager != null){
            progress = 100;
            notificationBuilder.setProgress(100, 0, false);
            // Id 10000 is reused for every update of this upload, separate from the download
            // service's 10001.
            notifyManager.notify(10000,notificationBuilder.build());
            //发送任务开始广播
            broadcastIntent = new Intent();
            broadcastIntent.setAction("BROADCAST_ACTION_NETWORK_MEDIA_START");
            broadcastIntent.setPackage(getPackageName());
            sendBroadcast(broadcastIntent);
        }

        // 获取STS OSS授权
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, "");

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);

        // 初始化OSSClient，OSSClient是APP端访问OSS的重要接口。
        OSS oss = new OSSClient(getApplicationContext(), "oss-cn-shanghai.aliyuncs.com", credentialProvider, conf);
        OSSLog.enableLog();

        // 构造上传请求
        ResumableUploadRequest request = new ResumableUploadRequest("example-bucket", media.getCode(), media.getPath());
        // The callback receives this service and the shared task, so progress is reported outside
        // this class while the upload runs.
        OSSProgressCallback<ResumableUploadRequest> progressCallback = new UploadProgressCallback(this, task);
        request.setProgressCallback(progressCallback);

        String err = null;
        try{
            // resumableUpload blocks until the upload ends, so the IntentService neither stops nor
            // starts the next intent mid-transfer.
            OSSResult result = oss.resumableUpload(request);
            // Only status 200 counts as success; the return stops the error notification and
            // broadcast below from also firing.
            if(result.getStatusCode() == 200){
                if(notifyManager != null){
                    //完成通知，上传的情况下也就是一次传输完成
                    notificationBuilder.setContentText(getString(R.string.tv_operation_complete));
                    notificationBuilder.setProgress(0, 0, false);
                    notifyManager.notify(10000,notificationBuilder.build());
                }
                task.setStatus(2);
                task.setProgress(100);
                // 发送任务完成广播
                broadcastIntent = new Intent();
                broadcastIntent.setAction("BROADCAST_ACTION_NETWORK_MEDIA_DONE");
                broadcastIntent.setPackage(getPackageName());
                broadcastIntent.putExtra("INTENT_KEY_NETWORK_TASK", task);
                sendBroadcast(broadcastIntent);
                return;
            }
            // Any other status becomes the error text; a 403, for example, gives "status code:
            // 403".
            err = "status code: "+result.getStatusCode();
        }catch(ClientException e){
            // The exception message becomes the error text and can be null, in which case null is
            // sent as the error extra.
            err = e.getMessage();
            e.printStackTrace();
        }catch(ServiceException e){
            err = e.getMessage();
            e.printStackTrace();
        }
        // Reached for a non-200 status or for either exception; the notification shows a generic
        // network error, while the broadcast carries the specific text.
        if(notifyManager != null){
            //异常处理通知
            notificationBuilder.setContentText(getString(R.string.tv_network_error));
            notificationBuilder.setProgress(0, 0, false);
            notifyManager.notify(10000,notificationBuilder.build());
        }
        // 发送任务错误广播
        broadcastIntent = new Intent();
        broadcastIntent.setAction("BROADCAST_ACTION_NETWORK_MEDIA_ERROR");
        broadcastIntent.setPackage(getPackageName());
        broadcastIntent.putExtra("INTENT_KEY_NETWORK_ERROR", err);
        sendBroadcast(broadcastIntent);
    }
}
