/*
 * Runs the status poll on the looper it is given. Each MSG_REFRESH message collects, under the
 * fragment's lock, the ids of personal videos whose detailStatus is 11, 12 or 13, and posts them
 * as synthesisIds to the synthesis list endpoint. With no videos or no matching ids, it only
 * re-arms itself five seconds later. Otherwise this handler schedules nothing, and the next poll
 * waits for StatusResultCallback's reply or failure.
 */
package app.digital.video.handlers

import ai.cyvato.si_script.ui.fragment.video.DigitalAndCaptureVideoFragment
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.callback.HttpClient as ApiClient
import com.alibaba.fastjson.JSONObject

/**
 * Polls the synthesis status of videos that are still being processed, every five seconds.
 */
class StatusPollHandler(
    private val fragment: DigitalAndCaptureVideoFragment,
    loop: Looper
) : Handler(loop) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // Other message codes get only the superclass handling.
        if (msg.what == fragment.MSG_REFRESH) {
            val ids = ArrayList<Int>() // id
            if (fragment.personalVideos.isEmpty()) {
                fragment.run {
                    // Pending MSG_REFRESH messages are cleared before re-sending, so only this one
                    // stays queued on secondHandler.
                    secondHandler?.removeMessages(MSG_REFRESH)
                    secondHandler?.sendEmptyMessageDelayed(MSG_REFRESH, 5 * 1000.toLong())
                }
            } else {
                // StatusResultCallback takes this same lock when it writes the new states.
                synchronized(fragment.lock) {
                    fragment.personalVideos.forEach {
                        if (11 == it.detailStatus
                            || 13 == it.detailStatus
                            || 12 == it.detailStatus
                        ) {
                            ids.add(it.id)
                        }
                    }
                }
                if (ids.isEmpty()) {
                    fragment.run {
                        secondHandler?.removeMessages(MSG_REFRESH)
                        secondHandler?.sendEmptyMessageDelayed(MSG_REFRESH, 5 * 1000.toLong())
                    }
                }else{
                    // This branch schedules no next poll. StatusResultCallback schedules it when
                    // the reply arrives or the request fails.
                    val ob = JSONObject()
                ob["synthesisIds"] = ids
                val asc = StatusResultCallback(fragment)
                ApiClient.getInstance().postJson(
                    "https://video.example/guiyu-prompter-manager/synthesis/list",
                    ob.toJSONString(),
                    asc,
                    -1
                )
            }}
        }
    }
}
