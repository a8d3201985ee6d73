/*
 * Uploads one media file to an OSS bucket with a resumable upload on the IntentService worker
 * thread, and for uploaded videos also sends a JPEG of the first frame. onCreate registers a
 * connectivity receiver whose listener, set for each request, cancels the running upload when no
 * network is connected. onHandleIntent builds an optional notification, stores the upload in the
 * shared uploadTask field and blocks until it ends. The callbacks clear that field and report done
 * or error through broadcastStatus and updateNotification, while OssProgressListener handles
 * progress in between.
 */
package ai.cyvato.si_script.common.oss.service;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.NetworkMedia;
import ai.cyvato.si_script.bean.common.NetworkTask;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import app.netmedia.oss.OssProgressListener;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

import java.io.File;
import java.io.FileOutputStream;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;


public class NetworkMediaService extends IntentService
{
    public ConnectivityReceiver connectivityReceiver;
    public NotificationManagerCompat notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    /**
     * The upload in flight, or null; onDisconnect and both callbacks clear it, and onFailure
     * checks it to tell whether the failure was already reported.
     */
    public OSSAsyncTask uploadTask;
    /**
     * Cache path of the first-frame JPEG; firstFrameReady is true only after imageFromVideo wrote
     * it for the current upload.
     */
    public String firstFramePath;
    public boolean firstFrameReady=false;

    public final String tag = this.getClass().getName();

    public Intent broadcastIntent;


    /**
     * Same mapping as the download service: -1 carries the error text, 0 is a bare start, 100 the
     * finished task, other values the task as progress. Error calls here pass the task, but only
     * the error text is attached.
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
     * A null manager is how the no-notification mode works, turning every update into a no-op. Id
     * 10000 keeps upload notifications apart from downloads.
     */
    public final void updateNotification(String msg, int max, int progress)
    {
        if (null == notificationManager) {
            return;
        }
        notificationBuilder.setContentText(msg);
        notificationBuilder.setProgress(max, progress, false);
        notificationManager.notify(10000, notificationBuilder.build());
    }


    /**
     * Called by ConnectivityReceiver when a change leaves no network connected.
     */
    public interface ConnectionLossListener
    {
        public void onDisconnect();
    }

    public class ConnectivityReceiver extends BroadcastReceiver
    {
        public ConnectionLossListener listener;

        /**
         * Scans every network and calls the listener only when none is CONNECTED; a change that
         * leaves any network connected, or a missing listener, does nothing.
         */
        @Override
        public void onReceive(Context context, Intent intent)
        {
            ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            boolean connected = false;

            if (null != connectivityManager) {
                NetworkInfo[] networkInfoArr = connectivityManager.getAllNetworkInfo();
                for (int i = 0; i < networkInfoArr.length; i++) {
                    NetworkInfo.State state = networkInfoArr[i].getState();
                    if (NetworkInfo.State.CONNECTED == state) {
                        connected = true;
                        break;
                    }
                }
                if (!connected && null != listener) {
                    listener.onDisconnect();
                }
            }
        }
    }


    public NetworkMediaService()
    {
        super("NetworkMediaService");
    }


    @Override
    public void onCreate()
    {
        super.onCreate();
        Log.e(tag, "onCreate");
        // Registered once per service instance before any intent is handled, and unregistered in
        // onDestroy; onHandleIntent attaches the listener for the current upload.
        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Log.e(tag, "onDestroy");

        if (null != connectivityReceiver) {
            unregisterReceiver(connectivityReceiver);
        }
    }



