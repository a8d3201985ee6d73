/*
 * Starts a local video share once a batch network task reports the progress state with ordinal 2,
 * using the activity, title and share type given at construction. Every other state, and the task
 * argument, are ignored.
 */
package app.callback

import ai.cyvato.si_script.bean.common.NetworkTask
import ai.cyvato.si_script.bean.share.ShareEnum
import ai.cyvato.si_script.common.oss.BatchNetworkProgressEnum
import android.app.Activity
import app.batch.progress.BatchProgressListener

class ShareCompletionListener(
    private val activity: Activity, // 保存启动分享的Activity上下文
    private val shareTitle: String,
    private val shareType: ShareEnum // 保存分享类型
) : BatchProgressListener {

    override fun onProgress(type: BatchNetworkProgressEnum, task: NetworkTask?) {
        if (type.ordinal == 2) {
            // 批量任务到达该进度状态时触发分享
            VideoShareHelper.shareLocalVideo(activity, shareTitle, shareType)
        }
    }
}
