/*
 * Callback that receives a batch network progress state and its network task, which may be null.
 */
package app.batch.progress

import ai.cyvato.si_script.bean.common.NetworkTask
import ai.cyvato.si_script.common.oss.BatchNetworkProgressEnum

interface BatchProgressListener {
    fun onProgress(progress: BatchNetworkProgressEnum, networkTask: NetworkTask?)
}
