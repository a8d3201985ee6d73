/*
 * Downloads one object from an OSS bucket to a local path on the IntentService worker thread,
 * resuming a partial file when it can. onHandleIntent reads the remote key, local path and
 * credentials from the intent, sets up a low-priority progress notification and broadcasts a start
 * event. It then runs an asynchronous get and blocks until that finishes. The callback streams the
 * body into the file, and each chunk updates the shared task, the notification and a progress
 * broadcast through updateNotification and broadcastStatus. The run ends with a done or an error
 * broadcast.
 */
package ai.cyvato.si_script.common.oss.service;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.NetworkTask;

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


public class DownloadFromOssService extends IntentService
{
    public static final int initialProgress = 0;

    public final String tag = this.getClass().getName();
    public FileOutputStream outputStream;
    public NotificationManagerCompat notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    /**
     * Replaced on every broadcastStatus call, so it holds only the latest broadcast.
     */
    public Intent broadcastIntent;
    /**
     * Set in onHandleIntent; the callback works on the same file through its own final local.
     */
    public File localFile;

    /**
     * Maps progress to one of four actions: -1 sends the error text, 0 a bare start event, 100 the
     * finished task, and any other value the task as progress. For example p = 37 gives the
     * progress action with the task attached, while a chunk that brings p to 100 already sends the
     * done action.
     */
    public final void broadcastStatus(int progress, String error, NetworkTask task)
    {
        broadcastIntent = new Intent();
        if (-1 == progress) {
            broadcastIntent.setAction("BROADCAST_ACTION_NETWORK_MEDIA_ERROR");
            broadcastIntent.putExtra("INTENT_KEY_NETWORK_ERROR", error);
        } else if (progress == 0) {
            broadcastIntent.setAction("BROADCAST_ACTION_NETWORK_MEDIA_START");
        } else if (100 == progress) {
            broadcastIntent.setAction("BROADCAST_ACTION_NETWORK_MEDIA_DONE");
            broadcastIntent.putExtra("INTENT_KEY_NETWORK_TASK", task);
        } else {        // 0~100
            broadcastIntent.setAction("BROADCAST_ACTION_NETWORK_MEDIA_PROGRESS");
            broadcastIntent.putExtra("INTENT_KEY_NETWORK_TASK", task);
        }
        sendBroadcast(broadcastIntent);
    }


    /**
     * Does nothing until onHandleIntent has created the manager and builder. Every call reuses id
     * 10001, so it replaces the same notification instead of stacking new ones, and stays apart
     * from the upload service's id.
     */
    public final void updateNotification(String msg, int max, int progress)
    {
        if (null == notificationManager) {
            return;
        }
        notificationBuilder.setContentText(msg);
        notificationBuilder.setProgress(max, progress, false);
        notificationManager.notify(10001, notificationBuilder.build());
    }


    public DownloadFromOssService()
    {
        super("NetworkMediaService");
    }


    @Override
    public void onCreate()
    {
        super.onCreate();
        Log.e(tag, "onCreate");
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Log.e(tag, "onDestroy");
    }



    @Override
    public void onHandleIntent(Intent intent)
    {
        Log.e(tag, "onHandleIntent");

        // The platform may pass null here when it restarts the service.
        if (null == intent) return;

        String remoteFile=intent.getStringExtra("INTENT_KEY_OOS_REMOTE_PATH");
        String localPath=intent.getStringExtra("INTENT_KEY_OOS_LOCAL_PATH");
        String accessKeyId=intent.getStringExtra("INTENT_KEY_OOS_ACCESS_KEY_ID");
        String accessKeySecret=intent.getStringExtra("INTENT_KEY_OOS_ACCESS_KEY_SECRET");

        // Any missing extra ends the request silently, with no notification or broadcast.
        if (null == remoteFile || null == localPath
            || null == accessKeyId || null == accessKeySecret)
        {
            return;
        }

        // 通知栏
        final NetworkTask task = new NetworkTask("0"
            , null
            , 0
            , 0);

        // Kept in fields so updateNotification, called from the download callback, can reach them.
        notificationManager = NotificationManagerCompat.from(this);
        notificationBuilder  = new NotificationCompat.Builder(this, "DownloadFromNetService");
        notificationBuilder.setDefaults(8);
        notificationBuilder.setSound(null);
        notificationBuilder.setVibrate(new long[] {0L});
        notificationBuilder.setContentTitle(getString(R.string.tv_download_video));
        notificationBuilder.setContentText(getString(R.string.tv_downloading));
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_LOW);
        // The notification is dismissed 3 seconds after each post unless posted again, and
        // auto-cancel removes it when tapped.
        notificationBuilder.setTimeoutAfter(3000L);
        notificationBuilder.setAutoCancel(true);

