/*
 * Waits for batch progress reports and submits the given BatchOssOptBean through the activity;
 * every report of the matching type calls submit again. The test compares ordinals, so it depends
 * on the declaration order of BatchNetworkProgressEnum. Reordering that enum's constants changes
 * which report triggers the submit.
 */
package app.ui.callback

import ai.cyvato.si_script.bean.common.BatchOssOptBean
import ai.cyvato.si_script.bean.common.NetworkTask
import ai.cyvato.si_script.common.oss.BatchNetworkProgressEnum
import ai.cyvato.si_script.ui.activity.common.PreviewCheckVideoActivity
import app.batch.progress.BatchProgressListener

class SubmitOnSuccessListener(private val bean: BatchOssOptBean, private val activity: PreviewCheckVideoActivity) : BatchProgressListener {
    override fun onProgress(type: BatchNetworkProgressEnum, task: NetworkTask?) {
        // the progress state with ordinal 2 starts the submit
        if (type.ordinal == 2) {
            activity.submit(bean)
        }
    }
}