    @Override
    public void onHandleIntent(Intent intent)
    {
        Log.e(tag, "onHandleIntent");

        if (null == intent) return;

        NetworkMedia networkMedia = (NetworkMedia)intent.getSerializableExtra("INTENT_KEY_NETWORK_MEDIA");
        String accessKeyId = intent.getStringExtra("INTENT_KEY_OOS_ACCESS_KEY_ID");
        String accessKeySecret = intent.getStringExtra("INTENT_KEY_OOS_ACCESS_KEY_SECRET");
        // When true, no notification is built here, and none left by an earlier intent is updated.
        boolean force = intent.getBooleanExtra("INTENT_KEY_OOS_NOTSHOW_NOTIFY", false);

        // The media object supplies the object key, local path and type; without it or either
        // credential nothing is sent.
        if (null == networkMedia || null == accessKeyId || null == accessKeySecret) {
            return;
        }

        // 通知栏
        final NetworkTask task = new NetworkTask(networkMedia.getCode()
            , networkMedia
            , 0
            , 0);

        notificationManager = null;
        if (!force) {
            notificationManager = NotificationManagerCompat.from(this);
            notificationBuilder = new NotificationCompat.Builder(
                this, "NetworkMediaService");
            notificationBuilder.setDefaults(8);
            notificationBuilder.setSound(null);
            notificationBuilder.setVibrate(new long[] {0L});
            // Video and draft-mode video get the video title and a progressing text, and other
            // types get the picture title and empty text.
            notificationBuilder.setContentTitle(getString(NetworkMedia.MEDIA_TYPE_UPLOAD_VIDEO == networkMedia.getType()
                                        || NetworkMedia.MEDIA_TYPE_DRAFT_MODE_VIDEO == networkMedia.getType() ?
                                        R.string.tv_upload_video : R.string.tv_upload_pic));
            notificationBuilder.setContentText(NetworkMedia.MEDIA_TYPE_UPLOAD_VIDEO == networkMedia.getType()
                                    || NetworkMedia.MEDIA_TYPE_DRAFT_MODE_VIDEO == networkMedia.getType() ?
                                    getString(R.string.tv_progressing) : "");
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_LOW);
            notificationBuilder.setTimeoutAfter(3000L);
            notificationBuilder.setAutoCancel(true);

            // for api26+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence channelName = getString(R.string.notification_channel_name);
                String description = getString(R.string.notification_channel_description);
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel channel
                    = new NotificationChannel("NetworkMediaService", channelName, importance);
                channel.setDescription(description);
                NotificationManager notificationManager
                    = getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
            }
        }

        // The start broadcast also depends on the notification, so in no-notification mode
        // listeners get no start event.
        if (null != notificationManager) {
            updateNotification("0%", 100, 0);
            broadcastStatus(0, "", null);
        }

        // 上传oss
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, "");
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        final OSS oss = new OSSClient(getApplicationContext(), "oss-cn-shanghai.aliyuncs.com", credentialProvider, conf);
        OSSLog.enableLog();

        // The media code is the object key and the media path the local file sent.
        ResumableUploadRequest uploadRequest = new ResumableUploadRequest("guiyu-tici", networkMedia.getCode(), networkMedia.getPath());
        // OssProgressListener gets this service and the shared task for progress updates.
        uploadRequest.setProgressCallback(new OssProgressListener(this, task));
        // Each request replaces the listener, so a disconnect acts on the latest upload and its
        // task.
        if (null != connectivityReceiver)
            connectivityReceiver.listener = new ConnectionLossListener()
            {
                // 断网时取消上传并通知失败
                @Override
                public void onDisconnect()
                {
                    if (null != uploadTask) {
                        uploadTask.cancel();
                        uploadTask = null;
                    }
                    broadcastStatus(-1, getString(R.string.tv_upload_fail), task);
                }
            };

        // getResult below blocks until the upload ends and both callbacks leave the field null, so
        // the next intent starts fresh.
        if (null == uploadTask) {
            final NetworkMedia media = networkMedia;
            // Kept in the field, which onDisconnect and the callbacks may clear, and in a local,
            // so getResult still has it after the field is nulled.
            OSSAsyncTask runningTask = uploadTask = oss.asyncResumableUpload(uploadRequest, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>()
            {
                @Override
                public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result)
                {
                    // Reset on each success so an older frame is not resent; only plain upload
                    // videos get a frame, draft-mode videos do not.
                    firstFrameReady=false;
                    if (media.getType() == NetworkMedia.MEDIA_TYPE_UPLOAD_VIDEO) {
                        firstFramePath = getCacheDir().getAbsolutePath()+File.separator+"firstFrame.jpg";
                        firstFrameReady=imageFromVideo(media.getPath(),firstFramePath);
                    }
                    if(firstFrameReady){
                        try{
                            // The frame goes up synchronously under the media's frame image code
                            // before the done broadcast, then the temporary file is deleted; any
                            // exception here is dropped, so the video is still reported done.
                            ResumableUploadRequest imgUploadRequest = new ResumableUploadRequest("guiyu-tici"
                                    ,media.getFrameImgCode(),firstFramePath);
                            ResumableUploadResult imgUploadResult = oss.resumableUpload(imgUploadRequest);
                            //删除临时文件
                            File imgFile = new File(firstFramePath);
                            imgFile.delete();
                        }catch (Exception e){
                        }
                    }

                    if (null != notificationManager)
                        updateNotification(getString(R.string.tv_operation_complete), 0, 0);

                    task.setStatus(NetworkTask.STATUS_DONE);
                    task.setProgress(100);
                    broadcastStatus(100, "", task);
                    uploadTask = null;
                }

                @Override
                public void onFailure(ResumableUploadRequest request
                    , ClientException clientException, ServiceException serviceException)
                {
                    // When uploadTask is already null, as after onDisconnect cancels and clears
                    // it, the failure was already reported and nothing more is sent.
                    if (null != uploadTask) {
                        if (null != notificationManager)
                            updateNotification(getString(R.string.tv_network_error), 0, 0);
                        broadcastStatus(-1, getString(R.string.tv_upload_fail), task);
                        uploadTask = null;
                    }
                }
            });
            try {
                // Blocks the worker thread until the upload finishes, so the IntentService does
                // not move on or stop mid-upload; onFailure handles failures and they are only
                // logged here.
                runningTask.getResult();
            } catch (ClientException clientException) {
                clientException.printStackTrace();
            } catch (ServiceException serviceException) {
                serviceException.printStackTrace();
            }
        }
    }


    /**
     * Writes the frame at time 0 as a JPEG at quality 50 to outPath, replacing any older file.
     * Returns true only when the video exists, a frame was read and the file was written; a
     * missing or unreadable video or a write error gives false. The retriever is released in every
     * case.
     */
    private boolean imageFromVideo(String videoPath, String outPath) {
        boolean ok = false;
        Bitmap bmp;

        File vid = new File(videoPath);
        if(vid.exists()){
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoPath);
                bmp = retriever.getFrameAtTime(0);
            } catch (RuntimeException e) {
                bmp = null;
            } finally {
                try {
                    retriever.release();
                } catch (java.io.IOException e) {
                    // released either way; nothing to do
                }
            }
            if (bmp != null) {
                try {
                    File file = new File(outPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    FileOutputStream fout = new FileOutputStream(file);
                    try {
                        bmp.compress(Bitmap.CompressFormat.JPEG, 50, fout);
                        fout.flush();
                    } finally {
                        fout.close();
                    }
                    ok = true;
                } catch (Exception e) {
                    ok=false;
                }
            }
        }
        return ok;
    }

}
