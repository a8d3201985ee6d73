package app.digital.video.handlers

import ai.cyvato.si_script.bean.video.DigitalVideoStatusBean
import ai.cyvato.si_script.ui.fragment.video.DigitalAndCaptureVideoFragment
import app.json.JsonParser
import app.json.util.JsonUtil
import com.alibaba.fastjson.JSONObject

/**
 * Applies the polled synthesis states to the personal videos and schedules the next poll.
 */
class StatusResultCallback(
    private val fragment: DigitalAndCaptureVideoFragment
) : ResponseHandler(fragment) {
    override fun onSuccess(rst: JSONObject) {
        try {
            val code = rst.get("code")
            val codeInt = JsonUtil.castToInt(code)
            // Without code 0 and a data key, states stay unchanged, and finally still schedules
            // the next poll.
            if (codeInt != null && codeInt == 0 && rst.containsKey("data")) {
                val dataBackJson = rst.getString("data") // 实时返回数据
                val dsbs = JsonParser.parseArray(
                    dataBackJson,
                    DigitalVideoStatusBean::class.java
                )
                // If an id appears twice in the response, its last entry wins.
                val dmap = HashMap<Int, Int>()
                for (dsb in dsbs) {
                    dmap[dsb.id] = dsb.detailStatus // 更新视频状态
                }
                val rJsonRst = JSONObject()
                fragment.run {
                    synchronized(lock) {
                        // Videos missing from the response keep their previous detailStatus.
                        personalVideos.forEach { pb ->
                            dmap[pb.id]?.let {
                                pb.detailStatus = it
                            }
                        }
                        rJsonRst["code"] = 0
                        // Serialized inside the lock so refreshUi gets a consistent snapshot
                        // shaped like a list response.
                        rJsonRst["data"] = JsonParser.toJson(personalVideos).toString()
                    }
                    refreshUi(rJsonRst)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Every reply, failed or not, schedules the next poll.
            scheduleNextPoll()
        }
    }

    /**
     * A failed request shows the network failure as before and still schedules the next poll.
     * Once onDestroy has quit the poll thread, its handler drops the message, so polling ends
     * with the screen.
     */
    override fun onFailure(msg: String?) {
        super.onFailure(msg)
        scheduleNextPoll()
    }

    /** Removing before sending keeps exactly one pending poll, 5000 ms ahead. */
    private fun scheduleNextPoll() {
        fragment.run {
            secondHandler?.removeMessages(MSG_REFRESH)
            secondHandler?.sendEmptyMessageDelayed(MSG_REFRESH, 5 * 1000.toLong())
        }
    }
}
