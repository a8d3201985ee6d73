/*
 * Downloads one object from an OSS bucket to a local path for each queued intent, resuming into a
 * partial local file when there is one. onHandleIntent reads the remote path, local path and STS
 * key pair, posts a progress notification and a start broadcast, then starts an asynchronous get
 * and blocks on waitUntilFinished. The callback streams the body to disk, updating one
 * notification id and broadcasting the shared NetworkTask after each buffer, then reports done;
 * every failure path goes through reportFailure.
 */
package ai.cyvato.si_script.oss.service;

import ai.cyvato.si_script.R;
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
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Downloads one object per intent. The file is written in the OSS SDK callback after
 * asyncGetObject returns, so the stream and file are held in variables the callback captures.
 */
public class DownloadFromOssService extends IntentService {
    public final String logTag = getClass().getName();
    /**
     * Only the start broadcast is stored here; the callback builds later broadcasts in its own
     * locals.
     */
    public Intent broadcastIntent;
    public FileOutputStream outputStream;
    /**
     * Set to the file of the intent being handled; IntentService handles intents one at a time on
     * one worker thread, so the next intent replaces it.
     */
    public File localFile;

    public DownloadFromOssService() {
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
        // A null intent, or any missing extra below, ends the call with no notification or
        // broadcast.
        if(intent == null){
            return;
        }
        String remotePath = intent.getStringExtra("INTENT_KEY_OOS_REMOTE_PATH");
        String localPath = intent.getStringExtra("INTENT_KEY_OOS_LOCAL_PATH");
        String accessKeyId = intent.getStringExtra("INTENT_KEY_OOS_ACCESS_KEY_ID");
        String accessKeySecret = intent.getStringExtra("INTENT_KEY_OOS_ACCESS_KEY_SECRET");

        if(remotePath == null || localPath == null || accessKeyId == null || accessKeySecret == null){
            return;
        }
        // This one task object is changed and re-sent with every progress and done broadcast;
        // unlike the upload service, it is built with zeros and no media.
        final NetworkTask task = new NetworkTask(0, null,0,0);

        //构建通知
        final NotificationManagerCompat notifyManager = NotificationManagerCompat.from(this);
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "NetworkMediaService");
        notificationBuilder.setDefaults(8);
        notificationBuilder.setSound(null);
        notificationBuilder.setVibrate(new long[]{0});
        notificationBuilder.setContentTitle(getString(R.string.tv_download_video));
        notificationBuilder.setContentText(getString(R.string.tv_downloading));
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_LOW);
        notificationBuilder.setTimeoutAfter(3000L);
        notificationBuilder.setAutoCancel(true);

        // Channels exist from API 26, and the channel id the builder names must exist before the
        // first notify below for the notification to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.notification_channel_name);
            String description = getString(R.string.notification_channel_description);
            NotificationChannel channel = new NotificationChannel("NetworkMediaService", name, NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        notificationBuilder.setProgress(100, 0, false);
        // Id 10001 is reused for every update of this download, so each notify replaces the
        // previous one; uploads use 10000, so both can show at once.
        notifyManager.notify(10001,notificationBuilder.build());

        //发送任务开始广播
        broadcastIntent = new Intent();
        broadcastIntent.setAction("BROADCAST_ACTION_NETWORK_MEDIA_START");
        broadcastIntent.setPackage(getPackageName());
        sendBroadcast(broadcastIntent);

        // 获取STS OSS授权
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, "");

        ClientConfiguration conf = new ClientConfiguration();
        // Connect and socket timeouts are 15 s, with at most 5 concurrent requests and 2 retries
        // on error.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);

        // 初始化OSSClient，OSSClient是APP端访问OSS的重要接口。
        OSS oss = new OSSClient(getApplicationContext(), "oss-cn-shanghai.aliyuncs.com", credentialProvider, conf);
        OSSLog.enableLog();

        // 构造下载文件请求
        final GetObjectRequest get = new GetObjectRequest("example-bucket", remotePath);

        // 创建本地文件
        final File localFile = new File(localPath);
        this.localFile = localFile;
        // A failed create is only logged; the FileOutputStream in the callback creates the file
        // itself if it can, and otherwise fails into reportFailure.
        if (!localFile.exists()) {
            try {
                localFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // waitUntilFinished blocks the worker thread until the callback has run, so onHandleIntent
        // does not return, and the service neither stops nor takes the next intent, before the
        // file is written.
        oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // 请求成功
                FileOutputStream outputStream = null;
                Intent broadcastIntent;
                long length = result.getContentLength();
                try{
                    // Opens in append mode only for a partial file. With 1000 bytes on disk and a
                    // 4000-byte object it appends. An empty file, or one of 4000 bytes or more, is
                    // opened in overwrite mode, which truncates it to 0 so the whole object is
                    // written again.
                    outputStream = new FileOutputStream(localFile, localFile.length()>0 && localFile.length() < length);
                }catch (FileNotFoundException e){
                    e.printStackTrace();
                }
                if(outputStream == null){
                    reportFailure();
                }else{
                    byte[] buffer = new byte[4096];
                    int len;
                    InputStream in = result.getObjectContent();
                    try {
                        // Skips the bytes already on disk in the response body so appended data
                        // continues at the right offset; after a truncating open this length is 0
                        // and nothing is skipped.
                        long toSkip = localFile.length();
                        while (toSkip > 0) {
                            long skipped = in.skip(toSkip);
                            // skip can return 0 before the end. Reading one byte tells a stall
                            // from end of stream and advances by that byte, and an early end is
                            // thrown as a failure.
                            if (skipped <= 0) {
                                if (in.read() == -1) {
                                    throw new IOException("Unexpected end of stream");
                                }
                                skipped = 1;
                            }
                            toSkip -= skipped;
                        }
                        long pos = 0;
                        // Progress counts from the bytes already on disk. With 1000 of 4000 done,
                        // a 3000-byte read gives pos 4000 and a percent of 4000*100/4000 = 100;
                        // multiplying before dividing keeps small fractions, e.g. 2048*100/4096 =
                        // 50.
                        pos += localFile.length();
                        int percent  = 0;
                        // Each buffer read posts a notification and a broadcast, so a
                        // 4,194,304-byte body read at most 4096 bytes at a time produces at least
                        // 1024 of each.
                        while ((len = in.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, len);
                            pos += len;
                            percent = (int)(pos*100/length);
                            task.setStatus(1);
                            task.setProgress(percent);
                            //进度更新，通知栏、广播
                            notificationBuilder.setProgress(100, percent , false);
                            notificationBuilder.setContentText(percent + "%");
                            notifyManager.notify(10001, notificationBuilder.build());
                            broadcastIntent = new Intent();
                            broadcastIntent.setAction("BROADCAST_ACTION_NETWORK_MEDIA_PROGRESS");
                            broadcastIntent.setPackage(getPackageName());
                            broadcastIntent.putExtra("INTENT_KEY_NETWORK_TASK",task);
                            sendBroadcast(broadcastIntent);
                        }
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        reportFailure();
                        return;
                    } finally {
                        try {
                            outputStream.close();
                        } catch (IOException ignored) {
                        }
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                    //完成通知，下载的情况下也就是一次传输完成
                    notificationBuilder.setContentText(getString(R.string.tv_operation_complete));
                    notificationBuilder.setProgress(0, 0, false);
                    notifyManager.notify(10001,notificationBuilder.build());
                    // Status 2 and progress 100 go out in the done broadcast, the same values the
                    // upload service sends on success.
                    task.setStatus(2);
                    task.setProgress(100);
                    broadcastIntent = new Intent();
                    broadcastIntent.setAction("BROADCAST_ACTION_NETWORK_MEDIA_DONE");
                    broadcastIntent.setPackage(getPackageName());
                    broadcastIntent.putExtra("INTENT_KEY_NETWORK_TASK",task);
                    sendBroadcast(broadcastIntent);
                }
            }
            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                reportFailure();
            }

            /** Shows the network error in the notification and broadcasts the failed download. */
            private void reportFailure() {
                //通知栏
                notificationBuilder.setContentText(getString(R.string.tv_network_error));
                notificationBuilder.setProgress(0, 0, false);
                notifyManager.notify(10001,notificationBuilder.build());
                // 发送任务错误广播
                Intent broadcastIntent = new Intent();
                broadcastIntent.setAction("BROADCAST_ACTION_NETWORK_MEDIA_ERROR");
                broadcastIntent.setPackage(getPackageName());
                // The error extra is always the same localized download-fail string, never the
                // SDK's exception text.
                broadcastIntent.putExtra("INTENT_KEY_NETWORK_ERROR", getString(R.string.tv_download_fail));
                sendBroadcast(broadcastIntent);
            }
        }).waitUntilFinished();
    }
}
