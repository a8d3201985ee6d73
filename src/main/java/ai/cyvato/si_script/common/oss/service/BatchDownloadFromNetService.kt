/*
 * Downloads a file on an IntentService worker thread and reports its state through broadcasts and
 * an optional notification. onHandleIntent reads a BatchOssOptBean from the intent, sets up the
 * notification and its channel when mShowDialog is true, and broadcasts START. It then fetches the
 * URL at index 0 with OkHttp into the local path at index 0, broadcasting ING for each chunk and
 * then DONE. Every failure goes through reportFailure, which the errorReported flag limits to one
 * ERR per intent; the network receiver registered in onCreate can also call it. sendStateBroadcast
 * and updateNotification read the shared options field, so it must be set before they run.
 */
package ai.cyvato.si_script.common.oss.service

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.common.BatchOssOptBean
import ai.cyvato.si_script.bean.common.NetworkTask
import ai.cyvato.si_script.common.oss.BatchNetworkProgressEnum
import ai.cyvato.si_script.common.oss.NetWorkChangeReceiver

import android.app.IntentService
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class BatchDownloadFromNetService : IntentService("batchDownload") {
    var notificationManager: NotificationManagerCompat? = null
    var notificationBuilder: NotificationCompat.Builder? = null
    /**
     * Set by the first reportFailure of each intent and cleared in onHandleIntent; both the
     * download path and the network receiver read it.
     */
    var errorReported: Boolean = false

    var options: BatchOssOptBean? = null
    val channelId = "BatchDownloadFromNetService"
    /**
     * The id is fixed, so each updateNotification replaces the same notification instead of adding
     * another.
     */
    val notificationId = 10003

    val maxProgress = 100

    companion object {
        const val defaultCode = 0
    }

    /**
     * Created on first use in onCreate and unregistered in onDestroy; its callback reports a
     * failure whenever no network is connected.
     */
    val netReceiver: NetWorkChangeReceiver by lazy {
        NetWorkChangeReceiver {
            reportFailure()
        }
    }

    override fun onCreate() {
        super.onCreate()
        val filter = IntentFilter()
        // Registers for the system connectivity action by its plain string; the receiver decides
        // whether the change means loss of network.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        registerReceiver(netReceiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(netReceiver)
    }

    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        // A missing extra or one of the wrong type ends the intent with no broadcast;
        // errorReported is reset only after this check passes.
        val option = intent.getSerializableExtra("INTENT_KEY_NETWORK_MEDIA") as? BatchOssOptBean ?: return
        options = option
        errorReported = false
        val urls = option.mDownloadUrls
        if (urls == null) {
            return
        }
        // The notification objects are created only when mShowDialog is true; updateNotification
        // checks the same flag, so nothing is posted otherwise.
        if (option.mShowDialog == true) {
            notificationManager = NotificationManagerCompat.from(this)
            notificationBuilder = NotificationCompat.Builder(this, channelId)
            with(notificationBuilder!!) {
                setDefaults(8)
                // A null sound and a zero-length vibration pattern make the repeated updates
                // silent.
                setSound(null)
                setVibrate(longArrayOf(0L))
                // 设置标题
                setContentTitle(option.mNotifyTitle)
                // 设置内容
                setContentText(option.mNotifyContent)
                // 设置小图标
                setSmallIcon(R.mipmap.ic_launcher)
                // 设置优先级
                setPriority(NotificationCompat.PRIORITY_LOW)
                // The system cancels the notification 3000 ms after it is posted.
                setTimeoutAfter(3000L)
                setAutoCancel(true)
            }
            // Channels exist only from API 26; creating a channel whose id already exists does not
            // add a second one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name = getString(R.string.notification_download_channel_name)
                val descriptionText = getString(R.string.notification_download_channel_description)
                val importance = NotificationManager.IMPORTANCE_LOW
                val mChannel = NotificationChannel(channelId, name, importance)
                mChannel.description = descriptionText
                // 将通道添加到系统中
                val notificationManager = getSystemService(NotificationManager::class.java)
                notificationManager.createNotificationChannel(mChannel)
            }
        }
        // Posts 0 of 100 before any bytes arrive; defaultCode is 0.
        updateNotification("0%", maxProgress, defaultCode)
        sendStateBroadcast(BatchNetworkProgressEnum.START, "", null)
        var index = 0
        // Both lists are read at index 0, which throws if either is too short; a null mLocalPaths
        // gives a null path and a failure report.
        val url: String? = urls[index]
        val path: String? = option.mLocalPaths?.get(index)
        // One task object is updated in place and sent with every ING and DONE broadcast.
        val task = NetworkTask(null, null, 0, 0)
        if (url == null || path == null) {
            // 报个错
            reportFailure()
        } else {
            val request = Request.Builder().url(url).build()
            // The request runs on this worker thread, so the service stays alive until it ends.
            val call = OkHttpClient().newCall(request)
            // The callback is called directly below, not through enqueue, so both methods run on
            // this thread.
            val callback = object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    var inputStream: InputStream? = null
                    val buf = ByteArray(2048)
                    var len = 0
                    var outputStream: FileOutputStream? = null
                    var targetFile: File? = null
                    try {
                        // The stream is opened before the status check, so a non-2xx response
                        // still has its stream closed in finally.
                        val body = response.body()!!
                        inputStream = body.byteStream()
                        if (!response.isSuccessful) {
                            throw IOException("HTTP " + response.code())
                        }
                        // contentLength is -1 when the length is unknown; progress then stays 0
                        // until DONE.
                        val total: Long = body.contentLength()
                        var sum: Long = 0
                        targetFile = File(path)
                        // A failed createNewFile is only logged; FileOutputStream below throws if
                        // it cannot open the file, and the catch reports failure.
                        if (!targetFile.exists()) {
                            //文件不存在，则创建文件
                            try {
                                targetFile.createNewFile()
                            } catch (e1: IOException) {
                                e1.printStackTrace()
                            }
                        }
                        outputStream = FileOutputStream(targetFile)
                        // read returns -1 at end of stream; len holds each chunk's byte count, at
                        // most 2048.
                        while (inputStream!!.read(buf).also { len = it } != -1) {
                            outputStream.write(buf, 0, len)
                            sum += len.toLong()
                            // Example: 1024 of 4096 bytes gives 1024 * 1.0 / 4096 * 100 = 25;
                            // float math keeps integer division from turning every partial value
                            // into 0.
                            val progress = if (total > 0) (sum * 1.0f / total * 100).toInt() else 0
                            task.status = NetworkTask.STATUS_PROGRESS
                            task.progress = progress
                            updateNotification("$progress%", maxProgress, progress)
                            sendStateBroadcast(BatchNetworkProgressEnum.ING, "", task)
                        }
                        outputStream.flush()
                        // max and progress of 0 remove the progress bar from the notification.
                        updateNotification(getString(R.string.tv_operation_complete), 0, 0)
                        task.status = NetworkTask.STATUS_DONE
                        task.progress = 100
                        sendStateBroadcast(BatchNetworkProgressEnum.DONE, "", task)
                    } catch (e: Exception) {
                        if (targetFile != null && targetFile.exists()) {
                            targetFile.delete()
                        }
                        reportFailure()
                    } finally {
                        //关闭IO流
                        try {
                            inputStream?.close()
                        } catch (e: IOException) {
                            // ignore
                        }
                        try {
                            outputStream?.close()
                        } catch (e: IOException) {
                            // ignore
                        }
                    }
                }

                // Reached from the catch below when execute throws, for example on a connection
                // failure.
                override fun onFailure(call: Call, e: IOException) {
                    reportFailure()
                }
            }
            try {
                // execute blocks until the response arrives; onResponse catches its own errors, so
                // only an IOException from execute reaches the catch.
                callback.onResponse(call, call.execute())
            } catch (e: IOException) {
                callback.onFailure(call, e)
            }
        }
    }

    /**
     * Only the first call per intent has any effect; later calls, from the receiver or another
     * error path, return at once.
     */
    fun reportFailure() {
        if (errorReported) {
            return
        }
        errorReported = true
        // ERR carries the message string under its own extra key, not a task.
        sendStateBroadcast(BatchNetworkProgressEnum.ERR, getString(R.string.tv_download_fail), null)
        updateNotification(getString(R.string.tv_network_error), defaultCode, defaultCode)
    }

    fun sendStateBroadcast(progress: BatchNetworkProgressEnum, errorMsg: String, task: NetworkTask?) {
        val intent = Intent()
        // START and ING get an action only when mShowDialog is true; DONE and ERR always get one.
        when (progress) {
            BatchNetworkProgressEnum.START -> {
                options?.mShowDialog?.also {
                    if (it) {
                        intent.action = "BROADCAST_ACTION_BATCH_NETWORK_MEDIA_START"
                    }
                }
            }

            BatchNetworkProgressEnum.ING -> {
                options?.mShowDialog?.also {
                    if (it) {
                        intent.action = "BROADCAST_ACTION_BATCH_NETWORK_MEDIA_PROGRESS"
                        intent.putExtra("INTENT_KEY_NETWORK_TASK", task)
                    }
                }
            }

            BatchNetworkProgressEnum.DONE -> {
                intent.action = "BROADCAST_ACTION_BATCH_NETWORK_MEDIA_DONE"
                intent.putExtra("INTENT_KEY_NETWORK_TASK", task)
            }

            BatchNetworkProgressEnum.ERR -> {
                intent.action = "BROADCAST_ACTION_BATCH_NETWORK_MEDIA_ERROR"
                intent.putExtra("INTENT_KEY_NETWORK_ERROR", errorMsg)
            }
        }
        sendBroadcast(intent)
    }

    /**
     * Does nothing unless mShowDialog is true and onHandleIntent has created both the builder and
     * the manager; the builder keeps its earlier settings, so only the text and the bar change.
     */
    fun updateNotification(content: String, max: Int, progress: Int) {
        options?.mShowDialog?.also {
            if (it) {
                notificationBuilder?.also { builder ->
                    notificationManager?.also { nM ->
                        builder.setContentText(content)
                        // Because indeterminate is false, the bar is filled to progress out of
                        // max.
                        builder.setProgress(max, progress, false)
                        // 获取构建好的通知
                        val notification = builder.build()
                        // 发送该通知
                        nM.notify(notificationId, notification)
                    }
                }
            }
        }
    }
}
