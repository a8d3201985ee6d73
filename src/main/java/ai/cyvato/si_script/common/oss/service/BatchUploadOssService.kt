/*
 * Uploads the media files listed in a BatchOssOptBean to OSS one at a time, running each intent on
 * the IntentService worker thread and blocking on every resumable upload before it starts the
 * next. Progress goes out as broadcasts and, when the bean asks for it, as a notification. A
 * connectivity receiver registered in onCreate and any upload failure both call abortUpload.
 * abortUpload sets the shared cancelled flag, cancels currentTask and broadcasts an error. The
 * cancelled, currentTask and optBean fields are shared by the worker thread, the OSS callbacks and
 * the receiver's callback.
 */
package ai.cyvato.si_script.common.oss.service

import ai.cyvato.si_script.R
import ai.cyvato.si_script.bean.fenrotec.DigitalSoundBatchOssOptBean
import ai.cyvato.si_script.bean.common.BatchOssOptBean
import ai.cyvato.si_script.bean.common.NetworkTask
import ai.cyvato.si_script.common.oss.BatchNetworkProgressEnum
import ai.cyvato.si_script.common.oss.NetWorkChangeReceiver
import android.app.IntentService
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest
import com.alibaba.sdk.android.oss.model.ResumableUploadResult
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/**
 * @Description oss批量任务服务
 */
class BatchUploadOssService : IntentService("batchUpload") {

    /**
     * Holds the in-flight upload so that abortUpload can cancel it; it is set for each file and
     * cleared on success or abort.
     */
    private var currentTask: OSSAsyncTask<*>? = null

    //任务是否取消
    private var cancelled = false
    /**
     * Holds the bean of the intent being handled; updateNotification reads its mShowDialog, so
     * notifications follow the current intent's setting.
     */
    private var optBean: BatchOssOptBean? = null

    /**
     * Assigned only in onHandleIntent when mShowDialog is true, which is why updateNotification
     * checks isInitialized before use.
     */
    private lateinit var notificationBuilder: NotificationCompat.Builder
    private lateinit var notificationManager: NotificationManagerCompat

    //通知栏主通道id
    private val channelId = "BatchUploadOssService"
    /**
     * A fixed id, so every update replaces the same notification instead of adding new ones.
     */
    private val notificationId = 10002
    /**
     * Progress is expressed as a percentage, so the progress bar maximum is 100.
     */
    private val maxProgress = 100

    companion object {
        /**
         * Runs only once per batch: cancelled stays true until the next onHandleIntent resets it,
         * so repeated connectivity events plus a failure callback yield a single error broadcast.
         */
        fun abortUpload(service: BatchUploadOssService) {
            if (!service.cancelled) {
                service.cancelled = true
                service.currentTask?.cancel()
                service.currentTask = null
                //发送失败消息
                service.broadcastProgress(BatchNetworkProgressEnum.ERR, service.getString(R.string.tv_upload_fail))
                // Passing max and progress of 0 to setProgress removes the progress bar and leaves
                // only the error text.
                service.updateNotification(service.getString(R.string.tv_network_error), 0, 0)
            }
        }
    }

    //添加网络监听
    private val netReceiver: NetWorkChangeReceiver by lazy {
        // Every time the receiver invokes this lambda, the current batch is aborted through the
        // same path as an upload failure.
        NetWorkChangeReceiver({
            abortUpload(this@BatchUploadOssService)
        })
    }

