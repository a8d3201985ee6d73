/*
 * Shows one customer-case page: the header's image and texts, plus the shared video player when
 * this page is current. On the first resume after its view is created, it takes its item from the
 * field or from the arguments. It fills the header, and if the hosting CarouselVideoActivity's
 * current path equals the item's videoUrl, it moves the activity's player view into this page and
 * starts playback.
 */
package app.carousel

import ai.cyvato.si_script.R
import ai.cyvato.si_script.SiScript
import ai.cyvato.si_script.bean.fenrotec.CustomerCaseVideoItemBean
import ai.cyvato.si_script.ui.activity.common.CarouselVideoActivity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import java.util.HashMap
import com.bumptech.glide.Glide

class CarouselVideoFragment : BaseFragment() {

    private var rootView: View? = null

    /**
     * It can be set before display; if it is still null at the first resume, it is read from the
     * arguments.
     */
    var item: CustomerCaseVideoItemBean? = null

    /**
     * 每个页面的View使用HashMap缓存
     */
    private val viewMap = HashMap<Int, View?>()

    /**
     * Set true for each new view and false after loading; setting it true again makes the next
     * onResume redo the work.
     */
    var needLoadData = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Uses the cloned, themed inflater so the layout picks up the main theme.
        rootView = inflater.cloneInContext(SiScript.applyMainTheme(mContext))
            .inflate(R.layout.fragment_carousel_video, container, false)
        needLoadData = true
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops views of the destroyed hierarchy so a new view is not served stale children.
        viewMap.clear()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (needLoadData) {
            if (item == null) {
                val args = getArguments()
                if (args != null) {
                    item = args.getSerializable("INTENT_KEY_CUSTOMER_CASE_VIDEO") as CustomerCaseVideoItemBean?
                }
            }
            if (item != null) {
                Glide.with(
                    SiScript.instance
                ).load(item!!.headUrl).placeholder(R.mipmap.iv_head_default)
                    .into(findCachedView(R.id.img_head) as ImageView)
                (findCachedView(R.id.tv_name) as TextView).setText(item!!.name)
                (findCachedView(R.id.tv_type) as TextView).setText(item!!.type)
                (findCachedView(R.id.tv_fans) as TextView).setText(item!!.fans)
                (findCachedView(R.id.tv_praise) as TextView).setText(item!!.praise)
                (findCachedView(R.id.tv_fans_label) as TextView).setVisibility(
                    if (item!!.fans != null && item!!.fans!!.length > 0) View.VISIBLE else View.GONE
                )
                (findCachedView(R.id.tv_praise_label) as TextView).setVisibility(
                    if (item!!.praise != null && item!!.praise!!.length > 0) View.VISIBLE else View.GONE
                )
            }
            if (getActivity() is CarouselVideoActivity) {
                val activity = getActivity() as CarouselVideoActivity?
                if (item?.videoUrl == activity!!.getVideoPath()) {
                    val exoPlayerView = activity.videoPlayerView
                    if (exoPlayerView != null) {
                        // A view can have only one parent, so it is detached from its previous
                        // page before being added here.
                        if (exoPlayerView.getParent() is ViewGroup) {
                            (exoPlayerView.getParent() as ViewGroup).removeView(exoPlayerView)
                        }
                        var params = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        (findCachedView(R.id.layout_video) as LinearLayout).addView(exoPlayerView, params)
                    }
                    // Playback starts even when the activity has no player view to move.
                    activity.playVideo()
                }
            }
            needLoadData = false
        }
    }

    /**
     * 获取子View，带缓存
     */
    fun findCachedView(resId: Int): View? {
        // Found views stay cached, and null results are looked up again on the next call.
        var v = viewMap.get(resId)
        if (v == null) {
            val parent = getView() ?: return null
            v = parent.findViewById(resId)
            viewMap.put(resId, v)
        }
        return v
    }
}
