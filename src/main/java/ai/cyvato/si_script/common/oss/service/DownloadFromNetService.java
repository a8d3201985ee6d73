/*
 * Downloads one remote file to a local path per intent and reports progress both as a notification
 * and as broadcasts. onHandleIntent runs on the IntentService worker thread. It sets up the
 * notification and its channel, broadcasts the start, then executes an OkHttp call synchronously
 * and hands the response to a local Callback by calling it directly. onResponse streams the body
 * to disk, updating one shared NetworkTask and calling broadcastState and updateNotification after
 * every chunk. Failures delete the partial file and broadcast an error. updateNotification depends
 * on the builder and manager fields that onHandleIntent assigns first.
 */
package ai.cyvato.si_script.common.oss.service;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.NetworkTask;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;


import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class DownloadFromNetService extends IntentService {

    public final String logTag = getClass().getName();
    public Intent broadcastIntent;

    public static final int defaultCode = 0;

    /**
     * Both fields stay null until onHandleIntent assigns them, so updateNotification must not run
     * earlier.
     */
    public NotificationManagerCompat notificationManager;
    public NotificationCompat.Builder notificationBuilder;

    public DownloadFromNetService() {
        super("DownloadFromNetService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Log.e(logTag, "onHandleIntent");
        if (null == intent) {
            return;
        }
        // Both extras are required; if either is missing, the intent is ignored with no
        // notification or broadcast.
        final String remote = intent.getStringExtra("INTENT_KEY_OOS_REMOTE_PATH");
        final String local = intent.getStringExtra("INTENT_KEY_OOS_LOCAL_PATH");
        if (null != remote && null != local) {
            // This single task object is reused and updated for every progress and completion
            // broadcast.
            final NetworkTask task = new NetworkTask("0", null, 0, 0);

            notificationManager = NotificationManagerCompat.from(this);
            notificationBuilder = new NotificationCompat.Builder(this, "DownloadFromNetService");
            notificationBuilder.setDefaults(8);
            notificationBuilder.setSound(null);
            notificationBuilder.setVibrate(new long[]{0});
            notificationBuilder.setContentTitle(getString(R.string.tv_download_video));
            notificationBuilder.setContentText(getString(R.string.tv_downloading));
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_LOW);
            // Each posted notification carries a 3000 ms timeout, after which the system cancels
            // it.
            notificationBuilder.setTimeoutAfter(3000);
            notificationBuilder.setAutoCancel(true);

            // From API 26 a notification needs a channel, and its id must equal the string passed
            // to the builder above. The local NotificationManager here shadows the compat field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = getString(R.string.notification_download_channel_name);
                String description = getString(R.string.notification_download_channel_description);
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel channel = new NotificationChannel("DownloadFromNetService", name, importance);
                channel.setDescription(description);

                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
            }
            // Shows a 0-of-100 progress bar before the request starts.
            updateNotification("0%", 100, 0);

            broadcastState(defaultCode, "", null);

            Request.Builder builder = new Request.Builder();
            builder.url(remote);
            Request request = builder.build();
            // A new client is created per intent; call.execute below blocks this worker thread
            // until the response arrives.
            OkHttpClient client = new OkHttpClient();
            Call call = client.newCall(request);
            // Never passed to enqueue: the try block below calls onResponse or onFailure itself,
            // so both run on the worker thread.
            Callback callback = new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    FileOutputStream fos = null;
                    File file = null;
                    try {
                        is = response.body().byteStream();
                        // contentLength is -1 when the server gives no length, which makes every
                        // progress value below 0.
                        long total = response.body().contentLength();
                        file = new File(local);
                        if (!file.exists()) {
                            try {
                                file.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Opening the stream truncates any existing file, so an earlier download
                        // at this path is overwritten.
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        int len = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // Percent of bytes received: with a total of 4096, the first 2048-byte
                            // chunk gives 2048 / 4096 * 100 = 50.
                            int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                            task.setStatus(NetworkTask.STATUS_PROGRESS);
                            task.setProgress(progress);
                            // Any status other than -1, 0 and 100 selects the progress action in
                            // broadcastState; 50 is passed for every chunk.
                            broadcastState(50, "",
                                    task);
                            updateNotification(progress + "%", 100, progress);
                        }
                        fos.flush();
                        // Max 0 and progress 0 remove the progress bar and leave only the
                        // completion text.
                        updateNotification(getString(R.string.tv_operation_complete), 0, 0);
                        task.setStatus(NetworkTask.STATUS_DONE);
                        task.setProgress(100);
                        broadcastState(100, "", task);

                    } catch (Exception e) {
                        // Remove the partial file and report the failure
                        if (file.exists()) {
                            file.delete();
                        }
                        // Uses the same error notification and broadcast as onFailure, so
                        // listeners see one error path whether the request or the streaming
                        // failed.
                        updateNotification(getString(R.string.tv_network_error), 0, 0);
                        broadcastState(-1,
                                getString(R.string.tv_download_fail), null);
                    } finally {
                        // Close errors are ignored so that a failure on one stream does not skip
                        // closing the other.
                        try {
                            if (is != null)
                                is.close();
                        } catch (IOException e) {
                        }
                        try {
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                        }
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    updateNotification(getString(R.string.tv_network_error), 0, 0);
                    broadcastState(-1,
                            getString(R.string.tv_download_fail), null);
                }
            };
            try {
                Response response = call.execute();
                // A non-2xx status is turned into an IOException after the body is closed, so it
                // reaches onFailure like a network error.
                if (!response.isSuccessful()) {
                    response.body().close();
                    throw new IOException("Unexpected code " + response.code());
                }
                callback.onResponse(call, response);
            } catch (IOException e) {
                callback.onFailure(call, e);
            }
        }
    }

    // -1: error, 0: start, 100: done, anything else: progress
    public final void broadcastState(int status, String errorMsg, NetworkTask task) {
        // Builds a fresh intent on each call. Done and progress attach the task, error attaches
        // the message, and start attaches nothing. The action strings must match those that
        // NetworkMediaBroadcast compares.
        broadcastIntent = new Intent();
        if (-1 == status) {
            broadcastIntent.setAction("BROADCAST_ACTION_NETWORK_MEDIA_ERROR");
            broadcastIntent.putExtra("INTENT_KEY_NETWORK_ERROR", errorMsg);
        } else if (0 == status) {
            broadcastIntent.setAction("BROADCAST_ACTION_NETWORK_MEDIA_START");
        } else if (100 == status) {
            broadcastIntent.setAction("BROADCAST_ACTION_NETWORK_MEDIA_DONE");
            broadcastIntent.putExtra("INTENT_KEY_NETWORK_TASK", task);
        } else {
            broadcastIntent.setAction("BROADCAST_ACTION_NETWORK_MEDIA_PROGRESS");
            broadcastIntent.putExtra("INTENT_KEY_NETWORK_TASK", task);
        }
        sendBroadcast(broadcastIntent);
    }

    /**
     * Rebuilds and reposts the notification with the given text and a determinate bar of progress
     * out of max; the fixed id 10001 makes each call replace the previous one.
     */
    public final void updateNotification(String text, int max, int progress) {
        notificationBuilder.setContentText(text);
        notificationBuilder.setProgress(max, progress, false);
        notificationManager.notify(10001, notificationBuilder.build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(logTag, "onCreate");
    }

    /**
     * IntentService stops itself once its queue is empty, so this logs after the last intent has
     * been handled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(logTag, "onDestroy");
    }
}
