/*
 * Stores the start-ad bean once progress of one particular kind arrives. Only a progress type with
 * ordinal 2 sets the bean's mPath to path and saves the whole bean as JSON under the
 * start_adv_path preference; every other type is ignored.
 */
package app.callback

import ai.cyvato.si_script.bean.common.NetworkTask
import ai.cyvato.si_script.bean.main.StartAdvBean
import ai.cyvato.si_script.common.oss.BatchNetworkProgressEnum
import ai.cyvato.si_script.manager.MainPageUtil
import app.batch.progress.BatchProgressListener
import app.media.MediaUtil
import app.json.JsonParser

/**
 * 开屏广告信息存储的异步任务
 */
class StartAdvPathSaver(val path: String, pageUtil: MainPageUtil, val advBean: StartAdvBean) : BatchProgressListener {

    override fun onProgress(type: BatchNetworkProgressEnum, task: NetworkTask?) {
        if (type.ordinal == 2) {
            advBean.mPath = path
            MediaUtil.putStringPref("start_adv_path", JsonParser.toJsonString(advBean))
        }
    }

}
