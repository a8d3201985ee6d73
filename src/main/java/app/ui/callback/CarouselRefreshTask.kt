package app.ui.callback

import ai.cyvato.si_script.ui.activity.common.CarouselVideoActivity
import app.media.MediaUtil

/**
 *  type 0 -> CarouselVideoActivity.openVideo(activity); adapter.notifyDataSetChanged();
 *            fill the point adapter with the indices of the videos and notify it.
 *  type 1 -> toast(msg)
 */
class CarouselRefreshTask(private val type: Int, private val payload: Any) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // Type 0 needs a CarouselVideoActivity payload and type 1 a String; a mismatch
                // throws ClassCastException. Other types do nothing.
                val cb = payload as CarouselVideoActivity
                cb.openVideo()
                cb.customerCaseAdapter?.notifyDataSetChanged()
                val points = ArrayList<Int>()
                // One point per video index, e.g. 3 videos give [0, 1, 2].
                for (i in cb.customerCaseVideos.indices) points.add(i)
                val pointAdapter = cb.pointAdapter
                if (pointAdapter != null) {
                    val params = arrayOf<Any?>()
                    pointAdapter.points.clear()
                    pointAdapter.points.addAll(points)
                    // tags is always reset to an empty array.
                    pointAdapter.tags = params
                }
                cb.pointAdapter?.notifyDataSetChanged()
            }
            1 -> MediaUtil.showToast(payload as String)
        }
    }
}