    override fun onCreate() {
        super.onCreate()
        //添加网络监听
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // Registered for the service's whole lifetime, so connectivity events are seen while any
        // queued intent is uploading.
        registerReceiver(netReceiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        //移除网络监听
        unregisterReceiver(netReceiver)
    }

    /**
     * Maps a state to an action string. START carries no extras, ING and DONE carry the
     * NetworkTask, and ERR carries the message. Any other state sends an intent with no action.
     */
    private fun broadcastProgress(
        batchNetworkProgressEnum: BatchNetworkProgressEnum,
        message: String? = null,
        networkTask: NetworkTask? = null
    ) {

        val intent = Intent()
        when (batchNetworkProgressEnum) {
            BatchNetworkProgressEnum.START -> {
                intent.action = "BROADCAST_ACTION_BATCH_NETWORK_MEDIA_START"
            }
            BatchNetworkProgressEnum.ING -> {
                intent.action = "BROADCAST_ACTION_BATCH_NETWORK_MEDIA_PROGRESS"
                intent.putExtra("INTENT_KEY_NETWORK_TASK", networkTask)
            }
            BatchNetworkProgressEnum.DONE -> {
                intent.action = "BROADCAST_ACTION_BATCH_NETWORK_MEDIA_DONE"
                intent.putExtra("INTENT_KEY_NETWORK_TASK", networkTask)
            }
            BatchNetworkProgressEnum.ERR -> {
                intent.action = "BROADCAST_ACTION_BATCH_NETWORK_MEDIA_ERROR"
                intent.putExtra("INTENT_KEY_NETWORK_ERROR", message)
            }
            else -> {
            }
        }
        sendBroadcast(intent)
    }

    private fun updateNotification(messageText: String, max: Int, progress: Int) {
        // Does nothing unless the current bean requested notifications and the builder was set up,
        // so an abort before setup only broadcasts.
        if (optBean?.mShowDialog == true && this::notificationBuilder.isInitialized && this::notificationManager.isInitialized) {
            notificationBuilder.setContentText(messageText)
            notificationBuilder.setProgress(max, progress, false)
            notificationManager.notify(notificationId, notificationBuilder.build())
        }
    }

    /**
     * Returns silently without any broadcast when the intent, the bean type, the media list, the
     * key or the secret is missing.
     */
    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) return
        val extra = intent.getSerializableExtra("INTENT_KEY_NETWORK_MEDIA")
        if (extra !is BatchOssOptBean) return

        // optBean is set before the null checks, so it already reflects this intent even if the
        // method returns early.
        optBean = extra
        if (extra.mNetworkMedia == null || extra.mOssKey == null || extra.mOssSecret == null) return

