/*
 * Updates a DigitalDetailMediaFragment's media area, but only while its activity is alive and the
 * fragment is resumed; otherwise it just logs. In green-background mode it loads the follower's
 * front image and shows either the background image or the video view according to greenScene. In
 * the other mode it opens the video with this task's delay and autoPlay. Both working paths end
 * with updateScrollMode(true).
 */
package app.digital.change

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.google.android.exoplayer2.ui.PlayerView
import com.bumptech.glide.Glide

class VideoOpenTask(
    val holder: DigitalDetailMediaFragment,
    val delay: Long,
    val autoPlay: Boolean
) : Runnable {
    override fun run() {
        if (holder.activity == null || holder.activity!!.isFinishing || holder.activity?.isDestroyed != false || !holder.isResumed) {
            Log.d(holder.logTag, "notifyMedia openVideo return")
        } else {
            val frag = holder
            if (frag.isUseGreenBackground()) {
                val imgFront = frag.findViewCached(R.id.img_front) as ImageView
                Glide.with(SiScript.instance).load(frag.follower?.frontUrl).into(imgFront)

                if (frag.follower?.frontUrl?.startsWith("http") == false) {
                    // The prefixed URL is written back onto follower, so later reads get it.
                    frag.follower?.frontUrl = SiScript.tag + frag.follower?.frontUrl
                }
                Glide.with(SiScript.instance).load(frag.follower?.frontUrl).into(imgFront)


                (frag.findViewCached(R.id.img_bg) as ImageView).visibility = if (frag.isVideoCover(frag.greenScene)) View.GONE else View.VISIBLE
                (frag.findViewCached(R.id.video_bg) as PlayerView).visibility = if (frag.isVideoCover(frag.greenScene)) View.VISIBLE else View.GONE

                // A null greenScene gets a plain color_0ea444 fill after any pending Glide load is
                // cleared. A video cover scene opens the video right away with zero delay and
                // autoplay. Any other scene shows its zip picture, cropped when user-defined and
                // stretched otherwise.
                if (frag.greenScene == null) {
                    Glide.with(SiScript.instance).clear(frag.findViewCached(R.id.img_bg) as ImageView)
                    (frag.findViewCached(R.id.img_bg) as ImageView).setBackgroundColor(frag.getResources().getColor(R.color.color_0ea444))
                } else if (frag.isVideoCover(frag.greenScene)) {
                    frag.openVideo(0, true)
                } else {
                    (frag.findViewCached(R.id.img_bg) as ImageView).setBackgroundColor(frag.getResources().getColor(R.color.white))

                    (frag.findViewCached(R.id.img_bg) as ImageView).setScaleType(if (frag.greenScene?.isUserDefined == true) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.FIT_XY)
                    Glide.with(SiScript.instance).load(frag.greenScene?.getZipPicUrl()).into(frag.findViewCached(R.id.img_bg) as ImageView)
                }
            } else {
                holder.openVideo(delay, autoPlay)
            }
            holder.updateScrollMode(true)
        }
    }
}