        // for api26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence channelName = getString(R.string.notification_download_channel_name);
            String description = getString(R.string.notification_download_channel_description);
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel("DownloadFromNetService", channelName, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        updateNotification("0%", 100, initialProgress);

        broadcastStatus(0, "", null);

        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, "");
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSS oss = new OSSClient(getApplicationContext(), "oss-cn-shanghai.aliyuncs.com", credentialProvider, conf);
        OSSLog.enableLog();

        GetObjectRequest getObjectRequest = new GetObjectRequest("guiyu-tici", remoteFile);
        final File localFile=new File(localPath);
        this.localFile=localFile;
        // Creating an empty file gives a new download a length of 0 in the callback's checks; a
        // creation failure is only logged, and opening the stream later decides the outcome.
        if(!this.localFile.exists()) {
            try {
                this.localFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // waitUntilFinished at the end keeps onHandleIntent, and so the IntentService, from
        // returning before the callback has written the file and sent its result.
        oss.asyncGetObject(getObjectRequest, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                long contentLength=result.getContentLength();
                FileOutputStream outputStream = null;
                // Appends only when the file holds fewer bytes than the object: with 1000 bytes
                // remote, 400 on disk appends, while 0, 1000 or 1200 opens in overwrite mode,
                // which truncates the file to 0 right away.
                try {
                    // 已有部分内容时续传，否则重写文件
                    outputStream = new FileOutputStream(localFile,(localFile.length()>0&&localFile.length()<contentLength));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if(outputStream!=null){
                    byte[] readBuf = new byte[1024 * 4];
                    InputStream inputStream = result.getObjectContent();
                    InputStream finalInputStream = inputStream;
                    try {
                        // The length read here is what stays on disk: 0 after truncation, or the
                        // kept prefix in append mode. That many bytes of the response are skipped
                        // so writing continues at the right offset. When skip makes no progress
                        // one byte is read instead, and end of stream stops the loop. With 400
                        // bytes kept, 400 are skipped and current starts at 400.
                        long toSkip = localFile.length();
                        while (toSkip > 0) {
                            long skipped = finalInputStream.skip(toSkip);
                            if (skipped <= 0) {
                                if (finalInputStream.read() == -1) break;
                                skipped = 1;
                            }
                            toSkip -= skipped;
                        }
                        long current=localFile.length();
                        int readBytes = 0;
                        while ((readBytes = finalInputStream.read(readBuf)) != -1) {
                            // 消耗完缓冲区的字节继续写入文件
                            outputStream.write(readBuf, 0, readBytes);
                            current+=readBytes;
                            // Progress counts kept bytes too and multiplies before dividing: with
                            // 10000 bytes total, 400 kept and a first chunk of 4096, current is
                            // 4496 and p is 44.
                            final long globalProgress = 100 * current / contentLength;
                            int p=(int)globalProgress;
                            task.setStatus(NetworkTask.STATUS_PROGRESS);
                            task.setProgress(p);
                            updateNotification(p + "%", 100, p);
                            broadcastStatus(p, "", task);
                        }
                        outputStream.close();
                    } catch (IOException e) {
                        // 文件不存在或者写入失败：确认文件路径或系统权限等
                        e.printStackTrace();
                        // A read or write error reports failure and returns; the finally block
                        // still closes both streams, but the completion notice and done broadcast
                        // below are skipped.
                        updateNotification(getString(R.string.tv_network_error), 0, 0);
                        broadcastStatus(-1, getString(R.string.tv_download_fail), null);
                        return;
                    } finally {
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached only when the whole stream was copied without an I/O error.
                    updateNotification(getString(R.string.tv_operation_complete), 0, 0);
                    task.setStatus(NetworkTask.STATUS_DONE);
                    task.setProgress(100);
                    broadcastStatus(100, "", task);
                }else{
                    try {
                        // The file could not be opened, so the response body is closed unread
                        // before failure is reported.
                        result.getObjectContent().close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    updateNotification(getString(R.string.tv_network_error), 0, 0);
                    broadcastStatus(-1, getString(R.string.tv_download_fail), null);
                }
            }
            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Request failures from the client or the service get the same message as local
                // write failures.
                updateNotification(getString(R.string.tv_network_error), 0, 0);
                broadcastStatus(-1, getString(R.string.tv_download_fail), null);
            }
        }).waitUntilFinished();
    }


}