        val batchUploadOssService = this@BatchUploadOssService
        if (extra?.mShowDialog == true) {
            // 用来管理通知
            notificationManager = NotificationManagerCompat.from(this)
            notificationBuilder = NotificationCompat.Builder(this@BatchUploadOssService, channelId)
            notificationBuilder.setDefaults(8)
            notificationBuilder.setSound(null)
            notificationBuilder.setVibrate(longArrayOf(0))

            notificationBuilder.setContentTitle(extra.mNotifyTitle)
            notificationBuilder.setContentText(extra.mNotifyContent)
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
            notificationBuilder.setPriority(Notification.PRIORITY_LOW)
            //3000代表：通知时间 通常就是3秒出现然后消失
            notificationBuilder.setTimeoutAfter(3000)
            notificationBuilder.setAutoCancel(true)

            // Android8.0之后必须创建通知渠道
            val importance = NotificationManager.IMPORTANCE_LOW
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 通知渠道名称
                val name: CharSequence = getString(R.string.notification_channel_name)
                // 通知渠道描述
                val description = getString(R.string.notification_channel_description)
                // 创建通知渠道实例
                val channel = NotificationChannel(channelId, name, importance)
                channel.description = description
                // 系统创建通知渠道
                val notificationManager = getSystemService(
                    NotificationManager::class.java
                )

                // 注册通知渠道
                notificationManager.createNotificationChannel(channel)
            }
        }
        // The flag is reset here so that an abort from a previous intent does not skip this batch.
        cancelled = false
        updateNotification("0%", maxProgress, 0)
        batchUploadOssService.broadcastProgress(BatchNetworkProgressEnum.START)
        val ossKey = extra.mOssKey
        val ossSecret = extra.mOssSecret
        val credentialProvider = OSSStsTokenCredentialProvider(
            ossKey,
            ossSecret,
            ""
        )
        // Uses 15-second connection and socket timeouts, up to 5 concurrent requests and 2 retries
        // after a failure.
        val conf = ClientConfiguration()

        conf.connectionTimeout = 15 * 1000 // 连接超时
        conf.socketTimeout = 15 * 1000 // socket超时
        conf.maxConcurrentRequest = 5 // 最大并发请求数
        conf.maxErrorRetry = 2 // 失败后最大重试次数

        val oss: OSSClient = OSSClient(
            applicationContext,
            "oss-cn-shanghai.aliyuncs.com",
            credentialProvider,
            conf
        )
        OSSLog.enableLog()
        // 支持断点续传
        var index = 0
        // Files upload in list order. cancelled is checked only at the top of each pass, so an
        // abort stops the loop before the next file starts.
        for (network in extra.mNetworkMedia) {
            if (cancelled) {
                break
            }
            val networkTask = NetworkTask(network.code, network, 0, 0)

            // The OSS object key is network.code and the local file is network.path.
            val request = ResumableUploadRequest(
                "example-bucket",
                network.code,
                network.path
            )
            request.progressCallback = OSSProgressCallback { _: ResumableUploadRequest?, tempSize: Long, _: Long ->
                val currentSize = (extra.mComSize + tempSize)

                // Overall percentage counts earlier finished files plus the current file. For
                // example, mComSize 300, tempSize 200 and mTotalSize 1000 gives (300+200)*100/1000
                // = 50.
                val progress = (currentSize * 100 / extra.mTotalSize).toInt()
                // 1：上传中
                networkTask.status = NetworkTask.STATUS_PROGRESS
                networkTask.progress = progress
                // Keeps the latest byte count of the current file so onSuccess can add it to
                // mComSize.
                extra.mTempSize = tempSize
                updateNotification("$progress%", maxProgress, progress)
                batchUploadOssService.broadcastProgress(BatchNetworkProgressEnum.ING, "", networkTask)
            }
            //异步上传
            val currentIndex = index
            //将本次上传任务放到全局控制器中去
            currentTask = oss.asyncResumableUpload(request, object : OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> {
                override fun onSuccess(
                    request: ResumableUploadRequest?,
                    result: ResumableUploadResult?
                ) {
                    // Only the last file's success broadcasts DONE for the batch and shows
                    // completion. Earlier files go through updateBatchProgress and advance
                    // mComSize.
                    if (currentIndex == extra.mNetworkMedia.size - 1) {
                        updateNotification(
                            getString(R.string.tv_operation_complete),
                            0,
                            0
                        )
                        // 2：上传完成
                        networkTask.status = NetworkTask.STATUS_DONE
                        networkTask.progress = maxProgress
                        //批量上传结束
                        batchUploadOssService.broadcastProgress(BatchNetworkProgressEnum.DONE, "", networkTask)
                    } else {
                        //分段上传 整体显示进度（目前数字本回合上传）
                        batchUploadOssService.updateBatchProgress(BatchNetworkProgressEnum.DONE, extra, networkTask)
                        // With files of 400 and 600 bytes, mComSize becomes 400 after the first
                        // file, so 300 bytes of the second file reports 70%.
                        extra.mComSize += extra.mTempSize
                    }
                    currentTask = null
                }

                override fun onFailure(
                    request: ResumableUploadRequest?,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    // A failure of any file ends the whole batch, not just that file.
                    abortUpload(batchUploadOssService)
                }
            })

            // 等待上传完成
            try {
                // Blocks the worker thread until the task ends, so uploads stay sequential and
                // onHandleIntent does not return mid-batch. Exceptions are only printed, and the
                // loop continues unless cancelled was set.
                currentTask?.result
            } catch (e: ClientException) {
                e.printStackTrace()
            } catch (e: ServiceException) {
                e.printStackTrace()
            }
            index++
        }
    }

    /**
     * 批量通知进度
     */
    private fun updateBatchProgress(
        batchNetworkProgressEnum: BatchNetworkProgressEnum, extra: BatchOssOptBean, networkTask: NetworkTask
    ) {
        //不是整体分段上传，每次上传结束，就返回一次进度，做上传成功处理
        if (extra is DigitalSoundBatchOssOptBean) {
            // Only DigitalSoundBatchOssOptBean gets a per-file DONE broadcast for files before the
            // last; other bean types hear nothing until the batch ends.
            networkTask.status = NetworkTask.STATUS_DONE
            networkTask.progress = maxProgress
            broadcastProgress(batchNetworkProgressEnum, "", networkTask)
        }
    }
}
