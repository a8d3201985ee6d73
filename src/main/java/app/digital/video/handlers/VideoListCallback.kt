/*
 * On a list reply, counts the personal videos parsed from the data field plus the auto-saved
 * videos stored for the current user, and writes the sum to the parent CreateVideoFragment's
 * pageOffset.
 */
package app.digital.video.handlers

import ai.cyvato.si_script.bean.common.PersonalVideoInfo
import ai.cyvato.si_script.ui.fragment.video.DigitalAndCaptureVideoFragment
import android.util.Log
import app.json.JsonParser
import app.media.MediaUtil
import com.alibaba.fastjson.JSONObject

/**
 * Counts personal and auto-saved videos and passes the total to the parent video fragment.
 */
class VideoListCallback(
    private val fragment: DigitalAndCaptureVideoFragment,
) : ResponseHandler(fragment) {

    override fun onSuccess(rst: JSONObject) {
        try {
            Log.i(fragment.tag, "onResult: " + rst.toJSONString())
            val data = rst.getString("data")
            val dvs = JsonParser.parseArray(data, PersonalVideoInfo::class.java)
            val capture = MediaUtil.loadAutoSaveVideos(MediaUtil.getUserInfo().userId)
            val parent = fragment.parentFragment
            // With any other parent the count is dropped, and the tab is notified only when
            // categoryOffset is not -1.
            if (parent is CreateVideoFragment) {
                parent.pageOffset = dvs.size + capture.size
                if (-1 != parent.categoryOffset) parent.notifyParentTab()
            }
        } catch (e: Exception) {
            // Parse or load errors are only printed, and pageOffset keeps its earlier value.
            e.printStackTrace()
        }
    }
}
